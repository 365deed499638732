/*
 * Gson TypeToken subclass that captures UserJson as the target type for parsing a server reply.
 */
package com.ads.pand.pandacash;

import com.ads.pand.pandacash.entity.UserJson;
import com.google.gson.reflect.TypeToken;

class UserJsonTypeToken extends TypeToken<UserJson> {
    final LoginActivity activity;

    UserJsonTypeToken(LoginActivity activity) {
        this.activity = activity;
    }
}
