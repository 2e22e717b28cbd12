/*
 * Stand-in for the YouTube Android Player API (com.google.android.youtube.player), which is not
 * served here and whose player can not run outside a device. initialize reports success with a
 * player that shows the cued video id as text in the fragment view.
 */
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
