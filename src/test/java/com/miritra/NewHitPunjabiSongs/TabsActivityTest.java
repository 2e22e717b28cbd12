package com.miritra.NewHitPunjabiSongs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.eyalbira.loadingdots.LoadingDots;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.StandIns;

@RunWith(RobolectricTestRunner.class)
public class TabsActivityTest {
    private StandIns servers;

    @Before
    public void startServers() throws Exception {
        servers = new StandIns();
    }

    @After
    public void stopServers() {
        servers.close();
    }

    @Test
    public void startsAsTheManifestDeclaresIt() throws Exception {
        ActivityController<TabsActivity> controller = Robolectric.buildActivity(TabsActivity.class).setup();
        TabsActivity activity = controller.get();
        assertNotNull(activity.findViewById(R.id.toolbar));
        assertTrue(activity.findViewById(R.id.loadingdots) instanceof LoadingDots);
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.categoriesList);
        long end = System.currentTimeMillis() + 10000;
        while (grid.getAdapter() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull(grid.getAdapter());
        System.out.println("items " + grid.getAdapter().getItemCount());
    }
}
