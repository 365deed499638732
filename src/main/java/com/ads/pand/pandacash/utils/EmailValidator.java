/*
 * Null or empty input is invalid; anything else must wholly match Android's
 * Patterns.EMAIL_ADDRESS.
 */
package com.ads.pand.pandacash.utils;

import android.text.TextUtils;
import android.util.Patterns;

public class EmailValidator {

    public static final boolean isValidEmail(CharSequence target) {
        if (TextUtils.isEmpty(target)) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }
}
