package com.ads.pand.pandacash.screens;

import android.widget.CompoundButton;

import com.a.a.a.b_2;
import com.a.a.a.c_2;

/**
 * Keeps the two payout radio buttons mutually exclusive and plays a Pulse animation on the button
 * just checked.
 */
class PaypalCheckListener implements CompoundButton.OnCheckedChangeListener {
    final RedeemCoinsFragment fragment;

    PaypalCheckListener(RedeemCoinsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking the other button calls its listener with isChecked false, which is ignored,
        // so the calls do not loop.
        if (isChecked) {
            if (buttonView == this.fragment.paypalButton) {
                this.fragment.phoneCardButton.setChecked(false);
            } else {
                this.fragment.paypalButton.setChecked(false);
            }
            c_2.a(b_2.Pulse).a(150L).a(buttonView);
        }
    }
}
