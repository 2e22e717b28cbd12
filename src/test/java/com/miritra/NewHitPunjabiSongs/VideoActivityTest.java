/*
 * Checks that VideoActivity passes its video id and developer key to the YouTube player fragment.
 * The tests look the fragment up by its tag, then read the cued id from the fragment's TextView
 * and the key from getDeveloperKey. One test supplies the key through the home screen's intent;
 * the other gives only a videoId and expects ServerUtillities.apiKey.
 */
package com.miritra.NewHitPunjabiSongs;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubePlayerFragment;
import com.miritra.NewHitPunjabiSongs.utillities.ServerUtillities;

import org.junit.Test;

public class VideoActivityTest extends ScreenTestBase {

    private YouTubePlayerFragment player(VideoActivity screen) {
        // The activity must add the fragment under its simple class name as the tag, or this
        // lookup returns null.
        return (YouTubePlayerFragment) screen.getFragmentManager()
                .findFragmentByTag(YouTubePlayerFragment.class.getSimpleName());
    }

    @Test
    public void cuesTheVideoWithTheIntentsKey() {
        // the home screen's single-video category
        VideoActivity screen = start(VideoActivity.class, intentFromHome(9, -1));
        // intentFromHome(9, -1) is the home screen's single-video category, which carries the key
        // that is checked below.
        assertEquals("song0000021", ((TextView) player(screen).getView()).getText().toString());
        assertEquals("stand-in-key-129", player(screen).getDeveloperKey());
    }

    @Test
    public void fallsBackToTheSharedKey() {
        // This intent has no apiKey extra, so the activity has to fall back to the shared key.
        VideoActivity screen = start(VideoActivity.class, new Intent().putExtra("videoId", "song0000011"));
        assertEquals("song0000011", ((TextView) player(screen).getView()).getText().toString());
        assertEquals(ServerUtillities.apiKey, player(screen).getDeveloperKey());
    }
}
