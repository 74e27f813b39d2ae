/*
 * Robolectric tests of the paid and unpaid paths. Each test starts unpaid and builds MainActivity
 * or PurchaseActivity. The tests check the banner, the drawer's remove-ads item and the stored
 * IS_PREMIUM preference. They also check log lines from the billing, ad and analytics code, read
 * through helpers from MainActivityTest. BillingClient.setOwnedForTest sets whether queryPurchases
 * reports no_ads as owned.
 */
package com.lantenix.nailsdesigns;

import static com.lantenix.nailsdesigns.MainActivityTest.clickDrawerItem;
import static com.lantenix.nailsdesigns.MainActivityTest.loaded;
import static com.lantenix.nailsdesigns.MainActivityTest.logged;
import static com.lantenix.nailsdesigns.MainActivityTest.prefs;
import static com.lantenix.nailsdesigns.MainActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.lantenix.nailsdesigns.billing.BillingManager;
import com.lantenix.nailsdesigns.purchase.PurchaseActivity;
import com.mikepenz.fastadapter.FastAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {

    /**
     * Resets the static premium flag and the owned flag before every test, so no test inherits a
     * purchase from another.
     */
    @Before
    public void setUp() throws Exception {
        CatalogueServer.start();
        BillingManager.setPremium(false);
        BillingClient.setOwnedForTest("no_ads", false);
    }

    private static MainActivity startMain() throws InterruptedException {
        // Runs the activity through create, start and resume, then passes it through
        // MainActivityTest.loaded.
        return loaded(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    private static boolean offersRemoveAds(MainActivity activity) {
        RecyclerView list = activity.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_recycler_view);
        // getPosition gives -1 when no drawer item has that identifier, so a result of 0 or more
        // means the item is shown.
        return ((FastAdapter<?>) list.getAdapter()).getPosition(MainActivity.MENU_ITEM_NOADS) >= 0;
    }

    @Test
    public void anUnpaidUserSeesTheBannerAndRemoveAds() throws Exception {
        MainActivity activity = startMain();
        // Waits for the purchase query to be logged, so the premium check has happened before the
        // asserts.
        waitFor(() -> logged("BillingClient", "queryPurchases"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.startAppBanner).getVisibility());
        assertTrue(offersRemoveAds(activity));
        // The default is true, so this passes only if false was actually stored.
        assertFalse(prefs().getBoolean("IS_PREMIUM", true));
        assertTrue(logged("StartAppSDK", "returnAds=true"));
        // 180 is the same value as AdManager's SECONDS_BETWEEN_ADS.
        assertTrue(logged("StartAppAd", "secondsBetweenAds=180"));
    }

    @Test
    public void anOwnedPurchaseRemovesTheBannerAndTheItem() throws Exception {
        BillingClient.setOwnedForTest("no_ads", true);
        MainActivity activity = startMain();
        // Polls, since the banner may hide only after setup has returned.
        waitFor(() -> activity.findViewById(R.id.startAppBanner).getVisibility() == View.GONE);
        assertFalse(offersRemoveAds(activity));
        // The default is false here, so only a stored true passes.
        assertTrue(prefs().getBoolean("IS_PREMIUM", false));
        assertTrue(BillingManager.isPremium());
    }

    @Test
    public void thePremiumPreferenceTurnsAdsOffAtTheNextStart() throws Exception {
        // commit writes synchronously, so the flag is stored before the activity starts.
        prefs().edit().putBoolean("IS_PREMIUM", true).commit();
        startMain();
        assertTrue(logged("StartAppSDK", "returnAds=false"));
        assertTrue(logged("StartAppAd", "splash disabled"));
    }

    @Test
    public void purchaseUpdatesSendTheirEvents() throws Exception {
        MainActivity activity = startMain();
        // Calls the listener directly, with no purchase flow, passing a null list for a cancel or
        // an error.
        activity.onPurchasesUpdated(BillingClient.BillingResponse.USER_CANCELED, null);
        assertTrue(logged("Tracker", "Cancelled"));
        activity.onPurchasesUpdated(BillingClient.BillingResponse.ERROR, null);
        // The billing library's ERROR response code is 6, and the logged event carries that
        // number.
        assertTrue(logged("Tracker", "=6"));

        BillingClient.setOwnedForTest("no_ads", true);
        // Once no_ads is marked owned, a new client's query yields a Purchase list to hand to the
        // listener.
        List<Purchase> owned = BillingClient.newBuilder(activity).build()
                .queryPurchases(BillingClient.SkuType.INAPP).getPurchasesList();
        activity.onPurchasesUpdated(BillingClient.BillingResponse.OK, owned);
        assertTrue(logged("Tracker", "Purchased"));
        // A successful no_ads purchase removes the drawer item without restarting the activity.
        assertFalse(offersRemoveAds(activity));
    }

    @Test
    public void removeAdsOpensThePurchaseScreen() throws Exception {
        MainActivity activity = startMain();
        clickDrawerItem(activity, MainActivity.MENU_ITEM_NOADS);
        // Robolectric records started intents instead of launching them; the next one must target
        // PurchaseActivity.
        assertEquals(PurchaseActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void thePurchaseScreenShowsTheProductAndBuyingLaunchesTheFlowUnpaid() throws Exception {
        PurchaseActivity activity = Robolectric.buildActivity(PurchaseActivity.class).setup().get();
        TextView title = activity.findViewById(R.id.product_title);
        // The product details arrive asynchronously, so the title is polled until it has text.
        waitFor(() -> title.getText().length() > 0);
        assertEquals("Remove ads", title.getText().toString());
        assertEquals("Removes all ads from the app",
                ((TextView) activity.findViewById(R.id.product_description)).getText().toString());
        Button buy = activity.findViewById(R.id.buy_button);
        assertEquals("$1.99", buy.getText().toString());
        assertTrue(buy.isEnabled());

        buy.performClick();
        waitFor(() -> logged("BillingClient", "launchBillingFlow sku=no_ads"));
        assertTrue(logged("FirebaseAnalytics", "button_pressed"));
        // Launching the flow alone does not grant premium.
        assertFalse(BillingManager.isPremium());

        activity.onSupportNavigateUp();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bothBillingManagersShareThePremiumState() throws Exception {
        PurchaseActivity activity = Robolectric.buildActivity(PurchaseActivity.class).setup().get();
        BillingClient.setOwnedForTest("no_ads", true);
        // Refreshing through the activity's billing manager must update the static state, and both
        // must then report premium.
        activity.billingManager.refresh();
        assertTrue(BillingManager.isPremium());
        assertTrue(activity.billingManager.isPremium());
    }
}
