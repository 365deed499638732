/*
 * Signs API requests. signRequest joins the token, a fixed string, the user id and the payload,
 * MD5-hashes the result, and the key fields name the headers carrying token, user id and
 * signature.
 */
package com.ads.pand.pandacash.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtil {
    private static String SALT = ": SIGNING_SALT_PLACEHOLDER :";
    public static String tokenKey = "token";
    public static String authorizedKey = "authorized";
    public static String userKey = "user";

    public static String md5(String source) {
        String md5 = "";
        MessageDigest md;
        try {
            md = MessageDigest.getInstance("MD5");
            md.update(source.getBytes());
            byte[] arr = md.digest();
            StringBuilder sb = new StringBuilder();
            for (byte val : arr) {
                // Masking with 0xFF avoids negative values, and the loop pads to two digits, so
                // byte 10 gives "a" and then "0a". A successful digest is therefore 32 lowercase
                // hex characters; it is "" if MD5 is unavailable.
                String hex = Integer.toHexString(val & 0xFF);
                while (hex.length() < 2) {
                    hex = "0" + hex;
                }
                sb.append(hex);
            }
            md5 = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return md5;
    }
    public static String signRequest(String token, String fid, String json){
        String auth = md5(token + ":SIGNING_SALT_PLACEHOLDER:" + fid + ":" + json);
        return auth;
    }

}
