/*
 * Stand-in for the AdMob SDK (com.google.android.gms.ads), which is not served here. No ad network
 * can be reached, so every load answers as a network with no ad to fill: onAdFailedToLoad.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        NoFill.report(listener);
    }

    /** Nothing ever loads. */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
