/*
 * Holds the rewards API base URL and its relative paths, grouped by area. Callers build a request
 * URL by concatenating baseUrl with one path, for example baseUrl + payoutHistory, and then append
 * any query string. Every field is public static and non-final, so any code can reassign it at
 * runtime.
 */
package com.ads.pand.pandacash.api;

public class ApiEndpoints {

    /**
     * It ends with a slash, so the paths below start without one.
     */
    public static String baseUrl = "https://rewards-api.example/api/web/index.php/";

    public static String login = "login";
    public static String userAccount = "account/user";
    public static String changeUsername = "account/changeusername";
    public static String earningHistory = "account/earning-history";
    public static String payoutHistory = "account/payout-history";

    public static String topOffer = "top/topoffer";
    public static String readyInstall = "top/readyinstall";
    public static String offers = "top/offers";
    public static String inviteFriends = "top/invitefriends";
    public static String addInstallPoints = "top/addinstallpoints";
    public static String addSharingPoints = "top/addsharingpoints";
    public static String referrals = "top/referrals";

    public static String cashMethod = "redeem/cashmethod";
    public static String redeemCash = "redeem/cash";

}
