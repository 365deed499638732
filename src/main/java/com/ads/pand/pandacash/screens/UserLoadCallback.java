/*
 * Handles the reply to OverviewFragment.registerUser: a status of ok, in any letter case, starts a
 * user refresh whose result reaches the fragment's onUser; any other status or an error is
 * ignored.
 */
package com.ads.pand.pandacash.screens;

import com.ads.pand.pandacash.entity.UserJson;
import com.ads.pand.pandacash.user.UserStore;

class UserLoadCallback implements com.koushikdutta.async.future.FutureCallback<UserJson> {
    final OverviewFragment fragment;

    UserLoadCallback(OverviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompleted(Exception e, UserJson result) {
        if (e == null) {
            if (result.getStatus().equalsIgnoreCase("ok"))
                UserStore.fetchUserInfo(fragment.activity, fragment.token, fragment.userId, fragment, false);
        }
    }
}
