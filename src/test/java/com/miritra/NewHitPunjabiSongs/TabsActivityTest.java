/*
 * Tests the home screen, TabsActivity, against the catalogue the servers serve. It checks the
 * order of row types, the slider's timer, the first-run dialog, the retry and error dialogs, and
 * the empty layout when no category is active. It also checks where each kind of tap leads, search
 * filtering, the view-all links, the rating dialog on back presses, and the menu. Grid positions
 * are fixed by that catalogue: 0 slider, 1 text, 2 and 3 featured heading and carousel, 4
 * trending, 5 heading, and 6 to 11 categories.
 */
package com.miritra.NewHitPunjabiSongs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.eyalbira.loadingdots.LoadingDots;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import standin.StandIns;

public class TabsActivityTest extends ScreenTestBase {
    /**
     * Prefix of the store details link that store-opening taps must start.
     */
    private static final String STORE = "http://play.google.com/store/apps/details?id=";

    private static RecyclerView grid(TabsActivity home) {
        return (RecyclerView) home.findViewById(R.id.categoriesList);
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.txtTitle)).getText().toString();
    }

    @Test
    public void homeScreenShowsTheCatalogueRowsInOrder() {
        TabsActivity home = startHome();
        assertNotNull(home.findViewById(R.id.toolbar));
        assertTrue(home.findViewById(R.id.loadingdots) instanceof LoadingDots);
        // The loading dots are hidden once the catalogue has loaded.
        assertEquals(View.GONE, home.findViewById(R.id.loadingdots).getVisibility());
        RecyclerView grid = grid(home);
        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            types.add(grid.getAdapter().getItemViewType(i));
        }
        // slider, text, featured heading and carousel, trending, heading, then the categories
        assertEquals(List.of(0, 1, 2, 3, 4, 5, 6, 6, 6, 7, 6, 6), types);
        List<String> names = new ArrayList<>();
        // Position 9 has view type 7, a single-video row, which keeps its name in
        // txtTitleSingleVideo instead of txtTitle.
        for (int i = 6; i < 12; i++) {
            names.add(i == 9 ? ((TextView) row(grid, i).findViewById(R.id.txtTitleSingleVideo)).getText().toString()
                    : title(row(grid, i)));
        }
        assertEquals(List.of("Bhangra", "Sad Songs", "Folk", "Live Concert", "Ringtones", "Music Player"), names);
        // Row 3 is itself the featured carousel, so its children are the featured items.
        RecyclerView featured = (RecyclerView) row(grid, 3);
        assertEquals("New Release", title(featured.getChildAt(1)));
        assertEquals(View.VISIBLE, home.findViewById(R.id.fabButton).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.notFoundLayOut).getVisibility());

        // See more on the text row opens a dialog holding the category description string.
        row(grid, 1).findViewById(R.id.seeMoreBTN).performClick();
        TextView description = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_info);
        assertEquals(home.getString(R.string.description_category), description.getText().toString());
    }

    @Test
    public void sliderMovesOnOnePagePerTickAfterTheHomeScreenIsBuiltAgain() {
        // Home is built twice: the second startHome destroys the first, and the new slider must
        // still advance.
        startHome();
        final ViewPager slider = (ViewPager) row(grid(startHome()), 0).findViewById(R.id.pager);
        final int start = slider.getCurrentItem();
        // The first wait catches one tick; the second checks that the next tick moves exactly one
        // page.
        waitUntil(() -> slider.getCurrentItem() != start);
        final int first = slider.getCurrentItem();
        waitUntil(() -> slider.getCurrentItem() != first);
        // The slider has three pages and wraps around: after page 2 the next is (2 + 1) % 3 = 0.
        assertEquals((first + 1) % 3, slider.getCurrentItem());
    }

    @Test
    public void firstRunDialogIsShownOnce() {
        startHome();
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.first_run_instructions),
                ((TextView) first.findViewById(R.id.dialog_info)).getText().toString());
        // Agree dismisses the first-run dialog.
        first.findViewById(R.id.btn_agree).performClick();
        assertFalse(first.isShowing());
        startHome();
        // No new dialog on the second launch, so the latest dialog is still the first one.
        assertSame(first, ShadowDialog.getLatestDialog());
    }

    @Test
    public void unreachableServerOffersRetryWhichLoadsTheGrid() throws Exception {
        // Ports are kept so the servers can return at the same addresses after the failed first
        // load.
        int configPort = servers.config.port();
        int youTubePort = servers.youTube.port();
        servers.close();
        // With the servers down, startHome returns on the connection-error alert.
        TabsActivity home = startHome();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Error: Internet connection problem.", shadowOf(alert).getMessage().toString());
        servers = new StandIns(StandIns.DATA.resolve("categories.tsv"), configPort, youTubePort);
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> grid(home).getAdapter() != null);
        // Twelve rows after retry, the same grid a normal start builds.
        assertEquals(12, grid(home).getAdapter().getItemCount());
    }

    @Test
    public void exceptionAnswerIsShownInTheRetryDialog() throws Exception {
        // A catalogue registered to another package makes the service answer with an error, whose
        // text becomes the dialog message.
        serveCatalogueWith("packageName", "com.example.elsewhere");
        startHome();
        assertEquals("Package 'com.miritra.NewHitPunjabiSongs' is not registered for appId 129.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void noActiveCategoryShowsTheNotFoundLayout() throws Exception {
        // With every category inactive, home shows the not-found layout and hides both the grid
        // and the search button.
        serveCatalogueWith("isActive", "0");
        TabsActivity home = startHome();
        assertEquals(View.VISIBLE, home.findViewById(R.id.notFoundLayOut).getVisibility());
        assertEquals(View.GONE, grid(home).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.fabButton).getVisibility());
    }

    @Test
    public void categoryTapsOpenWhatTheCategoryHolds() {
        TabsActivity home = startHome();
        RecyclerView grid = grid(home);
        // Row 6 opens a keyword list; IsPlayList travels as the string "false", not a boolean.
        row(grid, 6).performClick();
        Intent keyword = nextStarted(home);
        assertEquals(MainActivity.class.getName(), keyword.getComponent().getClassName());
        assertEquals("bhangra", keyword.getStringExtra("Keyword"));
        assertEquals("false", keyword.getStringExtra("IsPlayList"));
        assertEquals("stand-in-key-129", keyword.getStringExtra("App_YT_KEY"));

        // Row 7 is a playlist category, passing its code and "true".
        row(grid, 7).performClick();
        Intent playlist = nextStarted(home);
        assertEquals("PLsad", playlist.getStringExtra("PlayListCode"));
        assertEquals("true", playlist.getStringExtra("IsPlayList"));

        // Row 9 plays its single video directly in VideoActivity.
        row(grid, 9).performClick();
        Intent single = nextStarted(home);
        assertEquals(VideoActivity.class.getName(), single.getComponent().getClassName());
        assertEquals("song0000021", single.getStringExtra("videoId"));

        // Row 10 points to another app and opens its store page through a view intent.
        row(grid, 10).performClick();
        Intent store = nextStarted(home);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(STORE + "com.example.ringtones", store.getDataString());
    }

    @Test
    public void featuredTrendingAndSliderTapsFollowTheirFlags() {
        TabsActivity home = startHome();
        RecyclerView grid = grid(home);
        RecyclerView featured = (RecyclerView) row(grid, 3);
        // Featured item 0 is a playlist and opens the list; item 1 is a single video and opens the
        // detail screen, not the player.
        featured.getChildAt(0).performClick();
        Intent playlist = nextStarted(home);
        assertEquals(MainActivity.class.getName(), playlist.getComponent().getClassName());
        assertEquals("PLwedding", playlist.getStringExtra("PlayListCode"));

        featured.getChildAt(1).performClick();
        Intent single = nextStarted(home);
        assertEquals(VDescriptionActivity.class.getName(), single.getComponent().getClassName());
        assertEquals("New Release", single.getStringExtra("videoTitle"));
        assertEquals("song0000011", single.getStringExtra("videoId"));

        // Trending items open the video by id, here the second item.
        RecyclerView trending = (RecyclerView) row(grid, 4).findViewById(R.id.trendingList);
        trending.getChildAt(1).performClick();
        assertEquals("song0000013", nextStarted(home).getStringExtra("videoId"));

        ViewPager slider = (ViewPager) row(grid, 0).findViewById(R.id.pager);
        ((View) slider.getAdapter().instantiateItem(slider, 0)).performClick();
        assertEquals(STORE + "com.example.lyricsbook", nextStarted(home).getDataString());
        ((View) slider.getAdapter().instantiateItem(slider, 1)).performClick();
        Intent sliderPlaylist = nextStarted(home);
        assertEquals("PLbhangra", sliderPlaylist.getStringExtra("PlayListCode"));
        // The slider passes its record limit as the string "5".
        assertEquals("5", sliderPlaylist.getStringExtra("max_records"));
        ((View) slider.getAdapter().instantiateItem(slider, 2)).performClick();
        Intent sliderVideo = nextStarted(home);
        assertEquals(VideoActivity.class.getName(), sliderVideo.getComponent().getClassName());
        assertEquals("song0000003", sliderVideo.getStringExtra("videoId"));
        // Slider videos pass the key under apiKey rather than App_YT_KEY.
        assertEquals("stand-in-key-129", sliderVideo.getStringExtra("apiKey"));
    }

    @Test
    public void searchFiltersTheGridAndSubmitOpensTheKeywordList() {
        TabsActivity home = startHome();
        home.findViewById(R.id.fabButton).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.search_layout).getVisibility());
        SearchView search = (SearchView) home.findViewById(R.id.searchView_Hit);
        // The filter ignores case: "SONG" matches only Sad Songs, and the other rows, slider
        // included, drop out, leaving one row.
        search.setQuery("SONG", false);
        assertEquals(1, grid(home).getAdapter().getItemCount());
        assertEquals("Sad Songs", TabsActivity.completeList.get(0).getName());
        // An empty query restores all twelve rows.
        search.setQuery("", false);
        assertEquals(12, grid(home).getAdapter().getItemCount());

        // Submitting the query opens a keyword list instead of filtering.
        search.setQuery("bhangra nights", true);
        Intent list = nextStarted(home);
        assertEquals(MainActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("bhangra nights", list.getStringExtra("Keyword"));
        assertEquals("1", list.getStringExtra("FromSearchKeyword"));
        assertEquals("stand-in-key-129", list.getStringExtra("App_YT_KEY"));
        // The search layout hides again after a submit.
        assertEquals(View.GONE, home.findViewById(R.id.search_layout).getVisibility());
    }

    @Test
    public void viewAllLinksOpenTheViewAllScreen() {
        TabsActivity home = startHome();
        // The featured link sends 0 and the trending link sends 1 as viewAllNewOrTrending;
        // cat_per_rows travels as the string "2".
        row(grid(home), 2).findViewById(R.id.textViewAllFeature).performClick();
        Intent fresh = nextStarted(home);
        assertEquals(TrendingVideosAllActivity.class.getName(), fresh.getComponent().getClassName());
        assertEquals(0, fresh.getIntExtra("viewAllNewOrTrending", -1));
        assertEquals("2", fresh.getStringExtra("cat_per_rows"));
        row(grid(home), 4).findViewById(R.id.textViewAll).performClick();
        assertEquals(1, nextStarted(home).getIntExtra("viewAllNewOrTrending", -1));
    }

    @Test
    public void ratingDialogShowsOnEverySecondBackUntilRated() {
        TabsActivity home = startHome();
        List<Boolean> shown = new ArrayList<>();
        // Four back presses, with alerts cleared each time: only the first and third show the
        // rating dialog.
        for (int i = 0; i < 4; i++) {
            ShadowAlertDialog.reset();
            home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            shown.add(ShadowAlertDialog.getLatestAlertDialog() != null);
        }
        assertEquals(List.of(true, false, true, false), shown);
        // other keys, such as volume, keep their default handling
        assertFalse(home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));

        // A fifth press, again odd, brings the dialog back for the checks below.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog rating = ShadowAlertDialog.getLatestAlertDialog();
        // the app the catalogue promotes on exit opens its store page
        ArrayList<View> promoted = new ArrayList<>();
        // Finds the promoted app by its name text; the row, which holds the click listener, is the
        // name's parent.
        rating.getWindow().getDecorView().findViewsWithText(promoted, "Music Player", View.FIND_VIEWS_WITH_TEXT);
        ((View) promoted.get(0).getParent()).performClick();
        assertEquals(STORE + "com.example.musicplayer", nextStarted(home).getDataString());
        // Rate now records RatingKey and opens this app's store page.
        rating.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(STORE + "com.miritra.NewHitPunjabiSongs", nextStarted(home).getDataString());

        // With RatingKey set, three back presses on a fresh home show no rating dialog.
        TabsActivity again = startHome();
        ShadowAlertDialog.reset();
        for (int i = 0; i < 3; i++) {
            again.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        }
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void menuStartsTheSharedActions() {
        assertMenuActions(startHome());
    }
}
