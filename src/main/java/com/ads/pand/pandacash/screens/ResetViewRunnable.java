/*
 * Runnable that returns a view to its unselected, enabled state; it keeps its EarnCoinsFragment
 * but only touches the view.
 */
package com.ads.pand.pandacash.screens;

import android.view.View;

class ResetViewRunnable implements Runnable {
    final EarnCoinsFragment host;
    final View view;

    ResetViewRunnable(EarnCoinsFragment host, View view) {
        this.host = host;
        this.view = view;
    }

    @Override
    public void run() {
        this.view.setSelected(false);
        this.view.setEnabled(true);
    }
}
