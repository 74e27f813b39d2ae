/*
 * Main screen of a nail-design gallery. It downloads image and video URL lists on an I/O thread,
 * sorts them into per-color lists inside the shared DataManager, and then shows them in a two-page
 * ViewPager. During onCreate it reads the stored premium flag, sets up ads to match it, connects
 * the billing client and builds the toolbar and navigation drawer before the download starts.
 * Drawer clicks and color choices reported by fragments change the content type or color in
 * DataManager, then push the matching list into the first tab's adapter. Three copies of the
 * premium state are kept in step by setPremium: the IS_PREMIUM preference, BillingManager's flag,
 * and the drawer item and banner.
 */
package com.lantenix.nailsdesigns;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.collection.SimpleArrayMap;
import androidx.core.util.Pair;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.lantenix.nailsdesigns.adapters.ViewPagerAdapter;
import com.lantenix.nailsdesigns.billing.BillingManager;
import com.lantenix.nailsdesigns.manager.DataManager;
import com.lantenix.nailsdesigns.model.ContentType;
import com.lantenix.nailsdesigns.model.NailColor;
import com.lantenix.nailsdesigns.model.NailModel;
import com.lantenix.nailsdesigns.purchase.PurchaseActivity;
import com.lantenix.nailsdesigns.slidingtab.SlidingTabLayout;
import com.lantenix.nailsdesigns.tabs.BaseFragment;
import com.lantenix.nailsdesigns.tabs.RecentTab;
import com.mikepenz.materialdrawer.AccountHeader;
import com.mikepenz.materialdrawer.AccountHeaderBuilder;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.DividerDrawerItem;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.ads.splash.SplashConfig;
import com.startapp.sdk.adsbase.AutoInterstitialPreferences;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Implements SelectedColorInterface so fragments can report a color pick through selectedColor,
 * and the two billing listeners so the BillingClient built in onCreate reports connection and
 * purchase events back to this activity.
 */
public class MainActivity extends BaseActivity implements BaseFragment.SelectedColorInterface, PurchasesUpdatedListener, BillingClientStateListener {

    /**
     * Drawer item identifiers, compared in the click listener and used to find, remove and re-add
     * the no-ads item; each value must differ from the others.
     */
    public static final long MENU_ITEM_IMAGES = 1L;
    public static final long MENU_ITEM_VIDEOS = 2L;
    public static final long MENU_ITEM_FACEBOOK = 3L;
    public static final long MENU_ITEM_NOADS = 4L;
    public static final long MENU_ITEM_PRIVACY = 5L;

    /**
     * Request codes for startActivityForResult; onActivityResult treats both the same way.
     */
    public static final int REQUEST_PURCHASE = 32874;
    public static final int REQUEST_PURCHASE_VIDEO = 32875;
    /**
     * Result code that, together with either request code, makes onActivityResult start the no-ads
     * billing flow.
     */
    public static final int RESULT_PURCHASE_START = 7843;

    private Toolbar toolbar;
    private SlidingTabLayout tabs;
    private ViewPager pager;
    private ViewPagerAdapter adapter;
    private Drawer navigationDrawer;
    private PrimaryDrawerItem imagesMenuItem;
    private PrimaryDrawerItem videosMenuItem;
    private PrimaryDrawerItem facebookMenuitem;
    private PrimaryDrawerItem privacyMenuItem;
    private PrimaryDrawerItem noAdsMenuItem;
    /**
     * Created lazily by showDialog and reused on later calls; the load error handler sets it to
     * null so the next showDialog builds a fresh one.
     */
    private ProgressDialog dialog;
    /**
     * Filled by getVideourls with one index URL per color; a later index line for the same color
     * replaces the earlier entry.
     */
    private SimpleArrayMap<NailColor, String> videoUrls = new SimpleArrayMap<>();

    private LinearLayout noNetContainer;
    private Button mButtonRetry;
    private Banner banner;
    private Tracker mTracker;
    private BillingClient billingClient;
    /**
     * Subscription of the most recent version check, kept so onPause can dispose it and no update
     * dialog is posted while the screen is paused.
     */
    private Disposable versionCheck;

    /**
     * This class never assigns it, yet initToolbar reads it during onCreate, so it has to be
     * filled before that point.
     */
    @Inject
    DataManager dataManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before the ad setup below, because it copies the stored premium flag into
        // BillingManager, and isPremium decides which ad branch is taken.
        initPreferences();

        // Plants the debug tree only while none is planted, so recreating the activity does not
        // add a second tree and print every log line twice.
        if (Timber.treeCount() == 0) {
            Timber.plant(new Timber.DebugTree());
        }

        // Premium users get the SDK initialised with splash disabled; everyone else gets auto
        // interstitials spaced at least 180 seconds apart plus a splash screen. The boolean passed
        // to init also differs between the two branches.
        if (BillingManager.isPremium()) {
            StartAppSDK.init(this, getString(R.string.said), false);
            StartAppAd.disableSplash();
        } else {
            StartAppSDK.init(this, getString(R.string.said), true);
            StartAppAd.enableAutoInterstitial();
            StartAppAd.setAutoInterstitialPreferences(new AutoInterstitialPreferences().setSecondsBetweenAds(180));
            StartAppAd.showSplash(this, savedInstanceState, new SplashConfig().setTheme(SplashConfig.Theme.ASHEN_SKY));
        }

        setContentView(R.layout.activity_main);

        // This activity is both the purchase listener and the connection listener, so
        // startConnection later calls onBillingSetupFinished or onBillingServiceDisconnected.
        billingClient = BillingClient.newBuilder(this).setListener(this).build();
        billingClient.startConnection(this);

        mTracker = ((NailsApplication) getApplication()).getDefaultTracker();

        banner = findViewById(R.id.startAppBanner);
        setBannerVisible(!BillingManager.isPremium());
        noNetContainer = findViewById(R.id.no_internet_container);
        mButtonRetry = findViewById(R.id.button_retry);
        // Retry shows the progress dialog again and repeats the whole load, meaning both the image
        // and video downloads, not only the one that failed.
        mButtonRetry.setOnClickListener(view -> {
            showDialog();
            loadNails();
        });
        // The non-cancelable dialog stays up until loadNails dismisses it, either after a
        // successful load or through handleError.
        showDialog();
        initToolbar();
        initMenu();
        // initMenu always adds the no-ads item, so for premium users it is removed here. This has
        // to come after initMenu, because navigationDrawer is only built there.
        if (BillingManager.isPremium()) {
            navigationDrawer.removeItem(MENU_ITEM_NOADS);
        }
        // Returns immediately; the results arrive later on the main thread through the subscriber
        // inside loadNails.
        loadNails();
    }

    /**
     * Reuses the existing dialog when there is one, so repeated retries do not stack up dialogs.
     */
    private void showDialog() {
        if (dialog == null) {
            dialog = new ProgressDialog(this);
            dialog.setTitle(getString(R.string.loading));
            dialog.setMessage(getString(R.string.loading_description));
            dialog.setIndeterminate(true);
            dialog.setCancelable(false);
        }
        dialog.show();
    }

    /**
     * Changes both the banner SDK state and the view's visibility; GONE also removes the banner's
     * space from the layout.
     */
    private void setBannerVisible(boolean isVisible) {
        if (isVisible) {
            banner.showBanner();
            banner.setVisibility(View.VISIBLE);
        } else {
            banner.hideBanner();
            banner.setVisibility(View.GONE);
        }
    }

    /**
     * Writes the current time to last_ad on every start. On the first run it only stores
     * IS_PREMIUM as false and leaves BillingManager at its own default; on later runs it copies
     * the stored flag into BillingManager. apply writes asynchronously.
     */
    private void initPreferences() {
        final SharedPreferences preferences = getSharedPreferences(getString(R.string.preferences_name), MODE_PRIVATE);
        final SharedPreferences.Editor editor = preferences.edit();

        editor.putLong("last_ad", System.currentTimeMillis());
        if (!preferences.contains("IS_PREMIUM")) {
            editor.putBoolean("IS_PREMIUM", false);
        } else {
            BillingManager.setPremium(preferences.getBoolean("IS_PREMIUM", false));
        }

        editor.apply();
    }

    private void initToolbar() {
        toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        // Title template filled with the content-type label, then the color label; the same call
        // is repeated after every change of type or color so the title stays in step.
        setTitle(String.format(getResources().getString(R.string.title_template), getContentTypeString(), getColorString()));
        getSupportActionBar().setDisplayShowTitleEnabled(true);
    }

    /**
     * The drawer items are kept in fields so setPremium can re-add noAdsMenuItem after it has been
     * removed.
     */
    private void initMenu() {
        // Create the AccountHeader
        AccountHeader headerResult = new AccountHeaderBuilder()
                .withActivity(this)
                .withHeaderBackground(R.drawable.drawer_header)
                .build();

        imagesMenuItem = new PrimaryDrawerItem().withIdentifier(MENU_ITEM_IMAGES).withName(R.string.menu_item_images).withIcon(R.drawable.ic_photo_black_24px);
        videosMenuItem = new PrimaryDrawerItem().withIdentifier(MENU_ITEM_VIDEOS).withName(R.string.menu_item_videos).withIcon(R.drawable.ic_videocam_black_24px);
        facebookMenuitem = new PrimaryDrawerItem().withIdentifier(MENU_ITEM_FACEBOOK).withName(R.string.like_us).withIcon(R.drawable.ic_like);
        noAdsMenuItem = new PrimaryDrawerItem().withIdentifier(MENU_ITEM_NOADS).withName(R.string.menu_item_remove_ads).withIcon(R.drawable.ic_lock_open_black_24px);
        privacyMenuItem = new PrimaryDrawerItem().withIdentifier(MENU_ITEM_PRIVACY).withName(R.string.menu_item_privacy).withIcon(R.drawable.ic_privacy_24px);

        //Create the drawer
        navigationDrawer = new DrawerBuilder()
                .withActivity(this)
                .withTranslucentStatusBar(true)
                .withActionBarDrawerToggle(true)
                .withAccountHeader(headerResult) //set the AccountHeader we created earlier for the header
                .withToolbar(toolbar)
                .withCloseOnClick(true)
                .addDrawerItems(
                        imagesMenuItem,
                        videosMenuItem,
                        new DividerDrawerItem(),
                        facebookMenuitem,
                        noAdsMenuItem,
                        privacyMenuItem
                )
                .withOnDrawerItemClickListener((view, position, drawerItem) -> {
                    // The content type is stored in DataManager first, because getNailModels and
                    // getContentTypeString read it on the following lines. The first tab's list is
                    // then replaced, scrolled to the top and shown.
                    if (drawerItem.getIdentifier() == MENU_ITEM_VIDEOS) {
                        dataManager.setContentType(ContentType.VIDEO);
                        ((RecentTab) adapter.getRegisteredFragment(0)).getAdapter().setNailModels(getNailModels());
                        scrollToTop();
                        setTitle(String.format(getResources().getString(R.string.title_template), getContentTypeString(), getColorString()));
                        pager.setCurrentItem(0);
                        mTracker.send(new HitBuilders.EventBuilder().setCategory("Menu").setAction("Videos").build());
                    } else if (drawerItem.getIdentifier() == MENU_ITEM_IMAGES) {
                        // Mirrors the video branch, with the IMAGE type and the images analytics
                        // action.
                        dataManager.setContentType(ContentType.IMAGE);
                        ((RecentTab) adapter.getRegisteredFragment(0)).getAdapter().setNailModels(getNailModels());
                        scrollToTop();
                        setTitle(String.format(getResources().getString(R.string.title_template), getContentTypeString(), getColorString()));
                        pager.setCurrentItem(0);
                        mTracker.send(new HitBuilders.EventBuilder().setCategory("Menu").setAction("Images").build());
                    } else if (drawerItem.getIdentifier() == MENU_ITEM_FACEBOOK) {
                        // Opens the page through newFacebookIntent, which picks either the
                        // installed app or a browser URL.
                        mTracker.send(new HitBuilders.EventBuilder().setCategory("Menu").setAction("Facebook").build());
                        startActivity(newFacebookIntent());
                    } else if (drawerItem.getIdentifier() == MENU_ITEM_NOADS) {
                        mTracker.send(new HitBuilders.EventBuilder().setCategory("Menu").setAction("Purchase").build());
                        // The result comes back through onActivityResult, which starts the billing
                        // flow only if RESULT_PURCHASE_START is returned.
                        startActivityForResult(new Intent(this, PurchaseActivity.class), REQUEST_PURCHASE);
                    } else if (drawerItem.getIdentifier() == MENU_ITEM_PRIVACY) {
                        mTracker.send(new HitBuilders.EventBuilder().setCategory("Menu").setAction("Privacy").build());
                        startActivity(new Intent(this, WebViewActivity.class));
                    }
                    // Returning false leaves the click unconsumed, so the drawer still closes on
                    // its own, as withCloseOnClick(true) asks.
                    return false;
                })
                .build();
    }

    /**
     * zip waits for both results, and each source maps its error to false, so one failed download
     * cannot cancel the other. Both callables block, and they are subscribed on the single I/O
     * thread chosen for the zip, so the image load finishes before the video load begins. Each
     * boolean means "a non-empty list was loaded", not only "the request succeeded".
     */
    private void loadNails() {
        Observable.zip(
                getImageurlsObs(getString(R.string.imgurl)).onErrorReturn(e -> false),
                getVideourlsObs(getString(R.string.videourl)).onErrorReturn(e -> false),
                (b, b1) -> new Pair<>(b, b1))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pair -> {
                    // Example: images true and videos false set up the UI, select the images item
                    // and show a toast about videos. Only false and false together lead to the
                    // error view with a locked drawer.
                    if (!pair.first && !pair.second) {
                        enableMenu(false);
                        handleError();
                    } else {
                        setupUi();
                        if (!pair.first) {
                            navigationDrawer.setSelection(MENU_ITEM_VIDEOS);
                            Toast.makeText(this, "An error occurred while loading images.", Toast.LENGTH_LONG).show();
                            mTracker.send(new HitBuilders.EventBuilder().setCategory("Error").setAction("Loading all images").build());
                        }
                        if (!pair.second) {
                            navigationDrawer.setSelection(MENU_ITEM_IMAGES);
                            Toast.makeText(this, "An error occurred while loading videos.", Toast.LENGTH_LONG).show();
                            mTracker.send(new HitBuilders.EventBuilder().setCategory("Error").setAction("Loading all videos").build());
                        }
                        enableMenu(true);
                        dismissDialog();
                    }
                }, e -> {
                    try {
                        handleError();
                    } catch (IllegalArgumentException e1) {
                        e1.printStackTrace();
                    } finally {
                        dialog = null;
                    }
                });
    }

    /**
     * When disabled, the drawer is locked closed and the toolbar's drawer indicator is hidden, so
     * the menu cannot be opened by swipe or by button.
     */
    private void enableMenu(boolean enable) {
        navigationDrawer.getDrawerLayout().setDrawerLockMode(enable ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        navigationDrawer.getActionBarDrawerToggle().setDrawerIndicatorEnabled(enable);
    }

    /**
     * Shows the retry container and drops the progress dialog; the retry button then restarts the
     * load.
     */
    private void handleError() {
        noNetContainer.setVisibility(View.VISIBLE);
        dismissDialog();
        Timber.d("Error loading content");
    }

    /**
     * Guards against both a null dialog and one that is already hidden, since it is called from
     * several paths, including onDestroy.
     */
    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Builds a fresh adapter with two pages on every call. The RecentTab casts elsewhere rely on
     * page 0 of this adapter being that fragment, and on setupUi having run before those casts.
     */
    private void setupUi() {
        CharSequence[] titles = {getString(R.string.pager_recent), getString(R.string.pager_colors)};

        adapter = new ViewPagerAdapter(getSupportFragmentManager(), titles, 2);

        pager = findViewById(R.id.pager);
        pager.setAdapter(adapter);

        tabs = findViewById(R.id.tabs);
        tabs.setDistributeEvenly(true);
        // Every tab gets the same indicator color, whatever its position.
        tabs.setCustomTabColorizer(position -> getResources().getColor(R.color.tabsScrollColor));
        tabs.setViewPager(pager);
        noNetContainer.setVisibility(View.GONE);

        // Sends a separate analytics screen view for each page selected; any other position sends
        // nothing.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        mTracker.setScreenName("Recent-pager");
                        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
                        break;
                    case 1:
                        mTracker.setScreenName("Colors-pager");
                        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
                        break;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes lead to the same no-ads billing flow, and any other result code is
        // ignored.
        if ((requestCode == REQUEST_PURCHASE || requestCode == REQUEST_PURCHASE_VIDEO) && resultCode == RESULT_PURCHASE_START) {
            billingClient.launchBillingFlow(this, BillingManager.getNoAdsParams());
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first and only leaves the activity when the drawer is already
        // closed.
        if (navigationDrawer.isDrawerOpen()) {
            navigationDrawer.closeDrawer();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialog before the window goes away, so a showing dialog is not left
        // attached to a destroyed activity.
        dismissDialog();
        super.onDestroy();
    }

    /**
     * If the app package checked here is installed and enabled, the page URL is wrapped in that
     * app's URI scheme. If the package is missing, NameNotFoundException is ignored and the plain
     * web URL opens in whatever handles ACTION_VIEW.
     */
    public Intent newFacebookIntent() {
        String facebookUrl = getString(R.string.facebook_url);
        Uri uri = Uri.parse(facebookUrl);
        try {
            ApplicationInfo applicationInfo = getPackageManager().getApplicationInfo("com.facebook.katana", 0);
            if (applicationInfo.enabled) {
                // Open the page in the Facebook app when it is installed
                uri = Uri.parse("fb://facewebmodal/f?href=" + facebookUrl);
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return new Intent(Intent.ACTION_VIEW, uri);
    }

    /**
     * Scrolls the first tab's grid back to position 0 after its list has been replaced.
     */
    private void scrollToTop() {
        ((RecentTab) adapter.getRegisteredFragment(0)).getGridView().smoothScrollToPosition(0);
    }

    /**
     * Returns true only when at least one image URL was read; as a side effect, getImageUrls fills
     * every image list in DataManager.
     */
    public Observable<Boolean> getImageurlsObs(String url) {
        return Observable.fromCallable(() -> {
            List<NailModel> nailModels = getImageUrls(url);
            return nailModels != null && !nailModels.isEmpty();
        });
    }

    /**
     * Expects a plain-text body with one image URL per line; each line serves as both content URL
     * and thumbnail. If reading fails partway, the lines read so far are kept, and the steps below
     * still store and split them.
     */
    public List<NailModel> getImageUrls(String url) {
        List<NailModel> nailModels = new ArrayList<>();
        URL myurl = null;
        try {
            myurl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(myurl.openConnection());
            conn.setUseCaches(false);
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            BufferedInputStream is = new BufferedInputStream(conn.getInputStream());
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            String line;
            nailModels = new ArrayList<>();
            while ((line = reader.readLine()) != null) {
                nailModels.add(new NailModel().setContentUrl(line).setThumbnail(line).setContentType(ContentType.IMAGE));
            }
            Timber.d("Urls loaded");
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        } finally {
            conn.disconnect();
        }

        dataManager.setAllImages(nailModels);
        // Shuffles the list DataManager returns before the color split below walks it.
        Collections.shuffle(dataManager.getAllImageModels());

        List<NailModel> reds = new ArrayList<>();
        List<NailModel> pinks = new ArrayList<>();
        List<NailModel> purples = new ArrayList<>();
        List<NailModel> blues = new ArrayList<>();
        List<NailModel> greens = new ArrayList<>();
        List<NailModel> yellows = new ArrayList<>();
        List<NailModel> oranges = new ArrayList<>();
        List<NailModel> browns = new ArrayList<>();
        List<NailModel> blacks = new ArrayList<>();
        List<NailModel> whites = new ArrayList<>();
        List<NailModel> golds = new ArrayList<>();
        List<NailModel> silvers = new ArrayList<>();

        // Each model gets the first color word found in its URL, checked in the order red, pink,
        // purple, blue, green, yellow, orange, black, brown, white, gold, silver. Example: a URL
        // containing both blue and white goes only to the blue list. A URL containing none of the
        // words gets no color and appears only in the list of all images. These are plain
        // substring tests, so a word that merely contains "red" also counts as red.
        for (int i = 0; i < dataManager.getAllImageModels().size(); i++) {
            if (dataManager.getAllImageModels().get(i).getContentUrl().contains("red")) {
                reds.add(dataManager.getAllImageModels().get(i).setColor(NailColor.RED));
            } else if (dataManager.getAllImageModels().get(i).getContentUrl().contains("pink")) {
                pinks.add(dataManager.getAllImageModels().get(i).setColor(NailColor.PINK));
            } else if (dataManager.getAllImageModels().get(i).getContentUrl().contains("purple")) {
                purples.add(dataManager.getAllImageModels().get(i).setColor(NailColor.PURPLE));
            } else if (dataManager.getAllImageModels().get(i).getContentUrl().contains("blue")) {
                blues.add(dataManager.getAllImageModels().get(i).setColor(NailColor.BLUE));
            } else if (dataManager.getAllImageModels().get(i).getContentUrl().contains("green")) {
                greens.add(dataManager.getAllImageModels().get(i).setColor(NailColor.GREEN));
            } else if (dataManager.getAllImageModels().get(i).getContentUrl().contains("yellow")) {
                yellows.add(dataManager.getAllImageModels().get(i).setColor(NailColor.YELLOW));
            } else if (dataManager.getAllImageModels().get(i).getContentUrl().contains("orange")) {
                oranges.add(dataManager.getAllImageModels().get(i).setColor(NailColor.ORANGE));
            } else if (dataManager.getAllImageModels().get(i).getContentUrl().contains("black")) {
                blacks.add(dataManager.getAllImageModels().get(i).setColor(NailColor.BLACK));
            } else if (dataManager.getAllImageModels().get(i).getContentUrl().contains("brown")) {
                browns.add(dataManager.getAllImageModels().get(i).setColor(NailColor.BROWN));
            } else if (dataManager.getAllImageModels().get(i).getContentUrl().contains("white")) {
                whites.add(dataManager.getAllImageModels().get(i).setColor(NailColor.WHITE));
            } else if (dataManager.getAllImageModels().get(i).getContentUrl().contains("gold")) {
                golds.add(dataManager.getAllImageModels().get(i).setColor(NailColor.GOLD));
            } else if (dataManager.getAllImageModels().get(i).getContentUrl().contains("silver")) {
                silvers.add(dataManager.getAllImageModels().get(i).setColor(NailColor.SILVER));
            }
        }
        // Each color list replaces the previous one as a whole, so a reload does not append to
        // earlier data.
        dataManager.setRedImages(reds);
        dataManager.setPinkImages(pinks);
        dataManager.setPurpleImages(purples);
        dataManager.setBlueImages(blues);
        dataManager.setGreenImages(greens);
        dataManager.setYellowImages(yellows);
        dataManager.setOrangeImages(oranges);
        dataManager.setBlackImages(blacks);
        dataManager.setBrownImages(browns);
        dataManager.setWhiteImages(whites);
        dataManager.setGoldImages(golds);
        dataManager.setSilverImages(silvers);
        // Returns the same list that was passed to setAllImages; the caller only checks whether it
        // is empty.
        return nailModels;
    }

    /**
     * First loads the color-to-index map, then makes one JSON request per color, twelve requests
     * one after another on the same thread. The combined list is shuffled for the all-videos view,
     * while each color list keeps the order getVideos gave it. Both share the same NailModel
     * objects. The result is true if any color produced at least one video.
     */
    public Observable<Boolean> getVideourlsObs(String url) {
        return Observable.fromCallable(() -> {
            getVideourls(url);
            List<NailModel> videos = new ArrayList<>();
            List<NailModel> reds = getVideos(getVideoUrlByColor(NailColor.RED), NailColor.RED);
            List<NailModel> pinks = getVideos(getVideoUrlByColor(NailColor.PINK), NailColor.PINK);
            List<NailModel> purples = getVideos(getVideoUrlByColor(NailColor.PURPLE), NailColor.PURPLE);
            List<NailModel> blues = getVideos(getVideoUrlByColor(NailColor.BLUE), NailColor.BLUE);
            List<NailModel> greens = getVideos(getVideoUrlByColor(NailColor.GREEN), NailColor.GREEN);
            List<NailModel> yellows = getVideos(getVideoUrlByColor(NailColor.YELLOW), NailColor.YELLOW);
            List<NailModel> oranges = getVideos(getVideoUrlByColor(NailColor.ORANGE), NailColor.ORANGE);
            List<NailModel> browns = getVideos(getVideoUrlByColor(NailColor.BROWN), NailColor.BROWN);
            List<NailModel> blacks = getVideos(getVideoUrlByColor(NailColor.BLACK), NailColor.BLACK);
            List<NailModel> whites = getVideos(getVideoUrlByColor(NailColor.WHITE), NailColor.WHITE);
            List<NailModel> golds = getVideos(getVideoUrlByColor(NailColor.GOLD), NailColor.GOLD);
            List<NailModel> silvers = getVideos(getVideoUrlByColor(NailColor.SILVER), NailColor.SILVER);

            videos.addAll(reds);
            videos.addAll(pinks);
            videos.addAll(purples);
            videos.addAll(blues);
            videos.addAll(greens);
            videos.addAll(yellows);
            videos.addAll(oranges);
            videos.addAll(browns);
            videos.addAll(blacks);
            videos.addAll(whites);
            videos.addAll(golds);
            videos.addAll(silvers);
            Collections.shuffle(videos);
            dataManager.setAllVideos(videos);

            dataManager.setRedVideos(reds);
            dataManager.setPinkVideos(pinks);
            dataManager.setPurpleVideos(purples);
            dataManager.setBlueVideos(blues);
            dataManager.setGreenVideos(greens);
            dataManager.setYellowVideos(yellows);
            dataManager.setOrangeVideos(oranges);
            dataManager.setBrownVideos(browns);
            dataManager.setBlackVideos(blacks);
            dataManager.setWhiteVideos(whites);
            dataManager.setGoldVideos(golds);
            dataManager.setSilverVideos(silvers);
            return !videos.isEmpty();
        });
    }

    /**
     * Each line is assigned to the first NailColor whose lowercase name it contains, in values()
     * order, which also includes ALL. Lines that match no name are skipped.
     */
    private void getVideourls(String url) {
        URL myurl = null;
        try {
            myurl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(myurl.openConnection());
            conn.setUseCaches(false);
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            BufferedInputStream is = new BufferedInputStream(conn.getInputStream());
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            String line;
            while ((line = reader.readLine()) != null) {
                for (NailColor nailColor : NailColor.values()) {
                    if (line.contains(nailColor.name().toLowerCase())) {
                        videoUrls.put(nailColor, line);
                        break;
                    }
                }
            }
            Timber.d("Urls loaded");
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        } finally {
            conn.disconnect();
        }
    }

    /**
     * For each of the twelve colors, returns that color's entry, or null when the index had no
     * line for it. For any other value, such as ALL, returns an empty string. In both cases new
     * URL in getVideos throws MalformedURLException, so that color yields an empty list.
     */
    private String getVideoUrlByColor(NailColor nailColor) {
        switch (nailColor) {
            case RED:
                return videoUrls.get(NailColor.RED);
            case PINK:
                return videoUrls.get(NailColor.PINK);
            case PURPLE:
                return videoUrls.get(NailColor.PURPLE);
            case BLUE:
                return videoUrls.get(NailColor.BLUE);
            case GREEN:
                return videoUrls.get(NailColor.GREEN);
            case YELLOW:
                return videoUrls.get(NailColor.YELLOW);
            case ORANGE:
                return videoUrls.get(NailColor.ORANGE);
            case BROWN:
                return videoUrls.get(NailColor.BROWN);
            case BLACK:
                return videoUrls.get(NailColor.BLACK);
            case WHITE:
                return videoUrls.get(NailColor.WHITE);
            case GOLD:
                return videoUrls.get(NailColor.GOLD);
            case SILVER:
                return videoUrls.get(NailColor.SILVER);
        }
        return "";
    }

    /**
     * Returns an empty list when the URL cannot be parsed. A failed request or bad JSON is printed
     * and also leaves the list empty. Any result is shuffled before it is returned.
     */
    private List<NailModel> getVideos(String url, NailColor nailColor) {
        InputStream inputStream;
        List<NailModel> videos = new ArrayList<>();
        URL myurl = null;
        try {
            myurl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return videos;
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(myurl.openConnection());
            conn.setUseCaches(false);
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            inputStream = new BufferedInputStream(conn.getInputStream());
            videos = parseResult(streamToString(inputStream), nailColor);
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        } finally {
            conn.disconnect();
        }
        Collections.shuffle(videos);
        return videos;
    }

    /**
     * Joins lines with no separator, which is harmless for JSON, because a line break in valid
     * JSON can only be whitespace between tokens. Closes the stream once the end is reached.
     */
    private String streamToString(InputStream is) throws IOException {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(is));
        String result = "";
        String line;
        while ((line = bufferedReader.readLine()) != null) {
            result += line;
        }
        is.close();
        return result;
    }

    /**
     * Expects a top-level array of objects, each with string fields thumbnail and video. A
     * JSONException, from bad text or a missing key, stops the loop and returns the items parsed
     * so far. Example: if the third element lacks video, the first two are returned.
     */
    private List<NailModel> parseResult(String jsonString, NailColor nailColor) {
        List<NailModel> videos = new ArrayList<>();
        try {
            JSONArray jArray = new JSONArray(jsonString);
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject json_data = jArray.optJSONObject(i);
                NailModel nailModel = new NailModel();
                nailModel.setThumbnail(json_data.getString("thumbnail"));
                nailModel.setContentUrl(json_data.getString("video"));
                nailModel.setContentType(ContentType.VIDEO);
                nailModel.setColor(nailColor);
                videos.add(nailModel);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return videos;
    }

    @Override
    protected void onPause() {
        // Dispose the pending request so its result is not delivered while the screen is paused.
        super.onPause();
        // checkVersion runs again in onResume.
        if (versionCheck != null) {
            versionCheck.dispose();
        }
    }

    @Override
    protected void onResume() {
        // Logs a screen view and starts a new version check on every resume.
        super.onResume();
        mTracker.setScreenName(MainActivity.class.getSimpleName());
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        checkVersion();
        // Runs only after onBillingSetupFinished has stored an OK code, so on the first resume,
        // before setup has finished, the purchase check comes from that callback instead. SKU
        // details are fetched only while BillingManager has none cached.
        if (BillingManager.getBillingClientResponseCode() == BillingClient.BillingResponse.OK) {
            queryPurchases();
            if (BillingManager.getSkuDetails() == null || BillingManager.getSkuDetails().isEmpty()) {
                billingClient.querySkuDetailsAsync(BillingManager.getSkuDetailsParams(), (responseCode, skuDetailsList) -> BillingManager.setSkuDetails(skuDetailsList));
            }
        }
    }

    /**
     * Queries the purchases cached by the billing client and hands back the list only on an OK
     * response.
     */
    private Observable<List<Purchase>> queryPurchasesObservable() {
        return Observable.fromCallable(() -> {
            Purchase.PurchasesResult queryPurchases = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
            if (billingClient != null && queryPurchases.getResponseCode() == BillingClient.BillingResponse.OK) {
                return queryPurchases.getPurchasesList();
            }
            return null;
        });
    }

    /**
     * Any purchase with SKU no_ads turns premium on. A non-empty list without it leaves the state
     * as it is, and an empty list turns premium off. Errors are only logged.
     */
    private void queryPurchases() {
        queryPurchasesObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(purchases -> {
                    if ((purchases != null) && (!purchases.isEmpty())) {
                        for (Purchase pr : purchases) {
                            switch (pr.getSku()) {
                                case "no_ads":
                                    setPremium(true);
                                    break;
                            }
                        }
                    } else {
                        setPremium(false);
                    }
                }, Timber::e);

    }

    /**
     * Reads a plain-text body and parses each line as an int; the last line wins. An empty body
     * leaves 0, which never exceeds versionCode, so no dialog appears. A line that is not a number
     * throws NumberFormatException, which goes to checkVersion's error handler.
     */
    private Observable<Integer> checkVersionObservable() {
        return Observable.fromCallable(() -> {
            URL myurl = null;
            try {
                myurl = new URL(getString(R.string.ver));
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(myurl.openConnection());
                conn.setUseCaches(false);
            } catch (IOException e) {
                e.printStackTrace();
            }
            int appVersion = 0;
            try {
                BufferedInputStream is = new BufferedInputStream(conn.getInputStream());
                BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                String line;
                while ((line = reader.readLine()) != null) {
                    appVersion = Integer.parseInt(line);
                }
                Timber.d("Version checked: " + appVersion);
                return appVersion;
            } finally {
                conn.disconnect();
            }
        });
    }

    /**
     * Example: installed versionCode 14 and remote 15 show the update dialog; a remote value of 14
     * or lower shows nothing. The dialog cannot be cancelled by back or by tapping outside.
     * Because this runs on every resume, it appears again after the user returns, as long as the
     * app is still older.
     */
    public void checkVersion() {
        versionCheck = checkVersionObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(version -> {
                    try {
                        PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
                        if (info.versionCode < version) {
                            final AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                            builder.setTitle(R.string.update_title)
                                    .setMessage(R.string.update_message)
                                    .setPositiveButton(R.string.update_button, (dialogInterface, i) -> {
                                        final String appPackageName = getPackageName();
                                        try {
                                            // Opens the store app's listing; if no activity
                                            // handles the market scheme, it falls back to the web
                                            // listing for the same package.
                                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                        } catch (ActivityNotFoundException anfe) {
                                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                        }
                                    })
                                    .setCancelable(false);
                            builder.create().show();
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                }, e -> e.printStackTrace());
    }

    /**
     * Switches to the first page, stores the color before getNailModels reads it, swaps the list
     * in and refreshes the title. Then it logs the color together with the current content type.
     */
    @Override
    public void selectedColor(NailColor nailColor) {
        pager.setCurrentItem(0);
        dataManager.setNailColor(nailColor);
        ((RecentTab) adapter.getRegisteredFragment(0)).getAdapter().setNailModels(getNailModels());
        scrollToTop();
        setTitle(String.format(getResources().getString(R.string.title_template), getContentTypeString(), getColorString()));
        mTracker.send(new HitBuilders.EventBuilder().setCategory("Select color").setAction(nailColor.toString()).setLabel(dataManager.getContentType().name()).build());
    }

    /**
     * Any content type other than IMAGE, null included, gets the videos label.
     */
    private String getContentTypeString() {
        return getString(ContentType.IMAGE.equals(dataManager.getContentType()) ? R.string.menu_item_images : R.string.menu_item_videos);
    }

    /**
     * ALL and any value not listed fall back to the all-colors label.
     */
    private String getColorString() {
        switch (dataManager.getNailColor()) {
            case RED:
                return getString(R.string.color_red);
            case PINK:
                return getString(R.string.color_pink);
            case PURPLE:
                return getString(R.string.color_purple);
            case BLUE:
                return getString(R.string.color_blue);
            case GREEN:
                return getString(R.string.color_green);
            case YELLOW:
                return getString(R.string.color_yellow);
            case ORANGE:
                return getString(R.string.color_orange);
            case BROWN:
                return getString(R.string.color_brown);
            case BLACK:
                return getString(R.string.color_black);
            case WHITE:
                return getString(R.string.color_white);
            case GOLD:
                return getString(R.string.color_gold);
            case SILVER:
                return getString(R.string.color_silver);
            case ALL:
                return getString(R.string.color_all);
        }
        return getString(R.string.color_all);
    }

    /**
     * Picks the DataManager list for the current content type and color; ALL gives the combined
     * list. A content type that is neither IMAGE nor VIDEO returns a new empty list.
     */
    private List<NailModel> getNailModels() {
        if (ContentType.IMAGE.equals(dataManager.getContentType())) {
            switch (dataManager.getNailColor()) {
                case RED:
                    return dataManager.getRedImages();
                case PINK:
                    return dataManager.getPinkImages();
                case PURPLE:
                    return dataManager.getPurpleImages();
                case BLUE:
                    return dataManager.getBlueImages();
                case GREEN:
                    return dataManager.getGreenImages();
                case YELLOW:
                    return dataManager.getYellowImages();
                case ORANGE:
                    return dataManager.getOrangeImages();
                case BROWN:
                    return dataManager.getBrownImages();
                case BLACK:
                    return dataManager.getBlackImages();
                case WHITE:
                    return dataManager.getWhiteImages();
                case GOLD:
                    return dataManager.getGoldImages();
                case SILVER:
                    return dataManager.getSilverImages();
                case ALL:
                    return dataManager.getAllImageModels();
            }
        } else if (ContentType.VIDEO.equals(dataManager.getContentType())) {
            switch (dataManager.getNailColor()) {
                case RED:
                    return dataManager.getRedVideos();
                case PINK:
                    return dataManager.getPinkVideos();
                case PURPLE:
                    return dataManager.getPurpleVideos();
                case BLUE:
                    return dataManager.getBlueVideos();
                case GREEN:
                    return dataManager.getGreenVideos();
                case YELLOW:
                    return dataManager.getYellowVideos();
                case ORANGE:
                    return dataManager.getOrangeVideos();
                case BROWN:
                    return dataManager.getBrownVideos();
                case BLACK:
                    return dataManager.getBlackVideos();
                case WHITE:
                    return dataManager.getWhiteVideos();
                case GOLD:
                    return dataManager.getGoldVideos();
                case SILVER:
                    return dataManager.getSilverVideos();
                case ALL:
                    return dataManager.getAllVideos();
            }
        }
        return new ArrayList<>();
    }

    /**
     * Only an OK code is stored, so onResume's purchase and SKU checks stay off until setup
     * succeeds; on success, purchases are queried right away.
     */
    @Override
    public void onBillingSetupFinished(int responseCode) {
        if (responseCode == BillingClient.BillingResponse.OK) {
            BillingManager.setBillingClientResponseCode(responseCode);
            queryPurchases();
        }
    }

    /**
     * Reconnects through the same client, building one first only if the field is null.
     */
    @Override
    public void onBillingServiceDisconnected() {
        if (billingClient == null) {
            billingClient = BillingClient.newBuilder(this).setListener(this).build();
        }
        billingClient.startConnection(this);
    }

    /**
     * OK responses turn on premium for each no_ads purchase and log it. A user cancel and every
     * other code only send analytics, with any other code sent as its number.
     */
    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        if (responseCode == BillingClient.BillingResponse.OK) {
            for (Purchase purchase : purchases) {
                switch (purchase.getSku()) {
                    case "no_ads":
                        setPremium(true);
                        mTracker.send(new HitBuilders.EventBuilder().setCategory("Billing").setAction("Purchased").build());
                        break;
                }
            }
        } else if (responseCode == BillingClient.BillingResponse.USER_CANCELED) {
            mTracker.send(new HitBuilders.EventBuilder().setCategory("Billing").setAction("Cancelled").build());
        } else {
            mTracker.send(new HitBuilders.EventBuilder().setCategory("Billing").setAction(String.valueOf(responseCode)).build());
        }
    }

    /**
     * Persists the flag, then updates the UI. The presence checks make repeated calls harmless:
     * the no-ads item is never added twice or removed when it is absent. The ad SDK settings
     * chosen in onCreate are not touched here; they follow the new flag on the next onCreate.
     */
    private void setPremium(boolean premium) {
        final SharedPreferences preferences = getSharedPreferences(getString(R.string.preferences_name), MODE_PRIVATE);
        final SharedPreferences.Editor editor = preferences.edit();

        editor.putBoolean("IS_PREMIUM", premium);
        editor.apply();

        if (premium) {
            if (navigationDrawer.getDrawerItem(MENU_ITEM_NOADS) != null) {
                navigationDrawer.removeItem(MENU_ITEM_NOADS);
            }
            if (banner != null) {
                setBannerVisible(false);
            }
        } else {
            if (navigationDrawer.getDrawerItem(MENU_ITEM_NOADS) == null) {
                // addItem puts the item at the end of the drawer, so once re-added it may come
                // after the privacy item instead of in its first position.
                navigationDrawer.addItem(noAdsMenuItem);
            }
            if (banner != null) {
                setBannerVisible(true);
            }
        }
        // BillingManager is updated last, after the preference and the UI already reflect the new
        // value.
        BillingManager.setPremium(premium);
    }
}
