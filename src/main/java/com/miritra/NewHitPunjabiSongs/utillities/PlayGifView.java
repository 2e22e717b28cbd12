package com.miritra.NewHitPunjabiSongs.utillities;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The badge drawn over featured, trending and "view all" cells; it shows the drawable that the
 * adapters set with setImageResource.
 */
public class PlayGifView extends ImageView {

    /**
     * The two-argument constructor is the one layout inflation calls for views declared in XML.
     */
    public PlayGifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
