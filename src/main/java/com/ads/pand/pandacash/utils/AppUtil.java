/*
 * Application subclass holding static helpers: it clears WebView cookies, asks the server whether
 * an offer is ready before opening it, and checks whether a package is installed.
 */
package com.ads.pand.pandacash.utils;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Build;
import android.webkit.CookieManager;

import com.ads.pand.pandacash.api.ApiEndpoints;
import com.ads.pand.pandacash.callback.IdCallback;
import com.ads.pand.pandacash.entity.Offer;
import com.ads.pand.pandacash.entity.User;
import com.ads.pand.pandacash.user.UserStore;
import com.koushikdutta.ion.Ion;

public class AppUtil extends Application {
    public static IdCallback cookieCallback = null;


    public static void clearCookies(){
        CookieManager manager = CookieManager.getInstance();
        // removeAllCookies exists from API 21 and runs asynchronously, with null meaning no
        // completion callback; older releases only have removeAllCookie.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            manager.removeAllCookies(null);
        }else {
            manager.removeAllCookie();
        }
    }


    /**
     * Sends a signed GET for the offer and the stored user, so offer 12 and user 7 give
     * "...?offer_id=12&uid=7". OfferCheckCallback then opens the offer or shows a toast.
     */
    public static void checkOfferStatus(Activity activity, Offer offer){
        User user = UserStore.loadUser(activity);
        StringBuffer url = new StringBuffer();
        url.append(ApiEndpoints.baseUrl);
        url.append(ApiEndpoints.readyInstall);
        url.append("?offer_id=");
        url.append(offer.getId());
        url.append("&uid=");
        url.append(user.getId());

        Ion.with(activity).load(url.toString())
                .setHeader(HashUtil.tokenKey, user.getToken())
                .setHeader(HashUtil.userKey, user.getId()+"")
                .setHeader(HashUtil.authorizedKey, HashUtil.signRequest(user.getToken(), user.getId()+"", url.toString()))
                .as(new OfferJsonType())
                .setCallback(new OfferCheckCallback(activity, offer));
    }

    /**
     * Returns false when the lookup throws NameNotFoundException, true otherwise.
     */
    public static boolean isPackageInstalled(Activity activity, String packagename) {
        PackageManager pm = activity.getPackageManager();
        try {
            pm.getPackageInfo(packagename,PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }
}
