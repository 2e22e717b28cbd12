/*
 * Stand-in for the Facebook Audience Network SDK (com.facebook.ads), which is not served here. No
 * ad network can be reached, so every load answers with onError and AdError.NO_FILL.
 */
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
