package com.miritra.NewHitPunjabiSongs;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The AdMob interstitial of one ad unit. The screens attach their listener to interstitialAd and
 * then call StartLoadingAds.
 */
public class FullPageAd {
    public InterstitialAd interstitialAd;

    /**
     * Only builds the ad and sets its unit; nothing loads until StartLoadingAds is called.
     */
    public FullPageAd(Context context, String adUnitId) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(adUnitId);
    }

    public void StartLoadingAds() {
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
