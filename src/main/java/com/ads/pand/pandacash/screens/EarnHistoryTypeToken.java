/*
 * Subclassing Gson's TypeToken keeps InstallJson as a runtime type, so Ion can parse each
 * earnings-history response into it.
 */
package com.ads.pand.pandacash.screens;

import com.ads.pand.pandacash.entity.InstallJson;
import com.google.gson.reflect.TypeToken;

class EarnHistoryTypeToken extends TypeToken<InstallJson> {
    final EarnHistoryFragment fragment;

    EarnHistoryTypeToken(EarnHistoryFragment fragment) {
        this.fragment = fragment;
    }
}
