/*
 * Keeps the logged-in user in the "login.user" preferences, keeps saved Yahoo account details in
 * "yahoo.save", and fetches fresh user data from the server. saveUser writes every field as a
 * string, and loadUser reads them back and parses the numeric ones. fetchUserInfo sends a signed
 * GET whose handler calls saveUser before notifying the caller, so stored data follows the latest
 * response. A non-empty stored email is what loadUser treats as the sign of a logged-in user.
 */
package com.ads.pand.pandacash.user;

import android.content.Context;
import android.content.SharedPreferences;

import com.ads.pand.pandacash.api.ApiEndpoints;
import com.ads.pand.pandacash.callback.UserCallback;
import com.ads.pand.pandacash.entity.User;
import com.ads.pand.pandacash.utils.DialogHelper;
import com.ads.pand.pandacash.utils.HashUtil;
import com.koushikdutta.ion.Ion;

import java.util.HashMap;
import java.util.Map;

public class UserStore {
    /**
     * Set to the user most recently built by loadUser.
     */
    private static User currentUser = null;

    /**
     * Returns null when no email is stored. Otherwise it builds a new User each call from the
     * stored strings and replaces currentUser.
     */
    public static User loadUser(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("login.user",
                Context.MODE_PRIVATE);
        String email = preferences.getString("login.user.email", "");
        if (email.length() == 0) {
            return null;
        }
        // Numbers are stored as strings, so each one below is parsed back; a stored value must be
        // numeric text or parsing throws.
        String id = preferences.getString("login.user.id", "0");
        String username = preferences.getString("login.user.username", "");
        String device_id = preferences.getString("login.user.device_id", "");
        String share_code = preferences.getString("login.user.share_code", "");
        String added_point = preferences.getString("login.user.total_point", "");
        String payouts = preferences.getString("login.user.totalPayouts", "0");
        String referrals = preferences.getString("login.user.totalReferrals", "0");
        String date = preferences.getString("login.user.created", "");
        String token = preferences.getString("login.user.token", "");
        String balance = preferences.getString("login.user.balance", "0");

        currentUser = new User();
        currentUser.setId(Long.parseLong(id));
        currentUser.setEmail(email);
        currentUser.setUsername(username);
        currentUser.setDevice_id(device_id);
        currentUser.setShare_code(share_code);
        // The total_point value fills the total_coins field, matching how saveUser writes it.
        currentUser.setTotal_coins(Integer.parseInt(added_point));
        currentUser.setTotalPayouts(Integer.parseInt(payouts));
        currentUser.setTotalReferrals(Integer.parseInt(referrals));
        currentUser.setCreated(date);
        currentUser.setToken(token);
        currentUser.setBalance(Integer.parseInt(balance));

        return currentUser;
    }

    /**
     * Skips users without an email, because loadUser would treat a stored empty email as logged
     * out.
     */
    public static void saveUser(Context context, User user) {
        if (user == null || user.getEmail() == null) {
            return;
        }
        SharedPreferences preferences = context.getSharedPreferences("login.user",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        // Numeric fields are turned into strings with "" + so that loadUser can parse them back.
        editor.putString("login.user.id", "" + user.getId());
        editor.putString("login.user.email", user.getEmail());
        editor.putString("login.user.username", user.getUsername());
        editor.putString("login.user.device_id", user.getDevice_id());
        editor.putString("login.user.share_code", user.getShare_code());
        editor.putString("login.user.token", user.getToken());
        editor.putString("login.user.total_point", "" + user.getTotal_coins());
        editor.putString("login.user.totalPayouts", "" + user.getTotalPayouts());
        editor.putString("login.user.totalReferrals", "" + user.getTotalReferrals());
        editor.putString("login.user.balance", "" + user.getBalance());
        // A missing created value is replaced with a fixed default so the stored key always holds
        // text.
        editor.putString("login.user.created", user.getCreated()==null?"01/01/2015":user.getCreated());
        // commit writes synchronously, so a loadUser call right after sees the new values.
        editor.commit();
    }

    /**
     * Overwrites both Yahoo keys together in one commit.
     */
    public static void saveYahooAccount(Context context, String username, String email) {
        SharedPreferences preferences = context.getSharedPreferences("yahoo.save",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("yahoo.username", username).
                putString("yahoo.email", email).
                commit();

    }

    /**
     * Requests the account for uid. The handler closes any dialog, saves an "ok" result, and then
     * calls cb, which may be null.
     */
    public static void fetchUserInfo(Context context, String token, String uid, UserCallback cb, boolean needShowDialog) {
        UserInfoHandler handler = new UserInfoHandler(context, cb);
        StringBuilder sb = new StringBuilder();
        sb.append(ApiEndpoints.baseUrl).append(ApiEndpoints.userAccount);
        // The query string is part of the signed text, so the URL must be complete before signing.
        sb.append("?uid=").append(uid);

        if (needShowDialog) {
            DialogHelper.showLoadingDialog(context);
        }
        // Unlike the install claim, which signs its JSON body, this request signs the full URL
        // string.
        Ion.with(context).load(sb.toString())
                .setHeader(HashUtil.tokenKey, token)
                .setHeader(HashUtil.userKey, uid)
                .setHeader(HashUtil.authorizedKey, HashUtil.signRequest(token, uid, sb.toString()))
                .as(new UserInfoType()).setCallback(handler);
    }

    /**
     * Returns a two-entry map with "username" and "email" keys, or null when either stored value
     * is empty.
     */
    public static Map<String, String> loadYahooAccount(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("yahoo.save",
                Context.MODE_PRIVATE);

        String username = preferences.getString("yahoo.username", "");
        // Both values are required; a saved username without an email also yields null.
        if (username.isEmpty()) {
            return null;
        }
        String email = preferences.getString("yahoo.email", "");
        if (email.isEmpty()) {
            return null;
        }
        Map<String, String> auth = new HashMap<>(2);
        auth.put("username", username);
        auth.put("email", email);
        return auth;
    }
}
