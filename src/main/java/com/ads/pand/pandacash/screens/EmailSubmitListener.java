/*
 * Submit handler for the EmailInputDialog on the redeem screen: it reads the typed address and,
 * when it is not blank, closes the dialog and restores the screen before checking the address.
 */
package com.ads.pand.pandacash.screens;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.ads.pand.pandacash.R;
import com.ads.pand.pandacash.dialog.EmailInputDialog;
import com.ads.pand.pandacash.utils.EmailValidator;
import com.ads.pand.pandacash.utils.UiUtil;

class EmailSubmitListener implements View.OnClickListener {
    final RedeemByMethodFragment owner;
    final EmailInputDialog dialog;
    /**
     * Passed unchanged as the first argument of redeem, ahead of the typed address.
     */
    final String email;

    EmailSubmitListener(RedeemByMethodFragment fragment, EmailInputDialog dialog, String email) {
        this.owner = fragment;
        this.dialog = dialog;
        this.email = email;
    }

    @Override
    public void onClick(View v) {
        String paypalEmail = ((EditText) this.dialog.findViewById(R.id.tvEmail)).getText().toString().trim();
        // Blank or whitespace-only input does nothing, so the dialog stays open.
        if (paypalEmail.length() != 0) {
            UiUtil.hideKeyboard(this.owner.activity);
            this.owner.mainContent.setVisibility(View.VISIBLE);
            this.dialog.dismiss();
            // The dialog is already closed by this point, so an invalid address only shows a
            // toast.
            if (EmailValidator.isValidEmail(paypalEmail)) {
                this.owner.redeem(this.email, paypalEmail);
            } else {
                Toast.makeText(this.owner.activity, "Invalid email", Toast.LENGTH_LONG).show();
            }
        }
    }
}
