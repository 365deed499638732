/*
 * Ion callback for a redeem request: it closes the loading dialog, shows a confirmation toast when
 * the server's status is "ok" in any letter case, and then returns the container to a new
 * RedeemCoinsFragment.
 */
package com.ads.pand.pandacash.screens;

import android.widget.Toast;

import com.ads.pand.pandacash.R;
import com.ads.pand.pandacash.entity.UserJson;
import com.ads.pand.pandacash.utils.DialogHelper;
import com.koushikdutta.async.future.FutureCallback;

class RedeemResultCallback implements FutureCallback<UserJson> {
    final RedeemByMethodFragment owner;

    RedeemResultCallback(RedeemByMethodFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onCompleted(Exception e, UserJson result) {
        DialogHelper.dismissDialog();
        if (e == null) {
            if (result.getStatus().equalsIgnoreCase("ok")) {
                Toast.makeText(this.owner.activity, "Cảm ơn Bạn. Yêu cầu đổi thưởng sẽ được duyệt trong 24h! ", Toast.LENGTH_LONG).show();
            }
            // Runs for any successful response, even when the status is not ok, so the user lands
            // back on the method picker.
            this.owner.activity.getSupportFragmentManager().beginTransaction().replace(R.id.container, RedeemCoinsFragment.newInstance()).commit();
            return;
        }
        // On failure the trace is printed and the current screen stays.
        e.printStackTrace();
    }
}
