// Stand-in for the Facebook SDK's LoginManager (ProGuard name r): logs in the device's Facebook
// account (android.accounts type v.ACCOUNT_TYPE) with the requested permissions, makes its token
// current and answers the registered callback on the main thread; with no such account, onCancel.
package com.facebook.login;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.k;
import com.facebook.v;

import java.util.Collection;
import java.util.UUID;

public final class r {
    private static final r instance = new r();
    private static final long TOKEN_LIFETIME = 60L * 24 * 60 * 60 * 1000;
    private FacebookCallback<x> callback;

    public static r a() {
        return instance;
    }

    public void a(k callbackManager, FacebookCallback<x> callback) {
        this.callback = callback;
    }

    public void a(Activity activity, Collection<String> permissions) {
        logIn(activity, permissions);
    }

    public void a(Fragment fragment, Collection<String> permissions) {
        logIn(fragment.getActivity(), permissions);
    }

    private void logIn(Activity activity, final Collection<String> permissions) {
        final Account[] accounts = AccountManager.get(activity).getAccountsByType(v.ACCOUNT_TYPE);
        final FacebookCallback<x> target = callback;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (accounts.length == 0) {
                if (target != null) target.onCancel();
                return;
            }
            AccessToken token = new AccessToken(UUID.randomUUID().toString().replace("-", ""), accounts[0].name,
                    permissions, System.currentTimeMillis() + TOKEN_LIFETIME);
            AccessToken.a(token);
            if (target != null) target.onSuccess(new x(token));
        });
    }
}
