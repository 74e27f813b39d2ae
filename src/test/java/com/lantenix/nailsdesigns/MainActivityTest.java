/*
 * Robolectric tests of MainActivity loading the catalogue from the local server, falling back when
 * one list fails, showing the retry panel, checking versions, filtering by color, and handling
 * drawer items and Back. It also holds the static helpers the other test classes import for
 * waiting on the main looper, reading captured logs, preferences and installed packages, and
 * tapping drawer items. Tests that change a served file call CatalogueServer.replace before
 * start(), because loading begins during setup. start() then waits through loaded() until either
 * the pager has an adapter or the no-internet panel shows, and the test asserts counts, titles,
 * toasts and intents.
 */
package com.lantenix.nailsdesigns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.webkit.WebView;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import android.widget.ListView;

import com.lantenix.nailsdesigns.adapters.ViewPagerAdapter;
import com.lantenix.nailsdesigns.manager.DataManager;
import com.lantenix.nailsdesigns.model.NailColor;
import com.lantenix.nailsdesigns.model.NailModel;
import com.lantenix.nailsdesigns.tabs.RecentTab;
import com.mikepenz.fastadapter.FastAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Holds the controller of the last activity built through start(). tearDown skips it when it
     * is still null.
     */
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
        // Uses wall-clock time, not the looper clock, because the catalogue download and the
        // server run on other threads.
        long end = System.currentTimeMillis() + 10_000;
        // The condition is checked first, so a condition that already holds returns without
        // sleeping or idling.
        while (!condition.getAsBoolean()) {
            // Fails the test with "timed out" once ten seconds pass with the condition still
            // false.
            assertTrue("timed out", System.currentTimeMillis() < end);
            // The sleep gives background threads time to post results, and the idle then runs
            // those callbacks on the main thread.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static RecentTab recentTab(MainActivity activity) {
        ViewPager pager = activity.findViewById(R.id.pager);
        // Position 0 of the pager is the Recent tab. The cast fails if another fragment is
        // registered there.
        return (RecentTab) ((ViewPagerAdapter) pager.getAdapter()).getRegisteredFragment(0);
    }

    static int shownCount(MainActivity activity) {
        // Counts the adapter's items, not the grid's visible children, so cells off screen are
        // included.
        return recentTab(activity).getGridView().getAdapter().getCount();
    }

    /** The app's preferences file, which MainActivity and the DI share. */
    static android.content.SharedPreferences prefs() {
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        // Uses the file name from the app's string resources, so the tests read and seed the same
        // values the app does.
        return app.getSharedPreferences(app.getString(R.string.preferences_name), android.content.Context.MODE_PRIVATE);
    }

    /** Taps the drawer item with the identifier, as a user would. */
    static void clickDrawerItem(Activity activity, long identifier) {
        RecyclerView list = activity.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_recycler_view);
        // Maps the identifier to an adapter position. An absent item gives -1, and the next line
        // then fails on a null holder.
        int position = ((FastAdapter<?>) list.getAdapter()).getPosition(identifier);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Runs the work the click posted to the main looper before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether a log line of the tag (a stand-in's class name, or any tag for null) holds the text. */
    static boolean logged(String tag, String text) {
        // A null tag matches any tag. The text only has to appear inside the message, not equal
        // it.
        return ShadowLog.getLogs().stream()
                .anyMatch(item -> (tag == null || tag.equals(item.tag)) && item.msg.contains(text));
    }

    /** Installs an enabled app with the package name on the test device. */
    static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // The package gets an ApplicationInfo marked enabled, so it appears as an installed app
        // that can be used.
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.enabled = true;
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    MainActivity start() throws InterruptedException {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // setup() only starts the load, so the activity is returned once loaded() sees the
        // catalogue or the panel.
        return loaded(controller.get());
    }

    /** Waits until the activity shows the catalogue or the no-internet panel. */
    static MainActivity loaded(MainActivity activity) throws InterruptedException {
        // Either outcome ends the wait, which lets the server-down test use the same helper.
        waitFor(() -> ((ViewPager) activity.findViewById(R.id.pager)).getAdapter() != null
                || activity.findViewById(R.id.no_internet_container).isShown());
        return activity;
    }

    @Test
    public void startsAndShowsTheCatalogueImagesInRecent() throws Exception {
        // Built directly so the dialog shown during setup can be captured before the catalogue
        // arrives.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof android.app.ProgressDialog);
        MainActivity activity = start();
        // That loading dialog must be closed once a loaded activity is shown.
        assertFalse(loading.isShowing());
        assertEquals(24, shownCount(activity));
        assertEquals("Images: All", activity.getTitle().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tabs).getVisibility());
    }

    @Test
    public void whenTheImagesFailTheVideosShowWithAToast() throws Exception {
        // An empty image list makes image loading fail. The activity falls back to the 12 videos,
        // with a video title and a toast.
        CatalogueServer.replace("/catalogue/images.txt", "");
        MainActivity activity = start();
        assertEquals(12, shownCount(activity));
        assertEquals("Videos: All", activity.getTitle().toString());
        assertEquals("An error occurred while loading images.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void whenTheVideosFailTheImagesShowWithAToast() throws Exception {
        // The converse case: the 24 images still show and the toast names videos.
        CatalogueServer.replace("/catalogue/videos.txt", "");
        MainActivity activity = start();
        assertEquals(24, shownCount(activity));
        assertEquals("Images: All", activity.getTitle().toString());
        assertEquals("An error occurred while loading videos.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aVideoListWithoutSomeColorsStillLoadsTheOthers() throws Exception {
        // Only the red and pink lists are listed. The others are absent, yet loading succeeds with
        // two videos, one pink and no silver.
        CatalogueServer.replace("/catalogue/videos.txt",
                "http://127.0.0.1:8765/catalogue/videos/red.json\nhttp://127.0.0.1:8765/catalogue/videos/pink.json\n");
        DataManager data = start().dataManager;
        assertEquals(2, data.getAllVideos().size());
        assertEquals(1, data.getPinkVideos().size());
        assertEquals(0, data.getSilverVideos().size());
    }

    @Test
    public void withTheServerDownTheRetryPanelShowsAndRetryLoads() throws Exception {
        // Stopping the server makes every request fail, so start() returns on the no-internet
        // panel. The drawer stays locked closed while the panel shows.
        CatalogueServer.stop();
        MainActivity activity = start();
        assertTrue(activity.findViewById(R.id.no_internet_container).isShown());
        DrawerLayout drawer = activity.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_layout);
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(Gravity.START));

        // Creates a new server, since stop() removed the old one. Retry then loads the full
        // catalogue and unlocks the drawer.
        CatalogueServer.start();
        activity.findViewById(R.id.button_retry).performClick();
        waitFor(() -> ((ViewPager) activity.findViewById(R.id.pager)).getAdapter() != null);
        assertFalse(activity.findViewById(R.id.no_internet_container).isShown());
        assertEquals(24, shownCount(activity));
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(Gravity.START));
    }

    private static AlertDialog updateDialog() {
        // Filters for the androidx AlertDialog, which skips the platform progress dialog. Gives
        // null when no such dialog was shown.
        return (AlertDialog) ShadowDialog.getShownDialogs().stream()
                .filter(dialog -> dialog instanceof AlertDialog).findFirst().orElse(null);
    }

    @Test
    public void aNewerVersionOpensTheUpdateDialog() throws Exception {
        // Serving 2 is expected to trigger the update dialog. The unchanged file logs version 1 as
        // checked.
        CatalogueServer.replace("/catalogue/version.txt", "2\n");
        start();
        waitFor(() -> updateDialog() != null);
        assertEquals("Update available",
                ((TextView) updateDialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
    }

    @Test
    public void theSameVersionOpensNoDialog() throws Exception {
        start();
        // Waits for the check's log line so the assertion comes after the check. The idle then
        // runs any dialog the check posted.
        waitFor(() -> logged(null, "Version checked: 1"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, updateDialog());
    }

    private static void tapColor(MainActivity activity, NailColor color) {
        ViewPager pager = activity.findViewById(R.id.pager);
        // Page 1 holds the Colors list. The idle lets its fragment create the list view before the
        // rows are read.
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        ListView colors = (ListView) ((ViewPagerAdapter) pager.getAdapter()).getRegisteredFragment(1).getView();
        // Rows follow NailColor order, so the ordinal is used as the row, position and id.
        colors.performItemClick(colors.getChildAt(color.ordinal()), color.ordinal(), color.ordinal());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aColorTapShowsThatColorInRecentAndAllShowsEverything() throws Exception {
        MainActivity activity = start();
        tapColor(activity, NailColor.PINK);
        // A color tap returns the pager to the Recent page.
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
        assertEquals(2, shownCount(activity));
        NailModel first = (NailModel) recentTab(activity).getGridView().getAdapter().getItem(0);
        // The filtered grid holds the two pink images, and its first item's URL names pink.
        assertTrue(first.getContentUrl().contains("pink"));
        assertEquals("Images: Pink", activity.getTitle().toString());
        assertTrue(logged("Tracker", "Select color"));

        // ALL clears the filter and restores all 24 images.
        tapColor(activity, NailColor.ALL);
        assertEquals(24, shownCount(activity));
        assertEquals("Images: All", activity.getTitle().toString());
    }

    @Test
    public void theDrawerSwitchesBetweenVideosAndImagesOfTheColor() throws Exception {
        MainActivity activity = start();
        // The red filter is chosen on the Colors page and the pager stays there. Tapping the
        // videos item must return to page 0 and keep red, which gives one video.
        tapColor(activity, NailColor.RED);
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1);
        clickDrawerItem(activity, MainActivity.MENU_ITEM_VIDEOS);
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
        assertEquals("Videos: Red", activity.getTitle().toString());
        assertEquals(1, shownCount(activity));
        assertTrue(logged("Tracker", "Videos"));

        // Switching back to images keeps the color, giving the two red images.
        clickDrawerItem(activity, MainActivity.MENU_ITEM_IMAGES);
        assertEquals("Images: Red", activity.getTitle().toString());
        assertEquals(2, shownCount(activity));
    }

    @Test
    public void anImageTakesTheColorOfTheFirstColorWordInItsUrl() throws Exception {
        // Traced: red_rose is red, black_brown is black only because black comes first, goldsilver
        // is gold only, and plain gets no color. All four still count in the full list.
        CatalogueServer.replace("/catalogue/images.txt",
                "http://127.0.0.1:8765/img/red_rose.png\nhttp://127.0.0.1:8765/img/black_brown.png\nhttp://127.0.0.1:8765/img/goldsilver.png\nhttp://127.0.0.1:8765/img/plain.png\n");
        DataManager data = start().dataManager;
        assertEquals(4, data.getAllImageModels().size());
        assertEquals(1, data.getRedImages().size());
        assertEquals(1, data.getBlackImages().size());
        assertEquals(0, data.getBrownImages().size());
        assertEquals(1, data.getGoldImages().size());
        assertEquals(0, data.getSilverImages().size());
        assertEquals(NailColor.BLACK, data.getBlackImages().get(0).getColor());
    }

    @Test
    public void likeUsOpensTheFacebookPageInTheAppWhenItIsInstalled() throws Exception {
        MainActivity activity = start();
        // With no app installed, the like item opens this page URL as it is.
        String page = activity.getString(R.string.facebook_url);
        clickDrawerItem(activity, MainActivity.MENU_ITEM_FACEBOOK);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(page, intent.getDataString());
        assertTrue(logged("Tracker", "Facebook"));

        // After the package is installed, the same page is wrapped in the in-app URL scheme shown
        // below.
        install("com.facebook.katana");
        clickDrawerItem(activity, MainActivity.MENU_ITEM_FACEBOOK);
        assertEquals("fb://facewebmodal/f?href=" + page, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void privacyOpensThePrivacyPage() throws Exception {
        MainActivity activity = start();
        clickDrawerItem(activity, MainActivity.MENU_ITEM_PRIVACY);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        // Builds the privacy activity from the captured intent. Its WebView is the first child of
        // the content view.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView webView = (WebView) ((android.view.ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(activity.getString(R.string.privacy_url), shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void backClosesAnOpenDrawerFirstThenLeaves() throws Exception {
        MainActivity activity = start();
        DrawerLayout drawer = activity.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_layout);
        // Opens without animation. The short idle lets the layout settle in the open state.
        drawer.openDrawer(Gravity.START, false);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        activity.onBackPressed();
        // The drawer slides shut frame by frame.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        // With the drawer already closed, the second Back finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void screenViewsReachTheTracker() throws Exception {
        MainActivity activity = start();
        // The tracker logs a screen name when the activity starts. Moving to page 1 logs the
        // Colors pager screen.
        assertTrue(logged("Tracker", "screen=MainActivity"));
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1);
        assertTrue(logged("Tracker", "screen=Colors-pager"));
    }
}
