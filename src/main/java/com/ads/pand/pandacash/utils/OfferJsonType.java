package com.ads.pand.pandacash.utils;

import com.ads.pand.pandacash.entity.OFferJson;
import com.google.gson.reflect.TypeToken;

final class OfferJsonType extends TypeToken<OFferJson>{
}
