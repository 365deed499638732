/*
 * Gson type token telling Ion to parse the reply to registerUser as a UserJson.
 */
package com.ads.pand.pandacash.screens;

import com.ads.pand.pandacash.entity.UserJson;
import com.google.gson.reflect.TypeToken;

class UserJsonType extends TypeToken<UserJson> {
    final OverviewFragment fragment;

    UserJsonType(OverviewFragment fragment) {
        this.fragment = fragment;
    }
}
