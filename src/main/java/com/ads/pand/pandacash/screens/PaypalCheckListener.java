/*
 * Keeps the PayPal and phone-card radio buttons of RedeemCoinsFragment mutually exclusive: when
 * either becomes checked, the other is unchecked and the checked one pulses for 150 ms.
 */
package com.ads.pand.pandacash.screens;

import android.widget.CompoundButton;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

class PaypalCheckListener implements CompoundButton.OnCheckedChangeListener {
    final RedeemCoinsFragment fragment;

    PaypalCheckListener(RedeemCoinsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking the other button calls its listener with false, which returns here without
        // acting, so the two listeners never loop.
        if (isChecked) {
            if (buttonView == this.fragment.paypalButton) {
                this.fragment.phoneCardButton.setChecked(false);
            } else {
                this.fragment.paypalButton.setChecked(false);
            }
            YoYo.with(Techniques.Pulse).duration(150L).playOn(buttonView);
        }
    }
}
