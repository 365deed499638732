/*
 * Caches a payout row's three TextViews so a recycled row is rebound without looking them up
 * again.
 */
package com.ads.pand.pandacash.screens;

import android.widget.TextView;

class PayoutViewHolder {

    final PayoutHistoryFragment fragment;
    public TextView nameText;
    public TextView dateText;
    public TextView methodText;

    PayoutViewHolder(PayoutHistoryFragment fragment) {
        this.fragment = fragment;
    }

}
