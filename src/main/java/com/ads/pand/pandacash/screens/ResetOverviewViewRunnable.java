/*
 * Re-enables and deselects a view that OverviewFragment disabled in onClick, once the 120 ms delay
 * posted there has passed.
 */
package com.ads.pand.pandacash.screens;

import android.view.View;

class ResetOverviewViewRunnable implements Runnable {
    final OverviewFragment fragment;
    final View view;

    ResetOverviewViewRunnable(OverviewFragment fragment, View v) {
        this.fragment = fragment;
        this.view = v;
    }

    @Override
    public void run() {
        this.view.setEnabled(true);
        this.view.setSelected(false);
    }
}
