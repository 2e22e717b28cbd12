/*
 * Checks that each value of the catalogue's "ads" column builds the matching banner class on the
 * home, view-all, list and detail screens. It also checks that taps and back presses still
 * navigate or finish while ads are due. serveCatalogueWith rewrites the column and restarts the
 * servers for each mode. Utillities.overAllCount carries the back-press count from one screen to
 * the next.
 */
package com.miritra.NewHitPunjabiSongs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.miritra.NewHitPunjabiSongs.utillities.Utillities;
import com.startapp.android.publish.ads.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AdsTest extends ScreenTestBase {

    /**
     * Each screen must hold exactly one child in adsLayout; the class of that child shows which
     * banner the mode chose.
     */
    private static Class<?> banner(Activity screen) {
        LinearLayout ads = (LinearLayout) screen.findViewById(R.id.adsLayout);
        assertEquals(1, ads.getChildCount());
        return ads.getChildAt(0).getClass();
    }

    @Test
    public void eachModeBuildsItsBannerOnEveryScreenAndTapsStillNavigate() throws Exception {
        // mode 2 walks AdMob, Facebook, StartApp as each stand-in network fails to fill
        List<Class<?>> banners = List.of(com.google.android.gms.ads.AdView.class,
                com.facebook.ads.AdView.class, Banner.class, Banner.class);
        // Modes 0 to 3 index the four expected banner classes; mode 3 expects Banner, as mode 2
        // does.
        for (int mode = 0; mode < 4; mode++) {
            serveCatalogueWith("ads", String.valueOf(mode));
            // startHome destroys the previous mode's screens before launching, so each mode starts
            // from a fresh home screen.
            TabsActivity home = startHome();
            assertEquals("home, mode " + mode, banners.get(mode), banner(home));
            RecyclerView grid = (RecyclerView) home.findViewById(R.id.categoriesList);
            // Row 2 is the featured heading, whose view-all link opens TrendingVideosAllActivity.
            row(grid, 2).findViewById(R.id.textViewAllFeature).performClick();
            TrendingVideosAllActivity viewAll = start(TrendingVideosAllActivity.class, nextStarted(home));
            // An already-true condition still idles the looper for 500 ms, which lets the screen
            // finish building its banner.
            waitUntil(() -> true);
            assertEquals("view all, mode " + mode, banners.get(mode), banner(viewAll));

            // Row 6 is the Bhangra keyword category; the mode travels to the list as the integer
            // extra whichAdShow.
            row(grid, 6).performClick();
            Intent listIntent = nextStarted(home);
            assertEquals(mode, listIntent.getIntExtra("whichAdShow", -1));
            final MainActivity list = start(MainActivity.class, listIntent);
            final ListView videos = (ListView) list.findViewById(R.id.videoLV);
            waitUntil(() -> videos.getAdapter().getCount() > 0);
            assertEquals("list, mode " + mode, banners.get(mode), banner(list));
            // Each of the two taps must start the detail screen. Only the second is launched, to
            // check its banner.
            for (int tap = 0; tap < 2; tap++) {
                videos.performItemClick(videos.getChildAt(0), 0, 0);
                Intent detail = nextStarted(list);
                assertEquals(VDescriptionActivity.class.getName(), detail.getComponent().getClassName());
                if (tap == 1) {
                    VDescriptionActivity screen = start(VDescriptionActivity.class, detail);
                    waitUntil(() -> true);
                    assertEquals("detail, mode " + mode, banners.get(mode), banner(screen));
                }
            }
        }
    }

    @Test
    public void startAppModeWhileOfflineStillNavigates() throws Exception {
        // Mode 3 selects the Banner class for every screen in this test.
        serveCatalogueWith("ads", "3");
        TabsActivity home = startHome();
        RecyclerView grid = (RecyclerView) home.findViewById(R.id.categoriesList);
        row(grid, 2).findViewById(R.id.textViewAllFeature).performClick();
        Intent viewAllIntent = nextStarted(home);
        row(grid, 6).performClick();
        Intent listIntent = nextStarted(home);
        ((RecyclerView) row(grid, 3)).getChildAt(1).performClick();
        Intent detailIntent = nextStarted(home);
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, ConnectionDetector reports offline to every screen started after
        // this point.
        shadowOf(network).setActiveNetworkInfo(null);
        // every other tap is one that shows an interstitial; back at the due count shows one too
        TrendingVideosAllActivity viewAll = start(TrendingVideosAllActivity.class, viewAllIntent);
        RecyclerView items = (RecyclerView) viewAll.findViewById(R.id.trendingList);
        VDescriptionActivity detail = start(VDescriptionActivity.class, detailIntent);
        final MainActivity list = start(MainActivity.class, listIntent);
        final ListView videos = (ListView) list.findViewById(R.id.videoLV);
        waitUntil(() -> videos.getAdapter().getCount() > 0);
        // Two rounds give each of the three screens two taps, and every tap must still start the
        // expected next screen.
        for (int tap = 0; tap < 2; tap++) {
            row(items, 1).findViewById(R.id.viewallLayOut).performClick();
            assertEquals(VDescriptionActivity.class.getName(), nextStarted(viewAll).getComponent().getClassName());
            detail.findViewById(R.id.videoIcon).performClick();
            assertEquals(VideoActivity.class.getName(), nextStarted(detail).getComponent().getClassName());
            videos.performItemClick(videos.getChildAt(0), 0, 0);
            assertEquals(VDescriptionActivity.class.getName(), nextStarted(list).getComponent().getClassName());
        }
        for (Activity screen : List.of(viewAll, detail, list)) {
            // Setting the shared count to 2 before each press makes the ad due on that press, yet
            // the screen must still finish.
            Utillities.overAllCount = 2;
            screen.onBackPressed();
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void backPressAdsFollowTheBackCount() {
        // Passing -1 as the item taps the Bhangra row itself rather than an item inside a
        // carousel.
        Intent bhangra = intentFromHome(6, -1);
        List<Integer> counts = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            MainActivity list = start(MainActivity.class, bhangra);
            list.onBackPressed();
            // Lets work that the back press posted run before finishing is checked.
            waitUntil(() -> true);
            assertTrue(list.isFinishing());
            // The recorded counts are 0→1, 1→2, then reset to 0 when the due ad shows.
            counts.add(Utillities.overAllCount);
        }
        // the catalogue's ads_showen_back_count is 2: the third back press shows the ad
        assertEquals(List.of(1, 2, 0), counts);
    }
}
