/*
 * Stand-in for the AdMob SDK (com.google.android.gms.ads), which is not served here. No ad network
 * can be reached, so every load answers as a network with no ad to fill: onAdFailedToLoad.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
