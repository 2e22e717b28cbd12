/*
 * Stand-in for the StartApp SDK (com.startapp.android.publish), which is not served here. No ad
 * network can be reached, so showAd answers adNotDisplayed and banners stay empty views.
 */
package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.view.View;

/** A banner: a plain, empty view. */
public class Banner extends View {
    public Banner(Context context) {
        super(context);
    }

    /** No ad is ever loaded, so the banner takes no room, as an empty banner does. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }
}
