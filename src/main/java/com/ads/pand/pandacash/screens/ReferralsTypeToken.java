/*
 * Subclassing Gson's TypeToken keeps ReferralJson as a runtime type, so Ion can parse each
 * referrals response into it.
 */
package com.ads.pand.pandacash.screens;

import com.ads.pand.pandacash.entity.ReferralJson;
import com.google.gson.reflect.TypeToken;

class ReferralsTypeToken extends TypeToken<ReferralJson> {
    final ReferralsFragment fragment;

    ReferralsTypeToken(ReferralsFragment fragment) {
        this.fragment = fragment;
    }
}
