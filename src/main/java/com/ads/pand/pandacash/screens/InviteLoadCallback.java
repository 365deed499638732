/*
 * Handles the invite reply requested by OverviewFragment.inviteFriend. It stores the first invite
 * on the fragment, then shares at once if a current, unexpired Facebook token already grants
 * publish_actions; otherwise it starts a login with public_profile and email, whose success
 * FacebookLoginCallback turns into shareLink. A reply with a total of zero shows its message as a
 * long toast unless blank, and a failed request is only printed.
 */
package com.ads.pand.pandacash.screens;

import android.widget.Toast;

import com.ads.pand.pandacash.entity.Invite;
import com.ads.pand.pandacash.entity.InviteJson;
import com.ads.pand.pandacash.utils.BlankChecker;
import com.ads.pand.pandacash.utils.DialogHelper;
import com.facebook.AccessToken;

import java.util.Arrays;

class InviteLoadCallback implements com.koushikdutta.async.future.FutureCallback<InviteJson> {
    final OverviewFragment fragment;

    InviteLoadCallback(OverviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompleted(Exception e, InviteJson result) {
        // Dismissed before any branch so the loading dialog opened by inviteFriend closes on every
        // outcome, errors included.
        DialogHelper.dismissDialog();
        if (e == null) {
            if (result.getTotal() > 0) {
                // Only the first invite is kept; shareLink reads it later, so it must be set
                // before any share or login starts.
                this.fragment.invite = (Invite) result.getObjects().get(0);
                AccessToken accessToken = AccessToken.getCurrentAccessToken();
                if (accessToken != null) {
                    if (!accessToken.isExpired() && accessToken.getPermissions().contains("publish_actions"))
                        this.fragment.shareLink();
                    else {
                        Arrays.asList("publish_actions");
                        com.facebook.login.LoginManager.getInstance().logInWithReadPermissions(fragment, Arrays.asList("public_profile", "email"));
                    }
                } else {
                    com.facebook.login.LoginManager.getInstance().logInWithReadPermissions(fragment, Arrays.asList("public_profile", "email"));
                }
            } else {
                String msg = result.getMessage();
                if (!BlankChecker.isBlank(msg))
                    Toast.makeText(this.fragment.activity, msg, Toast.LENGTH_LONG).show();
            }
        } else {
            e.printStackTrace();
        }
    }
}
