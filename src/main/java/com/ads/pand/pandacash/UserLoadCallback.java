/*
 * Handles the server's reply to a login registration. It always dismisses the progress dialog
 * first. A status of "error" shows the server message in a long toast. Any other non-blank status
 * saves the first returned object as the current user, opens MainActivity, finishes the login
 * screen and cancels the Ion requests tied to that activity.
 */
package com.ads.pand.pandacash;

import android.content.Intent;
import android.widget.Toast;

import com.ads.pand.pandacash.entity.User;
import com.ads.pand.pandacash.entity.UserJson;
import com.ads.pand.pandacash.user.UserStore;
import com.ads.pand.pandacash.utils.BlankChecker;
import com.ads.pand.pandacash.utils.DialogHelper;

class UserLoadCallback implements com.koushikdutta.async.future.FutureCallback<UserJson> {
    final LoginActivity activity;
    UserLoadCallback(LoginActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onCompleted(Exception ex, UserJson result) {
        DialogHelper.dismissDialog();
        // A transport or parse failure ends here, and so does a null result or blank status in the
        // else branch; nothing is shown beyond the stack trace.
        if (ex != null) {
            ex.printStackTrace();
        } else {
            if (result != null && !BlankChecker.isBlank(result.getStatus())) {
                // Only "error" (any case) counts as failure. For example, a status of "ok" or
                // "success" takes the success branch.
                if (result.getStatus().equalsIgnoreCase("error")) {
                    String msg = result.getMessage();
                    Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
                } else {
                    // Only the first element of the objects list is stored, cast to User.
                    UserStore.saveUser(activity, (User) result.getObjects().get(0));

                    Intent myIntent = new Intent(activity, MainActivity.class);
                    activity.startActivity(myIntent);
                    activity.finish();
                    com.koushikdutta.ion.Ion.getDefault(activity).cancelAll(activity);
                }
            }
        }
    }
}
