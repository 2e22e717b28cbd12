/*
 * Tests the video detail screen for the home screen's "New Release" entry: its title, thumbnail,
 * related-category grid, share text, the clicks that open the player, and a related tap that opens
 * a category list. Screens are started with the intent the home screen launches for that entry
 * (intentFromHome(3, 1)). openNewRelease waits until the videoProgress view is GONE before any
 * check is made. The related grid holds a random pick, so the tests check membership and count
 * rather than order.
 */
package com.miritra.NewHitPunjabiSongs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.miritra.NewHitPunjabiSongs.utillities.ServerUtillities;

import java.util.List;
import java.util.Map;

import org.junit.Test;

public class VDescriptionActivityTest extends ScreenTestBase {
    /**
     * Every related row title must be one of these four names.
     */
    private static final List<String> PLAIN_CATEGORIES = List.of("Bhangra", "Sad Songs", "Folk", "Live Concert");

    /** The detail screen of the home screen's featured "New Release". */
    private VDescriptionActivity openNewRelease() {
        final VDescriptionActivity screen = start(VDescriptionActivity.class, intentFromHome(3, 1));
        // The progress view turning GONE marks the end of loading, so the title and the thumbnail
        // are in place before they are read.
        waitUntil(() -> screen.findViewById(R.id.videoProgress).getVisibility() == View.GONE);
        return screen;
    }

    private static RecyclerView related(VDescriptionActivity screen) {
        return (RecyclerView) screen.findViewById(R.id.relatedVideList);
    }

    @Test
    public void showsTheVideoAndRelatedCategories() {
        VDescriptionActivity screen = openNewRelease();
        assertEquals("New Release", ((TextView) screen.findViewById(R.id.videoTitle)).getText().toString());
        // the stand-in serves a thumbnail (160 x 120) only at the address of a known video id
        Drawable thumbnail = ((ImageView) screen.findViewById(R.id.videoIcon)).getDrawable();
        // The cast fails if the view holds anything other than a bitmap drawable.
        assertEquals(160, ((BitmapDrawable) thumbnail).getBitmap().getWidth());
        RecyclerView related = related(screen);
        // At most six related rows may be shown.
        assertTrue(related.getAdapter().getItemCount() <= 6);
        for (int i = 0; i < related.getAdapter().getItemCount(); i++) {
            String name = ((TextView) row(related, i).findViewById(R.id.txtTitle)).getText().toString();
            assertTrue(name, PLAIN_CATEGORIES.contains(name));
        }

        screen.findViewById(R.id.shareVideoTXT).performClick();
        // The started intent is a chooser, and the share intent itself rides inside it under
        // EXTRA_INTENT.
        Intent share = nextStarted(screen).getParcelableExtra(Intent.EXTRA_INTENT);
        // The expected text is the title, a colon, the share link followed by the video id, a
        // blank line, then the app's store line.
        assertEquals("New Release: " + ServerUtillities.videoShareLink + "song0000011\n\n"
                        + "Hit Video Songs: https://play.google.com/store/apps/details?id=com.miritra.NewHitPunjabiSongs",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void thumbnailAndTitleOpenThePlayer() {
        VDescriptionActivity screen = openNewRelease();
        // Both views are clicked on the same screen, and each click must start the player with the
        // same id and key.
        for (int id : new int[] {R.id.videoIcon, R.id.videoTitle}) {
            screen.findViewById(id).performClick();
            Intent player = nextStarted(screen);
            assertEquals(VideoActivity.class.getName(), player.getComponent().getClassName());
            assertEquals("song0000011", player.getStringExtra("videoId"));
            assertEquals("stand-in-key-129", player.getStringExtra("apiKey"));
        }
    }

    @Test
    public void relatedTapOpensThatCategorysList() {
        Intent newRelease = intentFromHome(3, 1);
        VDescriptionActivity screen = start(VDescriptionActivity.class, newRelease);
        // the related grid holds a random pick, which may come out empty
        for (int i = 0; i < 20 && related(screen).getAdapter().getItemCount() == 0; i++) {
            screen = start(VDescriptionActivity.class, newRelease);
        }
        waitUntil(() -> true);
        View first = row(related(screen), 0);
        String name = ((TextView) first.findViewById(R.id.txtTitle)).getText().toString();
        first.performClick();
        Intent list = nextStarted(screen);
        assertEquals(MainActivity.class.getName(), list.getComponent().getClassName());
        // keyword and playlist of each category in the catalogue
        Map<String, String> lists = Map.of("Bhangra", "bhangra/", "Sad Songs", "/PLsad", "Folk", "folk/", "Live Concert", "/");
        // For example, "Sad Songs" must give Keyword "" and PlayListCode "PLsad", so "" + "/" +
        // "PLsad" = "/PLsad"; a missing extra would read as "null" and fail.
        assertEquals(lists.get(name), list.getStringExtra("Keyword") + "/" + list.getStringExtra("PlayListCode"));
    }

    @Test
    public void menuStartsTheSharedActions() {
        // Runs the base class's shared menu checks against the detail screen.
        assertMenuActions(openNewRelease());
    }
}
