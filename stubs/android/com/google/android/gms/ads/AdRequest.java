/*
 * Stand-in for the AdMob SDK (com.google.android.gms.ads), which is not served here. No ad network
 * can be reached, so every load answers as a network with no ad to fill: onAdFailedToLoad.
 */
package com.google.android.gms.ads;

public final class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
