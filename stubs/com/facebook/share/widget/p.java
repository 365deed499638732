// Stand-in for the Facebook SDK's ShareDialog (ProGuard name p): shows link content as a post of the
// device's Facebook account that holds the current token, answering on the main thread; without one, onCancel.
package com.facebook.share.widget;

import android.accounts.Account;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.k;
import com.facebook.share.b;
import com.facebook.share.model.ShareLinkContent;

import java.util.UUID;

public final class p {
    private final Fragment fragment;
    private FacebookCallback<b> callback;

    public p(Fragment fragment) {
        this.fragment = fragment;
    }

    public static boolean a(Class<?> contentType) {
        return contentType == ShareLinkContent.class;
    }

    public void a(k callbackManager, FacebookCallback<b> callback) {
        this.callback = callback;
    }

    public void a(ShareLinkContent content) {
        AccessToken token = AccessToken.a();
        final Account account = token == null ? null : token.account(fragment.getActivity());
        final FacebookCallback<b> target = callback;
        if (target == null) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (account == null) target.onCancel();
            else target.onSuccess(new b(UUID.randomUUID().toString()));
        });
    }
}
