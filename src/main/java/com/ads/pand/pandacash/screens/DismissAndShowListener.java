/*
 * Click handler that closes an EmailInputDialog without submitting, hides the soft keyboard and
 * makes the owning fragment's mainContent visible again.
 */
package com.ads.pand.pandacash.screens;

import android.view.View;

import com.ads.pand.pandacash.dialog.EmailInputDialog;
import com.ads.pand.pandacash.utils.UiUtil;

class DismissAndShowListener implements View.OnClickListener {
    final RedeemByMethodFragment owner;
    final EmailInputDialog dialog;

    DismissAndShowListener(RedeemByMethodFragment fragment, EmailInputDialog dialog) {
        this.owner = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        UiUtil.hideKeyboard(this.owner.activity);
        // Set back to VISIBLE here just as on the submit path, so both ways out of the dialog
        // restore the screen.
        this.owner.mainContent.setVisibility(View.VISIBLE);
    }
}
