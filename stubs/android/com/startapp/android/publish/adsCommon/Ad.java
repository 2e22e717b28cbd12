/*
 * Stand-in for the StartApp SDK (com.startapp.android.publish), which is not served here. No ad
 * network can be reached, so showAd answers adNotDisplayed and banners stay empty views.
 */
package com.startapp.android.publish.adsCommon;

public class Ad {
}
