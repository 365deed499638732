/*
 * Gives Ion the GiftJson type for the payout-history response, and keeps the fragment it was
 * created for.
 */
package com.ads.pand.pandacash.screens;

import com.ads.pand.pandacash.entity.GiftJson;
import com.google.gson.reflect.TypeToken;

class PayoutHistoryTypeToken extends TypeToken<GiftJson> {
    final PayoutHistoryFragment fragment;

    PayoutHistoryTypeToken(PayoutHistoryFragment fragment) {
        this.fragment = fragment;
    }
}
