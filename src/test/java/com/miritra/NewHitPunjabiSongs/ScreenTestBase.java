/*
 * Base class for the Robolectric screen tests. Before each test it resets the shared back-press
 * counter and starts the StandIns servers; after each test it destroys every screen it started and
 * closes the servers. start records each ActivityController so closeScreens can tear it down.
 * startHome, intentFromHome and nextStarted chain together to reach a screen the way a user tap
 * would. waitUntil drives the main looper while background loads finish. The 2400 dp tall
 * qualifier lays out more rows at once, so row can find holders by position.
 */
package com.miritra.NewHitPunjabiSongs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.miritra.NewHitPunjabiSongs.utillities.Utillities;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import standin.StandIns;

/** Starts the two server stand-ins for each test and offers the steps the screen tests share. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2400dp")
public abstract class ScreenTestBase {
    /**
     * Holds the rewritten catalogue files and deletes them after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    protected StandIns servers;
    /**
     * Controllers of the screens started in the current test, in start order.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void startServers() throws IOException {
        // Reset so that back presses from an earlier test do not shift when ads fall due.
        Utillities.overAllCount = 0;
        servers = new StandIns();
    }

    @After
    public void stopServers() {
        closeScreens();
        servers.close();
    }

    /** Destroys the screens started so far, as leaving the app does. */
    protected void closeScreens() {
        for (ActivityController<?> screen : started) {
            // Drives each screen through the rest of its lifecycle, in order, as leaving the app
            // would.
            screen.pause().stop().destroy();
        }
        // Emptying the list keeps a later call, such as the one in stopServers after startHome,
        // from destroying the same controllers twice.
        started.clear();
    }

    /** Restarts the stand-ins on their ports, serving a catalogue with one column changed. */
    protected void serveCatalogueWith(String column, String value) throws IOException {
        List<String> lines = Files.readAllLines(StandIns.DATA.resolve("categories.tsv"), StandardCharsets.UTF_8);
        // The header row names the columns; the column's position there picks the cell to replace
        // in every data row.
        int index = List.of(lines.get(0).split("\t")).indexOf(column);
        List<String> changed = new ArrayList<>();
        changed.add(lines.get(0));
        for (String line : lines.subList(1, lines.size())) {
            // A limit of -1 keeps trailing empty cells, so each row keeps the header's width when
            // it is joined back.
            String[] cells = line.split("\t", -1);
            cells[index] = value;
            changed.add(String.join("\t", cells));
        }
        // Written into the temporary folder, so each test's altered catalogue disappears with it.
        Path file = folder.newFile().toPath();
        Files.write(file, changed, StandardCharsets.UTF_8);
        restartServers(file);
    }

    protected void restartServers(Path catalogue) throws IOException {
        // The current ports are kept so the new servers listen where the app's configured
        // addresses already point.
        int configPort = servers.config.port();
        int youTubePort = servers.youTube.port();
        servers.close();
        servers = new StandIns(catalogue, configPort, youTubePort);
    }

    /** Runs the main looper, with time passing, until the condition holds (10 s at most). */
    protected static void waitUntil(BooleanSupplier condition) {
        // Ten-second deadline, checked before each step, so a condition that never holds fails
        // with "timed out" rather than hanging.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Advances the looper clock 50 ms to fire delayed messages; the short real sleep gives
            // background threads time to deliver results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A final 500 ms idle after success lets follow-on posts run, which is why waitUntil(() ->
        // true) works as a plain settle step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The launcher that the manifest names, started anew and with its categories loaded. */
    protected TabsActivity startHome() {
        // Earlier screens are destroyed first, so only one home screen is live.
        closeScreens();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.miritra.NewHitPunjabiSongs");
        // Confirms that the manifest's launcher is TabsActivity before it is started.
        assertEquals(TabsActivity.class.getName(), launch.getComponent().getClassName());
        final TabsActivity home = start(TabsActivity.class, launch);
        // Also returns when home finishes or shows an alert, so tests of failing loads get the
        // screen back instead of a timeout.
        waitUntil(() -> ((RecyclerView) home.findViewById(R.id.categoriesList)).getAdapter() != null
                || home.isFinishing() || org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null);
        return home;
    }

    /** The intent that a tap on the home screen's row (or on a carousel's item) starts. */
    protected Intent intentFromHome(int row, int item) {
        TabsActivity home = startHome();
        View tapped = row((RecyclerView) home.findViewById(R.id.categoriesList), row);
        // A featured row is itself a RecyclerView; a trending row holds its carousel under
        // trendingList.
        if (item >= 0) {
            RecyclerView carousel = tapped instanceof RecyclerView ? (RecyclerView) tapped
                    : (RecyclerView) tapped.findViewById(R.id.trendingList);
            tapped = carousel.getChildAt(item);
        }
        tapped.performClick();
        return nextStarted(home);
    }

    /** The four menu items start the intents that Utillities builds. */
    protected static void assertMenuActions(Activity screen) {
        shadowOf(screen).clickMenuItem(R.id.more);
        assertEquals(Global.MoreAppsUrl, nextStarted(screen).getDataString());
        shadowOf(screen).clickMenuItem(R.id.privacy);
        assertEquals(Global.PrivacyPolicyUrl, nextStarted(screen).getDataString());
        shadowOf(screen).clickMenuItem(R.id.rate);
        assertEquals("http://play.google.com/store/apps/details?id=com.miritra.NewHitPunjabiSongs",
                nextStarted(screen).getDataString());
        shadowOf(screen).clickMenuItem(R.id.share);
        // The chooser wraps the share intent in EXTRA_INTENT, so the text is read from the inner
        // intent.
        Intent share = nextStarted(screen).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Hit Video Songs: http://play.google.com/store/apps/details?id=com.miritra.NewHitPunjabiSongs",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    protected static View row(RecyclerView list, int position) {
        // Only laid-out rows have holders, so a row off screen fails here with its position.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row at " + position, holder);
        return holder.itemView;
    }

    protected static Intent nextStarted(Activity activity) {
        // Idling first lets work posted by a click start its activity before the queue is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Each call consumes one started intent, so repeated calls return later starts in order.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        return intent;
    }

    protected <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        started.add(controller);
        // setup() takes the activity through create, start, resume and makes it visible, so its
        // views and menu are ready.
        return controller.setup().get();
    }
}
