/*
 * Subclassing Gson's TypeToken keeps UserJson as a runtime type, so Ion can parse the redeem
 * response into it.
 */
package com.ads.pand.pandacash.screens;

import com.ads.pand.pandacash.entity.UserJson;
import com.google.gson.reflect.TypeToken;

class RedeemResultTypeToken extends TypeToken<UserJson> {
    final RedeemByMethodFragment owner;

    RedeemResultTypeToken(RedeemByMethodFragment fragment) {
        this.owner = fragment;
    }
}
