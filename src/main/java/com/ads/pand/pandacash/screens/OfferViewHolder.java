/*
 * Holds one offer row's child views so OfferAdapter.getView can rebind a recycled row without
 * looking them up again; it lives in the row view's tag.
 */
package com.ads.pand.pandacash.screens;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

class OfferViewHolder {
    public TextView nameView;
    public TextView moneyView;
    public RatingBar ratingBar;
    public ImageView coverView;
    public Button downloadButton;
    final OffersFragment host;

    OfferViewHolder(OffersFragment fragment) {
        this.host = fragment;
    }
}
