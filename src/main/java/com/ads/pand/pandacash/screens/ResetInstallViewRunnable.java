/*
 * Undoes InstallClickListener's tap state by deselecting and re-enabling the install button once
 * the 150 ms delay has passed.
 */
package com.ads.pand.pandacash.screens;

import android.view.View;

class ResetInstallViewRunnable implements Runnable {
    final View view;
    final InstallClickListener listener;

    ResetInstallViewRunnable(InstallClickListener listener, View view) {
        this.listener = listener;
        this.view = view;
    }

    @Override
    public void run() {
        view.setSelected(false);
        view.setEnabled(true);
    }
}
