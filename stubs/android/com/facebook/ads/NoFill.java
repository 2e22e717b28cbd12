/*
 * Stand-in for the Facebook Audience Network SDK (com.facebook.ads), which is not served here. No
 * ad network can be reached, so every load answers with onError and AdError.NO_FILL.
 */
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

final class NoFill {
    private NoFill() {
    }

    /** Reports the failure on the main thread, after the caller's own work, as the SDK does. */
    static void report(final Ad ad, final AdListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(ad, AdError.NO_FILL);
            }
        });
    }
}
