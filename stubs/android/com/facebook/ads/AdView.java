/*
 * Stand-in for the Facebook Audience Network SDK (com.facebook.ads), which is not served here. No
 * ad network can be reached, so every load answers with onError and AdError.NO_FILL.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** A banner: a plain, empty view. */
public class AdView extends View implements Ad {
    private AdListener listener;

    /**
     * This stub ignores placement id and size.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    /** No ad is ever loaded, so the banner takes no room, as an empty banner does. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        NoFill.report(this, listener);
    }

    @Override
    public void destroy() {
        listener = null;
    }
}
