/*
 * Ion callback for the install-points request that OfferManager.claimReward sends. On an
 * error-free response whose status equals "ok" in any case, it sets the package's entry in the
 * given preferences to 0 and reports the stored value to AppUtil.cookieCallback.
 */
package com.ads.pand.pandacash.user;

import android.content.SharedPreferences;
import android.util.Log;

import com.ads.pand.pandacash.entity.UserJson;
import com.ads.pand.pandacash.utils.AppUtil;
import com.koushikdutta.async.future.FutureCallback;

final class ClaimHandler implements FutureCallback<UserJson> {
    final SharedPreferences prefs;
    final String key;
    /**
     * Holds the campaign id read from preferences before the request, not a point total from the
     * response.
     */
    final int points;

    ClaimHandler(SharedPreferences sharedPreferences, String s, int i) {
        prefs = sharedPreferences;
        key = s;
        points = i;
    }

    @Override
    public void onCompleted(Exception exc, UserJson userJson) {
        Log.e(OfferManager.tag, String.valueOf(userJson));
        if (exc == null && userJson.getStatus().equalsIgnoreCase("ok")) {
            // Writing 0 makes OfferManager.isInstalled return false for this package. Since
            // openOffer stores an id only when the entry is -1, the claim cannot repeat.
            prefs.edit().putInt(key, 0).commit();
            // The callback is a shared static, so it may be unset when no screen is listening.
            if (AppUtil.cookieCallback != null) {
                AppUtil.cookieCallback.onId(points);
            }

        }
    }
}
