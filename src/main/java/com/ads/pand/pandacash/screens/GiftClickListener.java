/*
 * Handles a tap on a payout-history row. It shows a non-cancelable dialog with the gift's serial
 * code, and the dialog's OK button uses SerialDialogListener to dismiss it. A gift whose serial is
 * null or blank does nothing. The dialog is built on the adapter's fragment's activity, so the
 * fragment must still be attached.
 */
package com.ads.pand.pandacash.screens;

import android.app.AlertDialog;
import android.view.View;

import com.ads.pand.pandacash.entity.Gift;
import com.ads.pand.pandacash.utils.BlankChecker;

class GiftClickListener implements View.OnClickListener {
    final PayoutHistoryAdapter adapter;
    final Gift gift;

    GiftClickListener(PayoutHistoryAdapter adapter, Gift gift) {
        this.adapter = adapter;
        this.gift = gift;
    }

    @Override
    public void onClick(View v) {
        // The null test comes before BlankChecker, so a null serial never reaches it.
        if(this.gift.getSerial_code() != null && !BlankChecker.isBlank(this.gift.getSerial_code())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.adapter.fragment.getActivity());
            builder.setTitle("Serial")
                    .setMessage(this.gift.getSerial_code())
                    .setCancelable(false)
                    .setPositiveButton("OK", new SerialDialogListener(this));
            AlertDialog alert = builder.create();
            alert.show();
        }
    }
}
