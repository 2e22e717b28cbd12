/*
 * Stand-in for the AdMob SDK (com.google.android.gms.ads), which is not served here. No ad network
 * can be reached, so every load answers as a network with no ad to fill: onAdFailedToLoad.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

final class NoFill {
    private NoFill() {
    }

    /** Reports the failure on the main thread, after the caller's own work, as the SDK does. */
    static void report(final AdListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }
}
