/*
 * Holds one earnings-history row's four views, stored as the row's tag so EarnHistoryAdapter fills
 * recycled rows without looking the views up again.
 */
package com.ads.pand.pandacash.screens;

import android.widget.ImageView;
import android.widget.TextView;

class EarnHistoryViewHolder {
    public TextView appNameView;
    public ImageView coverView;
    public TextView dateView;
    final EarnHistoryFragment fragment;
    public TextView moneyView;

    EarnHistoryViewHolder(EarnHistoryFragment fragment) {
        this.fragment = fragment;
    }
}
