/*
 * Stand-in for the StartApp SDK (com.startapp.android.publish), which is not served here. No ad
 * network can be reached, so showAd answers adNotDisplayed and banners stay empty views.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

public class StartAppAd extends Ad {

    public StartAppAd(Context context) {
    }

    /** No ad is ever ready, so the listener hears adNotDisplayed. */
    public boolean showAd(AdDisplayListener listener) {
        listener.adNotDisplayed(this);
        return false;
    }

    public void onPause() {
    }

    public static void disableSplash() {
    }

    public static void disableAutoInterstitial() {
    }
}
