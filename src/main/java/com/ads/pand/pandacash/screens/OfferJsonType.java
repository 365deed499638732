package com.ads.pand.pandacash.screens;

import com.ads.pand.pandacash.entity.OfferJson;
import com.google.gson.reflect.TypeToken;

/**
 * Carries the OfferJson type for parsing the reply. Its fragment field is not read here.
 */
class OfferJsonType extends TypeToken<OfferJson> {
    final OverviewFragment fragment;

    OfferJsonType(OverviewFragment fragment) {
        this.fragment = fragment;
    }
}
