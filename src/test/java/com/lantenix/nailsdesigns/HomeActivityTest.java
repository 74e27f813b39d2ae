/*
 * Robolectric tests that drive HomeActivity against the local catalogue server: the grid, the
 * Colors filter, the drawer items, the banner and interstitial rules, and the Back order. setUp
 * starts the server, clears any replaced texts and resets premium ownership. Each test then calls
 * start(), which builds the activity, fills the shared controller, activity, slider and drawer
 * fields, and waits for the full grid. tearDown uses that controller, so every test must call
 * start(). Drawer motion only advances through frames(), and log checks use the static helpers
 * imported from MainActivityTest.
 */
package com.lantenix.nailsdesigns;

import static com.lantenix.nailsdesigns.MainActivityTest.logged;
import static com.lantenix.nailsdesigns.MainActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.android.billingclient.api.BillingClient;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.tabs.TabLayout;
import com.lantenix.nailsdesigns.billing.BillingManager;
import com.lantenix.nailsdesigns.details.NailDetailsActivity;
import com.lantenix.nailsdesigns.home.HomeActivity;
import com.lantenix.nailsdesigns.model.NailColor;
import com.lantenix.nailsdesigns.purchase.PurchaseActivity;
import com.lantenix.nailsdesigns.tabs.ColorsTab;
import com.mikepenz.materialdrawer.widget.MaterialDrawerSliderView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Set only in start(). tearDown dereferences it without a null check.
     */
    private ActivityController<HomeActivity> controller;
    private HomeActivity activity;
    private MaterialDrawerSliderView slider;
    private DrawerLayout drawer;

    @Before
    public void setUp() throws Exception {
        // Reuses the server if an earlier test class already started it, and always clears texts a
        // previous test replaced.
        CatalogueServer.start();
        // Both flags are reset so each test starts as a free user with banner ads. The premium
        // test sets ownership again before start().
        BillingManager.setPremium(false);
        BillingClient.setOwnedForTest("no_ads", false);
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private void start() throws InterruptedException {
        // setup() runs the activity through create, start and resume, so the catalogue request is
        // already under way when it returns.
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        activity = controller.get();
        slider = activity.findViewById(R.id.slider);
        // The slider sits directly inside the DrawerLayout. frames() and the open-state checks
        // need that layout, not the slider.
        drawer = (DrawerLayout) slider.getParent();
        // The catalogue arrives asynchronously. 24 is the full image count the tests expect for
        // "All", so reaching it means loading finished.
        waitFor(() -> grid() != null && grid().getCount() == 24);
    }

    private GridView grid() {
        return activity.findViewById(R.id.grid_view);
    }

    private int page() {
        return ((ViewPager2) activity.findViewById(R.id.view_pager)).getCurrentItem();
    }

    private static void idle() {
        // Runs every task already queued on the main looper without moving the fake clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs a second of frames; drawing a frame calls computeScroll, which moves the drawer. */
    private void frames() {
        // 60 steps of 16 ms advance about 0.96 s. No real frames are drawn, so computeScroll is
        // called by hand before each step to move the drawer.
        for (int i = 0; i < 60; i++) {
            drawer.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    private Intent tapSlider(long identifier) {
        // Looks up by identifier, not index, because positions shift when the remove-ads item is
        // removed for premium users.
        int position = slider.getItemAdapter().getAdapterPosition(identifier);
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so the item
        // must be visible in the slider list.
        slider.findViewHolderForAdapterPosition(position).itemView.performClick();
        frames();
        // Pops the next started intent, or gives null when the tap started nothing, for example
        // the images item.
        return shadowOf(activity).getNextStartedActivity();
    }

    private void showColors() {
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(1).select();
        idle();
    }

    @Test
    public void gridShowsTheCatalogueAColorFiltersItAndAnImageOpens() throws Exception {
        start();
        assertEquals(24, grid().getCount());
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals("Recent", tabs.getTabAt(0).getText().toString());
        assertEquals("Colors", tabs.getTabAt(1).getText().toString());
        showColors();
        ListView colors = (ListView) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ColorsTab).findFirst().get().getView();
        // The Colors list rows follow NailColor order, so the ordinal serves as the row, position
        // and id.
        int pink = NailColor.PINK.ordinal();
        colors.performItemClick(colors.getChildAt(pink), pink, pink);
        idle();
        // Choosing a color switches the pager back to the Recent page.
        assertEquals(0, page());
        assertEquals(2, grid().getCount());
        grid().getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(NailDetailsActivity.class.getName(), intent.getComponent().getClassName());
        // The expected extra ties the grid cell at index 1 to the second pink image.
        assertEquals("http://127.0.0.1:8765/catalogue/img/pink_2.png", intent.getStringExtra("nailPhotoUrl"));
    }

    @Test
    public void drawerItemsOpenTheirPagesAndRemoveAdsGoesWhenPremium() throws Exception {
        start();
        View adContainer = activity.findViewById(R.id.ad_view_container);
        assertEquals(View.VISIBLE, adContainer.getVisibility());
        // Before any purchase, the remove-ads item sits at adapter position 3.
        assertEquals(MainActivity.MENU_ITEM_NOADS, slider.getItemAdapter().getAdapterItem(3).getIdentifier());
        showColors();
        drawer.openDrawer(slider);
        frames();
        // Tapping the images item from the Colors page both closes the drawer and returns to page
        // 0.
        tapSlider(MainActivity.MENU_ITEM_IMAGES);
        assertEquals(0, page());
        assertFalse(drawer.isDrawerOpen(slider));
        // With no app installed for the page, the like item opens the plain page URL from
        // resources.
        Intent like = tapSlider(MainActivity.MENU_ITEM_FACEBOOK);
        assertEquals(Intent.ACTION_VIEW, like.getAction());
        assertEquals(activity.getString(R.string.facebook_url), like.getDataString());
        assertEquals(WebViewActivity.class.getName(), tapSlider(MainActivity.MENU_ITEM_PRIVACY).getComponent().getClassName());
        assertEquals(PurchaseActivity.class.getName(), tapSlider(MainActivity.MENU_ITEM_NOADS).getComponent().getClassName());

        // Ownership changes after creation. The pause and resume make the activity read it again,
        // which hides the banner container and drops the item, so its position becomes -1.
        BillingClient.setOwnedForTest("no_ads", true);
        controller.pause().resume();
        idle();
        assertEquals(View.GONE, adContainer.getVisibility());
        assertEquals(-1, slider.getItemAdapter().getAdapterPosition(MainActivity.MENU_ITEM_NOADS));
    }

    @Test
    public void premiumUserGetsNoBannerNoRemoveAdsNoInterstitial() throws Exception {
        // Set before start() so the very first creation already sees a premium user.
        BillingClient.setOwnedForTest("no_ads", true);
        start();
        assertEquals(View.GONE, activity.findViewById(R.id.ad_view_container).getVisibility());
        assertEquals(-1, slider.getItemAdapter().getAdapterPosition(MainActivity.MENU_ITEM_NOADS));
        assertFalse(logged("StartAppAd", "interstitial shown"));
        assertFalse(logged("AdView", "loadAd"));
    }

    @Test
    public void bannerLogsItsEventsAndRetriesAFailedLoadOnResume() throws Exception {
        start();
        AdView adView = (AdView) ((ViewGroup) activity.findViewById(R.id.ad_view_container)).getChildAt(0);
        // The impression event is logged later than setup, so the test waits for it before
        // checking the loaded event.
        waitFor(() -> logged("FirebaseAnalytics", "logEvent ad_impression"));
        assertTrue(logged("FirebaseAnalytics", "logEvent ad_banner {ad_status=ad_loaded}"));
        // Calling the listener directly simulates a failed load. The logged bundle is expected to
        // show the error code 3 and the failed status.
        adView.getAdListener().onAdFailedToLoad(new LoadAdError(3, "no fill"));
        assertTrue(logged("FirebaseAnalytics", "logEvent ad_banner {ad_fail_code=3, ad_status=failed_load}"));
        // Clearing the log ensures the loadAd match comes only from the retry on resume, not from
        // the first load.
        ShadowLog.clear();
        controller.pause().resume();
        assertTrue(logged("AdView", "loadAd"));
    }

    @Test
    public void interstitialShowsAtMostEvery180Seconds() throws Exception {
        start();
        assertTrue(logged("StartAppAd", "interstitial shown in HomeActivity"));
        SharedPreferences prefs = MainActivityTest.prefs();
        ShadowLog.clear();
        // 179 s ago is under the 180 s gap, so no interstitial. 181 s is over it, so one shows.
        // commit() writes synchronously, so the value is visible to the next call.
        prefs.edit().putLong("last_ad", System.currentTimeMillis() - 179_000).commit();
        // Calls the ad manager's resume callback directly, without taking the whole activity
        // through pause and resume.
        activity.adManager.onActivityResumed(activity);
        assertFalse(logged("StartAppAd", "interstitial shown"));
        prefs.edit().putLong("last_ad", System.currentTimeMillis() - 181_000).commit();
        activity.adManager.onActivityResumed(activity);
        assertTrue(logged("StartAppAd", "interstitial shown"));
    }

    @Test
    public void backClosesTheDrawerThenGoesToRecentThenLeaves() throws Exception {
        start();
        showColors();
        drawer.openDrawer(slider);
        frames();
        assertTrue(drawer.isDrawerOpen(slider));
        // The first Back only closes the drawer and leaves the Colors page. The second goes to
        // Recent, and only the third finishes.
        activity.onBackPressed();
        frames();
        assertFalse(drawer.isDrawerOpen(slider));
        assertEquals(1, page());
        activity.onBackPressed();
        idle();
        assertEquals(0, page());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
