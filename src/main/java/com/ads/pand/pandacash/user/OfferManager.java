/*
 * Opens offers and claims their install rewards, using the "com.package.manager" preferences as
 * shared state keyed by package name. openOffer records the offer id under the package the first
 * time, then sends the user to the Play Store or a web view. isInstalled treats any positive
 * stored id as a pending reward. claimReward posts that id with the signed user credentials, and
 * ClaimHandler zeroes the entry once the server answers "ok". Example: opening offer 42 for
 * package p stores 42; a successful claim posts campaign_id 42 and stores 0, and reopening p does
 * not restore it.
 */
package com.ads.pand.pandacash.user;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import com.ads.pand.pandacash.WebViewActivity;
import com.ads.pand.pandacash.api.ApiEndpoints;
import com.ads.pand.pandacash.entity.Offer;
import com.ads.pand.pandacash.entity.User;
import com.ads.pand.pandacash.utils.HashUtil;
import com.ads.pand.pandacash.utils.NetworkUtil;
import com.koushikdutta.ion.Ion;
import com.google.gson.JsonObject;

public class OfferManager {
    /**
     * Log tag shared with ClaimHandler in this package.
     */
    static final String tag = OfferManager.class.getName();

    // Prefers the Play Store app link when something can handle it, else the web link.
    private static String buildStoreUrl(Activity activity, String pkgName) {
        Context con = activity.getApplicationContext();
        PackageManager pm = con.getPackageManager();
        String url = "https://play.google.com/store/apps/details?id=" + pkgName;
        Uri uriUrl = Uri.parse("market://details?id=" + pkgName);
        Intent intent = new Intent(Intent.ACTION_VIEW).setData(uriUrl);
        // If resolving throws, url keeps the web address assigned above.
        try {
            url = intent.resolveActivity(pm) != null ? "market://details?id=" + pkgName : "https://play.google.com/store/apps/details?id=" + pkgName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;

    }

    public static void openOffer(Activity activity, Offer offer) {
        String id = offer.getPackageName();
        int offerId = (int) offer.getId();
        // Remember which offer the package came from so its install can be claimed later.
        SharedPreferences preferences = activity.getSharedPreferences("com.package.manager", Context.MODE_PRIVATE);
        // -1 means the package has never been recorded; 0 means already claimed, and either way an
        // existing value is left untouched.
        int pt = preferences.getInt(id, -1);
        if (pt == -1) {
            preferences.edit().putInt(id, offerId).commit();
        }

        if (offer.getRedirect() == 1) {
            // Matching is case-insensitive on the link, but the store URL is rebuilt from
            // packageName rather than taken from the link.
            if (offer.getLink().toLowerCase().contains("play.google.com/store/apps/details?")) {
                String temp = buildStoreUrl(activity, offer.getPackageName());
                Log.e(tag, temp);
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(temp)));
            } else {
                Log.e(tag, "==>" + offer.getLink());
                // Non-store links load inside the app, passed under the "url" extra.
                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("url", offer.getLink());
                activity.startActivity(intent);
            }
        } else {
            // Only this branch catches ActivityNotFoundException when nothing can open the store
            // URL.
            try {
                String temp = buildStoreUrl(activity, offer.getPackageName());
                Log.e(tag, "1==>" + temp);
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(temp)));
            } catch (ActivityNotFoundException anfe) {
                anfe.printStackTrace();
            }
        }
    }

    /**
     * True only for ids above 0, so never-opened (-1) and already-claimed (0) packages both count
     * as not installed.
     */
    public static boolean isInstalled(Context context, String pkg) {
        SharedPreferences preferences = context.getSharedPreferences("com.package.manager", Context.MODE_PRIVATE);
        return preferences.getInt(pkg, -1) > 0;
    }


    /**
     * Returns silently when offline, which leaves the stored id in place so the claim can be
     * retried later.
     */
    public static void claimReward(final Context context, String packageName) {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            return;
        }
        User loginUser = UserStore.loadUser(context);
        String api = ApiEndpoints.baseUrl + ApiEndpoints.addInstallPoints;
        String uid = "" + loginUser.getId();
        String token = loginUser.getToken();

        SharedPreferences installPreferences = context.getSharedPreferences("com.package.manager", Context.MODE_PRIVATE);
        // Defaults to 0 here, unlike the -1 sentinel used when recording, so an unknown package
        // posts campaign_id 0.
        int campId = installPreferences.getInt(packageName, 0);
        JsonObject allParams = new JsonObject();
        allParams.addProperty("uid", uid);
        allParams.addProperty("campaign_id", campId);

        // The signature covers the token, the uid and the exact JSON body string, so the body must
        // not change after signing.
        Ion.with(context).load("POST", api)
                .setHeader(HashUtil.tokenKey, token).setHeader(HashUtil.userKey, uid)
                .setHeader(HashUtil.authorizedKey, HashUtil.signRequest(token, uid, allParams.toString()))
                .setJsonObjectBody(allParams).as(new UserJsonType()).setCallback(new ClaimHandler(installPreferences, packageName, campId));

    }
}
