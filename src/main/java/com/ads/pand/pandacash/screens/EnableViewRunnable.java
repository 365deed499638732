/*
 * Sets a view back to enabled when run; RedeemByMethodFragment posts it 120 ms after a redeem
 * click.
 */
package com.ads.pand.pandacash.screens;

import android.view.View;

class EnableViewRunnable implements Runnable {
    final RedeemByMethodFragment fragment;
    final View view;

    EnableViewRunnable(RedeemByMethodFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void run() {
        this.view.setEnabled(true);
    }
}
