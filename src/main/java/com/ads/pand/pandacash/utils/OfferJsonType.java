/*
 * Gson type token telling Ion to parse responses as OfferJson.
 */
package com.ads.pand.pandacash.utils;

import com.ads.pand.pandacash.entity.OfferJson;
import com.google.gson.reflect.TypeToken;

final class OfferJsonType extends TypeToken<OfferJson>{
}
