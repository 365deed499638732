/*
 * Attached to the phone-card button with the same logic as the PayPal listener: checking one of
 * the two buttons unchecks the other and plays a 150 ms pulse on the one just checked.
 */
package com.ads.pand.pandacash.screens;

import android.widget.CompoundButton;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

class PhoneCardCheckListener implements CompoundButton.OnCheckedChangeListener {
    final RedeemCoinsFragment fragment;

    PhoneCardCheckListener(RedeemCoinsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // The branch tests the button passed in, not which listener this is, so either
            // listener works on either button.
            if (buttonView == this.fragment.paypalButton) {
                this.fragment.phoneCardButton.setChecked(false);
            } else {
                this.fragment.paypalButton.setChecked(false);
            }
            YoYo.with(Techniques.Pulse).duration(150L).playOn(buttonView);
        }
    }
}
