// Stand-in for the Facebook SDK's LoginManager: logs in the device's Facebook
// account (android.accounts type FacebookSdk.ACCOUNT_TYPE) with the requested permissions, makes its token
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
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;

import java.util.Collection;
import java.util.UUID;

public final class LoginManager {
    private static final LoginManager instance = new LoginManager();
    private static final long TOKEN_LIFETIME = 60L * 24 * 60 * 60 * 1000;
    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return instance;
    }

    /**
     * Ignores the CallbackManager and keeps the callback here; in the SDK the result reaches it
     * through that CallbackManager's onActivityResult.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        logIn(activity, permissions);
    }

    public void logInWithReadPermissions(Fragment fragment, Collection<String> permissions) {
        logIn(fragment.getActivity(), permissions);
    }

    /**
     * Shows no login screen and takes the first device account unasked.
     */
    private void logIn(Activity activity, final Collection<String> permissions) {
        final Account[] accounts = AccountManager.get(activity).getAccountsByType(FacebookSdk.ACCOUNT_TYPE);
        final FacebookCallback<LoginResult> target = callback;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (accounts.length == 0) {
                if (target != null) target.onCancel();
                return;
            }
            AccessToken token = new AccessToken(UUID.randomUUID().toString().replace("-", ""), accounts[0].name,
                    permissions, System.currentTimeMillis() + TOKEN_LIFETIME);
            AccessToken.setCurrentAccessToken(token);
            if (target != null) target.onSuccess(new LoginResult(token));
        });
    }
}
