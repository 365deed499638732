/*
 * Gson type token telling Ion to parse the invite-friends reply as an InviteJson.
 */
package com.ads.pand.pandacash.screens;

import com.ads.pand.pandacash.entity.InviteJson;
import com.google.gson.reflect.TypeToken;

class InviteJsonType extends TypeToken<InviteJson> {
    final OverviewFragment fragment;

    InviteJsonType(OverviewFragment fragment) {
        this.fragment = fragment;
    }
}
