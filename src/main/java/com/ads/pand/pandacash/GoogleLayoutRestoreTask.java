/*
 * Runnable for LoginActivity that clears the selected state of the Google login row and re-enables
 * the given view, as GoogleLayoutResetTask does.
 */
package com.ads.pand.pandacash;

import android.view.View;

class GoogleLayoutRestoreTask implements Runnable {
    final LoginActivity activity;
    final View view;
    GoogleLayoutRestoreTask(LoginActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }
    @Override
    public void run() {
        this.activity.findViewById(R.id.googleLayout).setSelected(false);
        this.view.setEnabled(true);
    }
}
