/*
 * Title-less dialog showing the username layout; the no-title feature is requested before
 * setContentView, as Android requires, and callers find and wire its views.
 */
package com.ads.pand.pandacash.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.ads.pand.pandacash.R;

/**
 * Asks for a new username: tvUsername, buttonCancel, buttonSend.
 */
public class EditUsernameDialog extends Dialog {
    public EditUsernameDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_edit_username);
    }
}
