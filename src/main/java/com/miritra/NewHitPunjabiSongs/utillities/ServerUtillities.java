package com.miritra.NewHitPunjabiSongs.utillities;

/**
 * Addresses and the shared key for the YouTube Data API. Static settings, like those in Global.
 */
public class ServerUtillities {
    /** Base of the YouTube Data API v3, ending in "/". */
    public static String apiUrl = "https://www.googleapis.com/youtube/v3/";
    /** Key used when a category or screen gives none of its own. */
    public static String apiKey = "";
    /** Prefix of "<videoId>/hqdefault.jpg". */
    public static String videoThumbUrl = "https://img.youtube.com/vi/";
    /** Prefix of the video id in the shared link. */
    public static String videoShareLink = "https://www.youtube.com/watch?v=";
}
