/*
 * Tests the "view all" screen that the home screen opens from its featured or trending heading.
 * openViewAll clicks the heading link in the home grid and starts TrendingVideosAllActivity with
 * the intent the home screen launched, so the screen gets the same extras it would in the app.
 * Each test then reads or taps rows of the trendingList grid and checks the next intent the screen
 * starts. Featured rows lead to three kinds of target: a video's detail screen, a playlist in
 * MainActivity, or a Play Store page. Search and the shared menu are checked from this screen too.
 */
package com.miritra.NewHitPunjabiSongs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class TrendingVideosAllActivityTest extends ScreenTestBase {
    /**
     * A store row's data string must be exactly this prefix followed by an app package name.
     */
    private static final String STORE = "http://play.google.com/store/apps/details?id=";

    /** Opens "view all" from the home screen's featured (0) or trending (1) heading. */
    private TrendingVideosAllActivity openViewAll(int newOrTrending) {
        TabsActivity home = startHome();
        RecyclerView grid = (RecyclerView) home.findViewById(R.id.categoriesList);
        // The featured heading's link is in home grid row 2 and the trending heading's link is in
        // row 4; any value other than 0 takes the trending branch.
        if (newOrTrending == 0) {
            row(grid, 2).findViewById(R.id.textViewAllFeature).performClick();
        } else {
            row(grid, 4).findViewById(R.id.textViewAll).performClick();
        }
        // The intent is the one the heading click produced, so the extras the home screen put on
        // it reach the new screen.
        TrendingVideosAllActivity screen = start(TrendingVideosAllActivity.class, nextStarted(home));
        waitUntil(() -> true);
        return screen;
    }

    private static RecyclerView grid(TrendingVideosAllActivity screen) {
        return (RecyclerView) screen.findViewById(R.id.trendingList);
    }

    private static void tap(RecyclerView grid, int position) {
        // The click goes to the row's viewallLayOut child rather than to the row view.
        row(grid, position).findViewById(R.id.viewallLayOut).performClick();
    }

    private static List<String> titles(RecyclerView grid) {
        List<String> titles = new ArrayList<>();
        // Walks every adapter item in adapter order, so the list length always equals
        // getItemCount.
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            titles.add(((TextView) row(grid, i).findViewById(R.id.txtTitle)).getText().toString());
        }
        return titles;
    }

    @Test
    public void newVideosListTheFeaturedRowsAndOneRedirection() {
        TrendingVideosAllActivity screen = openViewAll(0);
        assertEquals("New Videos:", ((TextView) screen.findViewById(R.id.textViewFeatureHeading)).getText().toString());
        List<String> titles = titles(grid(screen));
        // Only the first two titles are fixed; the third row is one of two entries, and the test
        // accepts either.
        assertEquals(List.of("Wedding Hits", "New Release"), titles.subList(0, 2));
        assertEquals(3, titles.size());
        assertTrue(List.of("Ringtones", "Music Player").contains(titles.get(2)));

        // Row 1 is a single video, so it opens the detail screen and carries both its title and
        // its id.
        tap(grid(screen), 1);
        Intent single = nextStarted(screen);
        assertEquals(VDescriptionActivity.class.getName(), single.getComponent().getClassName());
        assertEquals("New Release", single.getStringExtra("videoTitle"));
        assertEquals("song0000011", single.getStringExtra("videoId"));
        // Row 0 is a playlist, so it opens MainActivity with only a PlayListCode to check.
        tap(grid(screen), 0);
        Intent playlist = nextStarted(screen);
        assertEquals(MainActivity.class.getName(), playlist.getComponent().getClassName());
        assertEquals("PLwedding", playlist.getStringExtra("PlayListCode"));
        tap(grid(screen), 2);
        String redirection = nextStarted(screen).getDataString();
        // Either package is accepted without tying it to the title shown at position 2; the actual
        // string is the failure message.
        assertTrue(redirection, redirection.equals(STORE + "com.example.ringtones")
                || redirection.equals(STORE + "com.example.musicplayer"));
    }

    @Test
    public void trendingVideosListTheTrendingRowsAndOpenTheirVideo() {
        TrendingVideosAllActivity screen = openViewAll(1);
        assertEquals("Trending Videos:", ((TextView) screen.findViewById(R.id.textViewFeatureHeading)).getText().toString());
        // subList compares only the first two rows, so any further trending rows do not fail the
        // test.
        assertEquals(List.of("Trending Now", "Dance Floor"), titles(grid(screen)).subList(0, 2));
        tap(grid(screen), 0);
        Intent video = nextStarted(screen);
        assertEquals(VDescriptionActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("song0000012", video.getStringExtra("videoId"));
    }

    @Test
    public void searchCarriesTheAppKey() {
        TrendingVideosAllActivity screen = openViewAll(0);
        screen.findViewById(R.id.fabButton).performClick();
        ((SearchView) screen.findViewById(R.id.searchView_Hit)).setQuery("bhangra", true);
        Intent search = nextStarted(screen);
        assertEquals(MainActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("bhangra", search.getStringExtra("Keyword"));
        // The key must be the same value that the detail-screen test expects in the player
        // intent's apiKey.
        assertEquals("stand-in-key-129", search.getStringExtra("App_YT_KEY"));
    }

    @Test
    public void menuStartsTheSharedActions() {
        // Runs the base class's shared menu checks against the trending variant of the screen.
        assertMenuActions(openViewAll(1));
    }
}
