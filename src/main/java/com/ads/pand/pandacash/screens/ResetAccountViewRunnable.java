/*
 * Restores a view that AccountFragment disabled on tap, re-enabling and deselecting it when the
 * 100 ms delay posted in onClick ends.
 */
package com.ads.pand.pandacash.screens;

import android.view.View;

class ResetAccountViewRunnable implements Runnable {
    final View view;
    final AccountFragment fragment;

    ResetAccountViewRunnable(AccountFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void run() {
        view.setEnabled(true);
        view.setSelected(false);
    }
}
