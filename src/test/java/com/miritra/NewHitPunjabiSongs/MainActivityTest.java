/*
 * Tests the video list screen, MainActivity, started with the intents that home-screen taps
 * produce. It covers keyword lists that page in more results, playlists that drop deleted and
 * private videos, taps that open the detail screen or a store link, the retry dialog after a
 * network failure, search, and the shared menu. openList waits until the adapter holds rows, so
 * each assertion sees loaded data.
 */
package com.miritra.NewHitPunjabiSongs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.SearchView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.StandIns;

public class MainActivityTest extends ScreenTestBase {
    /**
     * Positions in the home grid: 6 and 7 are category rows, and 3 is the featured carousel.
     */
    private static final int BHANGRA = 6, SAD_SONGS = 7, FEATURED = 3;

    private static ListView list(MainActivity screen) {
        return (ListView) screen.findViewById(R.id.videoLV);
    }

    /**
     * Builds every row through the adapter rather than reading visible children, so rows scrolled
     * out of view are read too.
     */
    private static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            titles.add(((TextView) adapter.getView(i, null, list).findViewById(R.id.videoTitle)).getText().toString());
        }
        return titles;
    }

    /**
     * An item of -1 opens the row itself; 0 or more taps that item of the row's carousel.
     */
    private MainActivity openList(int row, int item) {
        final MainActivity screen = start(MainActivity.class, intentFromHome(row, item));
        waitUntil(() -> list(screen).getAdapter().getCount() > 0);
        return screen;
    }

    @Test
    public void keywordListShowsEveryPageOfMatchesEachEndingWithTheRedirection() {
        final MainActivity screen = openList(BHANGRA, -1);
        // the first page's six rows are all in view, so the next page follows
        waitUntil(() -> list(screen).getAdapter().getCount() == 9);
        assertEquals(List.of("Bhangra Beats", "Bhangra Nights", "Song of the Week Bhangra", "Bhangra Dhol Mix",
                "Bhangra Wedding Dance", "Lyrics Book", "Bhangra Remix", "Bhangra Live", "Lyrics Book"),
                titles(list(screen)));
        // The header text shows the description of the category that was opened.
        assertEquals("Drum-driven bhangra from the Punjab.",
                ((TextView) screen.findViewById(R.id.txtcontent)).getText().toString());
    }

    @Test
    public void playlistListLeavesOutDeletedAndPrivateVideos() {
        MainActivity screen = openList(FEATURED, 0);
        // Seven rows: six playable videos followed by the redirection row.
        assertEquals(List.of("Wedding Entry Song", "Mehndi Night", "Doli Farewell", "Sangeet Medley", "Baraat Dance",
                "Wedding Toast Song", "Lyrics Book"), titles(list(screen)));
    }

    @Test
    public void tapsOpenTheDetailScreenOrTheRedirection() {
        MainActivity screen = openList(SAD_SONGS, -1);
        ListView list = list(screen);
        // Position 1 is a video row; position 3 is the redirection row, which opens a store link
        // instead.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent detail = nextStarted(screen);
        assertEquals(VDescriptionActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Lonely Road", detail.getStringExtra("videoTitle"));
        assertEquals("song0000042", detail.getStringExtra("videoId"));
        // The key the home screen passed as App_YT_KEY reaches the detail screen as APPYTKEY.
        assertEquals("stand-in-key-129", detail.getStringExtra("APPYTKEY"));
        list.performItemClick(list.getChildAt(3), 3, 3);
        assertEquals("http://play.google.com/store/apps/details?id=com.example.lyricsbook",
                nextStarted(screen).getDataString());
    }

    @Test
    public void networkDownShowsRetryWhichLoadsTheList() throws Exception {
        // The intent is taken while the servers are still up, because building it loads the home
        // screen.
        Intent bhangra = intentFromHome(BHANGRA, -1);
        int configPort = servers.config.port();
        int youTubePort = servers.youTube.port();
        // Closing the servers makes the list's first load fail and show the retry dialog.
        servers.close();
        final MainActivity screen = start(MainActivity.class, bhangra);
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog retry = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Error: Internet connection problem.", shadowOf(retry).getMessage().toString());
        // The servers restart on the saved ports, the addresses the app already points at, before
        // retry is pressed.
        servers = new StandIns(StandIns.DATA.resolve("categories.tsv"), configPort, youTubePort);
        retry.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> list(screen).getAdapter().getCount() > 0);
        assertEquals("Bhangra Beats", titles(list(screen)).get(0));
    }

    @Test
    public void searchOpensANewListForTheKeyword() {
        MainActivity screen = openList(BHANGRA, -1);
        // The floating button reveals the search view hidden on the list.
        screen.findViewById(R.id.fabButton).performClick();
        ((SearchView) screen.findViewById(R.id.searchView_Hit)).setQuery("folk tale", true);
        // Submitting starts a new MainActivity; FromSearchKeyword "1" marks it as a search and the
        // key is passed along.
        Intent search = nextStarted(screen);
        assertEquals(MainActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("folk tale", search.getStringExtra("Keyword"));
        assertEquals("1", search.getStringExtra("FromSearchKeyword"));
        assertEquals("stand-in-key-129", search.getStringExtra("App_YT_KEY"));
        MainActivity results = start(MainActivity.class, search);
        waitUntil(() -> list(results).getAdapter().getCount() > 0);
        assertTrue(titles(list(results)).contains("Folk Tale Ballad"));
    }

    @Test
    public void menuStartsTheSharedActions() {
        assertMenuActions(openList(BHANGRA, -1));
    }
}
