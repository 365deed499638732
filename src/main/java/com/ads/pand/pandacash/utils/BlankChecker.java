/*
 * Returns true for null, empty or whitespace-only strings.
 */
package com.ads.pand.pandacash.utils;

public class BlankChecker {
    public static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }
}
