/*
 * Gives Ion the GiftJson type to deserialize the gift-list response into, and keeps the fragment
 * it was created for.
 */
package com.ads.pand.pandacash.screens;

import com.ads.pand.pandacash.entity.GiftJson;
import com.google.gson.reflect.TypeToken;

class GiftListTypeToken extends TypeToken<GiftJson> {
    final RedeemByMethodFragment fragment;

    GiftListTypeToken(RedeemByMethodFragment fragment) {
        this.fragment = fragment;
    }
}
