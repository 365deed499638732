// Stand-in for the Facebook SDK's ShareDialog: shows link content as a post of the
// device's Facebook account that holds the current token, answering on the main thread; without one, onCancel.
package com.facebook.share.widget;

import android.accounts.Account;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.CallbackManager;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

import java.util.UUID;

public final class ShareDialog {
    private final Fragment fragment;
    private FacebookCallback<Sharer.Result> callback;

    public ShareDialog(Fragment fragment) {
        this.fragment = fragment;
    }

    public static boolean canShow(Class<?> contentType) {
        return contentType == ShareLinkContent.class;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        this.callback = callback;
    }

    public void show(ShareLinkContent content) {
        AccessToken token = AccessToken.getCurrentAccessToken();
        final Account account = token == null ? null : token.account(fragment.getActivity());
        final FacebookCallback<Sharer.Result> target = callback;
        // With no callback this stub shows nothing; the Facebook SDK still opens the dialog.
        if (target == null) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (account == null) target.onCancel();
            else target.onSuccess(new Sharer.Result(UUID.randomUUID().toString()));
        });
    }
}
