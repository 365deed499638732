/*
 * Ion callback for the user-account request started by UserStore.fetchUserInfo. It always
 * dismisses the loading dialog first. On an "ok" response it saves the first returned user to
 * preferences, then hands the user to the listener.
 */
package com.ads.pand.pandacash.user;

import android.content.Context;
import android.util.Log;

import com.ads.pand.pandacash.callback.UserCallback;
import com.ads.pand.pandacash.entity.User;
import com.ads.pand.pandacash.entity.UserJson;
import com.ads.pand.pandacash.utils.DialogHelper;
import com.koushikdutta.async.future.FutureCallback;

final class UserInfoHandler implements FutureCallback<UserJson> {
    final Context context;
    final UserCallback listener;

    UserInfoHandler(Context context, UserCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onCompleted(Exception exc, UserJson userJson) {
        // Runs before any check, so the dialog closes on failure too, including when none was
        // shown.
        DialogHelper.dismissDialog();
        if (exc == null) {
            Log.e("getUserInformation", (userJson.getObjects().size() + "<----size"));
            if (userJson.getStatus().equalsIgnoreCase("ok")) {
                // Only the first user is used; any others in the list are ignored.
                User user = userJson.getObjects().get(0);
                // Saving before notifying means a listener that calls UserStore.loadUser already
                // sees the new values.
                UserStore.saveUser(context, user);
                if (listener != null) {
                    listener.onUser(user);
                }
            }
        } else {
            exc.printStackTrace();
        }

    }
}
