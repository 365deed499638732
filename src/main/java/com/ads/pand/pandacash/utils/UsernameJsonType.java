/*
 * Gson type token for parsing the username-change reply as UserJson; it keeps the originating
 * listener.
 */
package com.ads.pand.pandacash.utils;

import com.ads.pand.pandacash.entity.UserJson;
import com.google.gson.reflect.TypeToken;

class UsernameJsonType extends TypeToken<UserJson> {
    final SendUsernameListener owner;

    UsernameJsonType(SendUsernameListener owner){
        this.owner = owner;
    }

}
