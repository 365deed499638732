/*
 * Title-less dialog showing the email layout; the window feature must be requested before
 * setContentView, and callers look up the field and buttons themselves.
 */
package com.ads.pand.pandacash.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.ads.pand.pandacash.R;

/**
 * Asks for the PayPal email: tvEmail, buttonCancel, buttonSend.
 */
public class EmailInputDialog extends Dialog {
    public EmailInputDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_email_input);
    }
}
