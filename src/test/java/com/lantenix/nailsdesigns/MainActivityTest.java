package com.lantenix.nailsdesigns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lantenix.nailsdesigns.tabs.RecentTab;

import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        CatalogueServer.start();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private MainActivity start() throws InterruptedException {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        waitFor(() -> ((ViewPager) activity.findViewById(R.id.pager)).getAdapter() != null
                || activity.findViewById(R.id.no_internet_container).isShown());
        return activity;
    }

    @Test
    public void startsAndShowsTheCatalogueImagesInRecent() throws Exception {
        MainActivity activity = start();
        ViewPager pager = activity.findViewById(R.id.pager);
        RecentTab recent = (RecentTab) ((com.lantenix.nailsdesigns.adapters.ViewPagerAdapter) pager.getAdapter()).getRegisteredFragment(0);
        assertEquals(24, recent.getGridView().getAdapter().getCount());
        assertEquals("Images: All", activity.getTitle().toString());
    }
}
