/*
 * Gson type token that tells Ion to parse the user-account response as UserJson.
 */
package com.ads.pand.pandacash.user;

import com.ads.pand.pandacash.entity.UserJson;
import com.google.gson.reflect.TypeToken;

final class UserInfoType extends TypeToken<UserJson> {
}
