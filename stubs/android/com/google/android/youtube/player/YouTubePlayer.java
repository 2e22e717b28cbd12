/*
 * Stand-in for the YouTube Android Player API (com.google.android.youtube.player), which is not
 * served here and whose player can not run outside a device. initialize reports success with a
 * player that shows the cued video id as text in the fragment view.
 */
package com.google.android.youtube.player;

public interface YouTubePlayer {
    void cueVideo(String videoId);

    interface Provider {
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }
}
