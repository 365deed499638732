// Stand-in for the Facebook SDK's AccessToken: the current token is kept in SharedPreferences and
// belongs to the device's Facebook account (android.accounts type FacebookSdk.ACCOUNT_TYPE) that signed in.
package com.facebook;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public final class AccessToken {
    private final String token;
    private final String accountName;
    private final Set<String> permissions;
    private final long expires;

    public AccessToken(String token, String accountName, Collection<String> permissions, long expires) {
        this.token = token;
        this.accountName = accountName;
        this.permissions = new HashSet<>(permissions);
        this.expires = expires;
    }

    private static SharedPreferences prefs() {
        if (FacebookSdk.context == null) throw new FacebookException("The SDK has not been initialized");
        return FacebookSdk.context.getSharedPreferences("com.facebook.AccessTokenManager", Context.MODE_PRIVATE);
    }

    public static AccessToken getCurrentAccessToken() {
        SharedPreferences sp = prefs();
        String token = sp.getString("token", null);
        if (token == null) return null;
        return new AccessToken(token, sp.getString("account", null), sp.getStringSet("permissions", new HashSet<String>()), sp.getLong("expires", 0));
    }

    /**
     * A null token throws NullPointerException in this stub, unlike the Facebook SDK, where null
     * clears the current token.
     */
    public static void setCurrentAccessToken(AccessToken token) {
        prefs().edit().putString("token", token.token).putString("account", token.accountName)
                .putStringSet("permissions", token.permissions).putLong("expires", token.expires).apply();
    }

    public String getToken() {
        return token;
    }

    public Set<String> getPermissions() {
        return permissions;
    }

    public boolean isExpired() {
        return System.currentTimeMillis() >= expires;
    }

    /** The device account this token belongs to, or null when it is expired or the account is gone. */
    public Account account(Context context) {
        if (isExpired()) return null;
        for (Account account : AccountManager.get(context).getAccountsByType(FacebookSdk.ACCOUNT_TYPE)) {
            if (account.name.equals(accountName)) return account;
        }
        return null;
    }
}
