/*
 * Caches a referral row's amount and date views as the row's tag, so recycled rows skip lookups.
 */
package com.ads.pand.pandacash.screens;

import android.widget.TextView;

class ReferralViewHolder {
    public TextView dateView;
    final ReferralsFragment fragment;
    public TextView moneyView;

    ReferralViewHolder(ReferralsFragment fragment) {
        this.fragment = fragment;
    }
}
