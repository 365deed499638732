package com.ads.pand.pandacash.screens;

import com.ads.pand.pandacash.entity.OfferJson;
import com.google.gson.reflect.TypeToken;

/**
 * Gson type token for the OfferJson response.
 */
class OffersTypeToken extends TypeToken<OfferJson> {
    final OffersFragment fragment;

    OffersTypeToken(OffersFragment fragment) {
        this.fragment = fragment;
    }
}
