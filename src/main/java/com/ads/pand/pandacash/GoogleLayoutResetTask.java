/*
 * Runnable for LoginActivity that deselects the Google login row and re-enables the given view so
 * it can be clicked again.
 */
package com.ads.pand.pandacash;

import android.view.View;

class GoogleLayoutResetTask implements Runnable {
    final LoginActivity activity;
    final View view;

    GoogleLayoutResetTask(LoginActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void run() {
        activity.findViewById(R.id.googleLayout).setSelected(false);
        view.setEnabled(true);
    }
}
