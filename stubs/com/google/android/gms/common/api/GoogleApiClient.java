// Stand-in for Google Play services' GoogleApiClient: connect() signs in the device's Google account
// (android.accounts type "com.google") and answers on the main thread; without Play services or an
// account the connection fails with a result that has no resolution.
package com.google.android.gms.common.api;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.util.ArrayList;
import java.util.List;

public final class GoogleApiClient {
    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {
        private final Context context;
        private final List<ConnectionCallbacks> callbacks = new ArrayList<>();
        private final List<OnConnectionFailedListener> failedListeners = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            this.callbacks.add(callbacks);
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            failedListeners.add(listener);
            return this;
        }

        /**
         * The Api is ignored, and build() does not require one, whereas the library's build()
         * throws when no addApi call was made.
         */
        public Builder addApi(Api api) {
            return this;
        }

        /**
         * The scope is ignored, so no permission is requested for it.
         */
        public Builder addScope(Scope scope) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(this);
        }
    }

    private final Context context;
    private final List<ConnectionCallbacks> callbacks;
    private final List<OnConnectionFailedListener> failedListeners;
    private boolean connecting;
    private Account account;

    private GoogleApiClient(Builder builder) {
        context = builder.context;
        callbacks = new ArrayList<>(builder.callbacks);
        failedListeners = new ArrayList<>(builder.failedListeners);
    }

    public void connect() {
        if (connecting || account != null) return;
        connecting = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!connecting) return;
            connecting = false;
            int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
            Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");
            if (status == ConnectionResult.SUCCESS && accounts.length > 0) {
                account = accounts[0];
                for (ConnectionCallbacks c : callbacks) c.onConnected(null);
            } else {
                // Failure results never carry a resolution, where the library's SIGN_IN_REQUIRED
                // result holds an intent that lets the user pick an account.
                ConnectionResult result = new ConnectionResult(status == ConnectionResult.SUCCESS ? ConnectionResult.SIGN_IN_REQUIRED : status, null);
                for (OnConnectionFailedListener l : failedListeners) l.onConnectionFailed(result);
            }
        });
    }

    public void disconnect() {
        connecting = false;
        account = null;
    }

    public void reconnect() {
        disconnect();
        connect();
    }

    public boolean isConnected() {
        return account != null;
    }

    public boolean isConnecting() {
        return connecting;
    }

    /** The signed-in account, or null when not connected. */
    public Account getAccount() {
        return account;
    }

    public Context getContext() {
        return context;
    }
}
