package com.ads.pand.pandacash.screens;

import com.ads.pand.pandacash.entity.OFferJson;
import com.google.gson.reflect.TypeToken;

/**
 * Carries the OFferJson type for parsing the reply. Its fragment field is not read here.
 */
class OfferJsonType extends TypeToken<OFferJson> {
    final OverviewFragment fragment;

    OfferJsonType(OverviewFragment fragment) {
        this.fragment = fragment;
    }
}
