package com.ads.pand.pandacash.screens;

import com.ads.pand.pandacash.entity.OFferJson;
import com.google.gson.reflect.TypeToken;

/**
 * Gson type token for the OFferJson response.
 */
class OffersTypeToken extends TypeToken<OFferJson> {
    final OffersFragment fragment;

    OffersTypeToken(OffersFragment fragment) {
        this.fragment = fragment;
    }
}
