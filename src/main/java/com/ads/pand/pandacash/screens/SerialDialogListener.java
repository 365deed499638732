/*
 * Handles the OK button of the serial dialog by dismissing it, and keeps the row listener that
 * created it.
 */
package com.ads.pand.pandacash.screens;

import android.content.DialogInterface;

class SerialDialogListener implements DialogInterface.OnClickListener {
    final GiftClickListener owner;

    SerialDialogListener(GiftClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
