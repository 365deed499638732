/*
 * Facebook share callback owned by an OverviewFragment. A successful share goes through onShared,
 * which calls registerUser on the owner only when the result is non-null. Cancels are logged and
 * errors are printed, and neither reaches the fragment.
 */
package com.ads.pand.pandacash.screens;

import android.util.Log;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

class ShareCallback implements FacebookCallback<com.facebook.share.Sharer.Result> {
    final OverviewFragment owner;

    ShareCallback(OverviewFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onCancel() {
        Log.e(OverviewFragment.TAG, "1Sharing ===>onCancel");
    }

    @Override
    public void onError(FacebookException facebookException) {
        facebookException.printStackTrace();
    }

    /**
     * Called from onSuccess; the null check keeps registerUser from running without a share
     * result.
     */
    public void onShared(com.facebook.share.Sharer.Result result) {
        Log.e(OverviewFragment.TAG, "Sharing is OKs");
        if (result != null) {
            owner.registerUser();
        }
    }

    @Override
    public void onSuccess(com.facebook.share.Sharer.Result result) {
        onShared(result);
    }
}
