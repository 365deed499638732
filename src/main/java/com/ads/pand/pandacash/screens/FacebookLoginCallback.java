/*
 * Receives the outcome of the Facebook login that InviteLoadCallback starts; a successful login
 * goes straight to OverviewFragment.shareLink, while cancel and error are only logged under the
 * fragment's tag.
 */
package com.ads.pand.pandacash.screens;

import android.util.Log;

class FacebookLoginCallback implements com.facebook.FacebookCallback {
    final OverviewFragment fragment;

    FacebookLoginCallback(OverviewFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * shareLink reads fragment.invite, which InviteLoadCallback sets before it starts the login.
     */
    public void onLoginSuccess(com.facebook.login.LoginResult result) {
        Log.e(fragment.TAG, "1onSuccess login");
        this.fragment.shareLink();
    }

    @Override
    public void onCancel() {
        Log.e(fragment.TAG, "1Cancel login");
    }

    @Override
    public void onError(com.facebook.FacebookException e) {
        Log.e(fragment.TAG, "1Facebook error: " + e.getMessage());
    }

    @Override
    public void onSuccess(Object facebookLoginResult) {
        // The result is cast to com.facebook.login.LoginResult; any other type throws ClassCastException
        // here.
        onLoginSuccess((com.facebook.login.LoginResult) facebookLoginResult);
    }
}
