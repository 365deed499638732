/*
 * Runnable for LoginActivity that deselects the Yahoo login row and re-enables the given view so
 * it can be clicked again.
 */
package com.ads.pand.pandacash;

import android.view.View;

class YahooLayoutResetTask implements Runnable {
    final LoginActivity activity;
    final View view;

    YahooLayoutResetTask(final LoginActivity activity, final View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void run() {
        activity.findViewById(R.id.yahooLayout).setSelected(false);
        view.setEnabled(true);
    }
}
