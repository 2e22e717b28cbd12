/*
 * Shows one YouTube video full screen with no title bar, taking the video id and an optional API
 * key from the launching intent's extras. onCreate reuses or adds a player fragment, then starts
 * initializing it with the key. On success the listener cues the video; on failure it only shows a
 * toast. The intent is kept in a field so that the later success callback can still read the
 * "videoId" extra.
 */
package com.miritra.NewHitPunjabiSongs;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerFragment;
import com.miritra.NewHitPunjabiSongs.utillities.ServerUtillities;

public class VideoActivity extends YouTubeBaseActivity
{
    /**
     * Launching intent, saved in onCreate and read again when the player finishes initializing.
     */
    private Intent videoIntent;

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onCreate( @Nullable final Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        // Window features must be requested before setContentView, so this call comes before the
        // layout is inflated.
        requestWindowFeature( Window.FEATURE_NO_TITLE );
        getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN );
        setContentView( R.layout.fullscreen_demo );
        videoIntent = getIntent();

        FragmentManager fragmentManager = getFragmentManager();
        String tag = YouTubePlayerFragment.class.getSimpleName();
        // Looking the fragment up by its class-name tag finds one the framework restored after
        // recreation, so a second player is not added on top of it.
        YouTubePlayerFragment player = (YouTubePlayerFragment) fragmentManager.findFragmentByTag( tag );

        if( player == null )
        {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            player = YouTubePlayerFragment.newInstance();
            // Adding to android.R.id.content puts the player in the window's root content area,
            // over the inflated layout.
            transaction.add( android.R.id.content, player, tag );
            transaction.commit();
        }


        String apiKey = videoIntent.getStringExtra( "apiKey" );
        // An absent or empty "apiKey" extra falls back to the shared key in ServerUtillities.
        if (TextUtils.isEmpty( apiKey ))
            apiKey = ServerUtillities.apiKey;
        player.initialize( apiKey, new YouTubePlayer.OnInitializedListener()
        {
            @Override
            public void onInitializationFailure( YouTubePlayer.Provider provider, YouTubeInitializationResult result )
            {
                Toast.makeText( VideoActivity.this, "Error while initializing YouTubePlayer.", Toast.LENGTH_SHORT ).show();
            }


            @Override
            public void onInitializationSuccess( YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored )
            {
                // cueVideo loads the video without starting playback; with no "videoId" the player
                // stays empty, and a restored player keeps its video and position.
                String videoId = videoIntent.getStringExtra( "videoId" );
                if (!wasRestored && !TextUtils.isEmpty( videoId ))
                {
                    player.cueVideo( videoId );
                }
            }
        } );
    }


}
