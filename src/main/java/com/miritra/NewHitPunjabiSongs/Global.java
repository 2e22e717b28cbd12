package com.miritra.NewHitPunjabiSongs;

/**
 * Addresses of the app's own config service. They are plain static settings, so a run or a test
 * can point them at another server before the first screen starts.
 */
public class Global {
    /** The category service; TabsActivity appends "?format=xml&appId=...". */
    public static String ServiceUrl = "http://127.0.0.1:8080/service/categories";
    /** Prefix of the category image names that the service sends. */
    public static String ImageUrl = "http://127.0.0.1:8080/images/";
    /** The store page of the publisher's apps (menu "More apps"). */
    public static String MoreAppsUrl = "http://play.google.com/store/apps/developer?id=Miritra";
    /** The privacy-policy page (menu "Privacy policy"). */
    public static String PrivacyPolicyUrl = "http://127.0.0.1:8080/privacy-policy.html";
}
