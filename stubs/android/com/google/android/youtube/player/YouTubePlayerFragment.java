/*
 * Stand-in for the YouTube Android Player API (com.google.android.youtube.player), which is not
 * served here and whose player can not run outside a device. initialize reports success with a
 * player that shows the cued video id as text in the fragment view.
 */
package com.google.android.youtube.player;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class YouTubePlayerFragment extends Fragment implements YouTubePlayer.Provider, YouTubePlayer {
    private String developerKey;
    private String cuedVideoId;
    private TextView screen;

    public static YouTubePlayerFragment newInstance() {
        return new YouTubePlayerFragment();
    }

    /**
     * Succeeds at once for any key here; the library reports asynchronously and may fail.
     */
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        this.developerKey = developerKey;
        listener.onInitializationSuccess(this, this, false);
    }

    /** The key the player was initialized with. */
    public String getDeveloperKey() {
        return developerKey;
    }

    @Override
    public void cueVideo(String videoId) {
        cuedVideoId = videoId;
        if (screen != null) {
            screen.setText(videoId);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        screen = new TextView(getActivity());
        screen.setGravity(Gravity.CENTER);
        screen.setTextColor(Color.WHITE);
        screen.setText(cuedVideoId);
        return screen;
    }
}
