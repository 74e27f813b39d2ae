/*
 * Runs the home screen: a navigation drawer, a two-tab pager, an adaptive banner ad and premium
 * handling. onCreate wires the toolbar toggle, pager, drawer and ad view in that order, starts the
 * billing manager and launches coroutines. These coroutines load images, react to purchase updates
 * and premium status, and refresh billing on each resume. Premium status shows or hides the banner
 * container, resumes or pauses the ad, and adds or removes the remove-ads drawer entry. The ad
 * unit is set up after the first layout pass, and adLoadFailed plus adInitialized let onResume
 * retry a failed load.
 */
package com.lantenix.nailsdesigns.home

import adapter.HomePagerAdapter
import ads.AdManager
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.os.PersistableBundle
import android.util.DisplayMetrics
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import billing.BillingManager
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.firebase.analytics.ktx.ParametersBuilder
import com.lantenix.nailsdesigns.BaseActivity
import com.lantenix.nailsdesigns.MainActivity
import com.lantenix.nailsdesigns.R
import com.lantenix.nailsdesigns.WebViewActivity
import com.lantenix.nailsdesigns.purchase.PurchaseActivity
import databinding.ActivityHomeBinding
import com.mikepenz.materialdrawer.model.ContainerDrawerItem
import com.mikepenz.materialdrawer.model.DividerDrawerItem
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem
import com.mikepenz.materialdrawer.util.addItemAtPosition
import com.mikepenz.materialdrawer.util.removeItems
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber
import viewmodel.HomeViewModel

class HomeActivity : BaseActivity() {

    @Inject
    lateinit var prefs: SharedPreferences
    @Inject
    lateinit var analytics: FirebaseAnalytics
    @Inject
    lateinit var adManager: AdManager
    @Inject
    lateinit var billingManager: BillingManager

    private lateinit var actionBarDrawerToggle: ActionBarDrawerToggle
    private lateinit var adView: AdView
    /**
     * Set by the ad listener callbacks; onResume reloads only while this is true and the unit has
     * been configured.
     */
    private var adLoadFailed: Boolean = false
    /**
     * Guards initAdUnit, because the global layout listener fires on every layout pass and the
     * unit id, size and first load must happen once.
     */
    private var adInitialized: Boolean = false
    private lateinit var binding: ActivityHomeBinding
    private val viewModel: HomeViewModel by viewModels()
    /**
     * Held as one instance so the premium collector can remove and re-insert the same drawer
     * entry.
     */
    private val removeAdsItem = PrimaryDrawerItem().apply {
        withName(R.string.menu_item_remove_ads)
        withIcon(R.drawable.ic_lock_open_black_24px)
        withIdentifier(MainActivity.MENU_ITEM_NOADS)
        withSelectable(false)
    }

    /**
     * Converts the container width from pixels to dp for the anchored adaptive size, e.g. 1080 px
     * at density 2.75 gives 392 dp; toInt truncates the fraction.
     */
    private fun getAdSize(): AdSize {
        val display = windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)

        val density = outMetrics.density

        var adWidthPixels: Float = binding.adViewContainer.width.toFloat()

        // The container reports 0 before it has been laid out, so the full display width is used
        // instead.
        if (adWidthPixels == 0f) {
            adWidthPixels = outMetrics.widthPixels.toFloat()
        }

        val adWidth = (adWidthPixels / density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this@HomeActivity, adWidth)
    }

    /**
     * Premium users never get an ad request; called from initAdUnit and from the retry in
     * onResume.
     */
    private fun loadAd() {
        if (!billingManager.isPremium()) {
            val adRequest = AdRequest.Builder().build()
            adView.loadAd(adRequest)
        }
    }

    private fun setupAdView() {
        adView = AdView(this)
        adView.adListener = object : AdListener() {
            override fun onAdImpression() {
                analytics.logEvent("ad_impression", ParametersBuilder().bundle)
            }

            override fun onAdLoaded() {
                // Clears the failure flag so later resumes stop reloading.
                adLoadFailed = false
                val bundle = ParametersBuilder()
                bundle.param("ad_status", "ad_loaded")
                analytics.logEvent("ad_banner", bundle.bundle)
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                // The next onResume will issue a fresh request.
                adLoadFailed = true
                val bundle = ParametersBuilder()
                bundle.param("ad_status", "failed_load")
                bundle.param("ad_fail_code", error.code.toString())
                analytics.logEvent("ad_banner", bundle.bundle)
            }

            override fun onAdClicked() {
                val bundle = ParametersBuilder()
                bundle.param("ad_status", "ad_clicked")
                analytics.logEvent("ad_banner", bundle.bundle)
            }
        }
        binding.adViewContainer.addView(adView)
        // The ad size depends on the container width, so the ad is set up once the layout is done
        binding.adViewContainer.viewTreeObserver.addOnGlobalLayoutListener {
            initAdUnit()
        }
    }

    /**
     * Only the first call sets the unit id and size, and the size is set before loadAd because an
     * AdView needs both before it can load; later layout callbacks do nothing.
     */
    private fun initAdUnit() {
        if (!adInitialized) {
            adInitialized = true
            adView.adUnitId = "YOUR_AD_UNIT_ID"
            adView.setAdSize(getAdSize())
            loadAd()
        }
    }

    /**
     * Item order here is header, images, divider, like, privacy; the premium collector inserts the
     * remove-ads item at position 3 of this list.
     */
    private fun setupDrawer(savedInstanceState: Bundle?) {
        binding.slider.apply {
            itemAdapter.add(
                ContainerDrawerItem().apply {
                    withView(layoutInflater.inflate(R.layout.drawe_header, null))
                    withDivider(false)
                },
                PrimaryDrawerItem().apply {
                    withName(R.string.menu_item_images)
                    withIcon(R.drawable.ic_photo_black_24px)
                    withIdentifier(MainActivity.MENU_ITEM_IMAGES)
                    // Starts selected, matching the pager's first page.
                    withSetSelected(true)
                },
                DividerDrawerItem(),
                PrimaryDrawerItem().apply {
                    withName(R.string.like_us)
                    withIcon(R.drawable.ic_like)
                    withIdentifier(MainActivity.MENU_ITEM_FACEBOOK)
                    withSelectable(false)
                },
                PrimaryDrawerItem().apply {
                    withName(R.string.menu_item_privacy)
                    withIcon(R.drawable.ic_privacy_24px)
                    withIdentifier(MainActivity.MENU_ITEM_PRIVACY)
                    withSelectable(false)
                }
            )
            // Ids match the values passed to withIdentifier() on each item. Any other id is ignored.
            onDrawerItemClickListener = { _, item, _ ->
                when {
                    item.identifier == MainActivity.MENU_ITEM_PRIVACY -> startActivity(Intent(context, WebViewActivity::class.java))
                    item.identifier == MainActivity.MENU_ITEM_FACEBOOK -> {
                        startActivity(getFacebookIntent())
                    }
                    item.identifier == MainActivity.MENU_ITEM_NOADS -> startActivity(Intent(context, PurchaseActivity::class.java))
                    item.identifier == MainActivity.MENU_ITEM_IMAGES -> {
                        binding.viewPager.currentItem = 0
                    }
                }
                false
            }
            // Restores drawer state written by onSaveInstanceState.
            setSavedInstance(savedInstanceState)
        }
    }

    private fun setupPager() {
        // The adapter is tied to the activity's lifecycle; tab titles come from configureTab.
        binding.viewPager.adapter = HomePagerAdapter(supportFragmentManager, lifecycle)

        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tabLayout, position ->
            configureTab(tabLayout, position)
        }.attach()
    }

    /**
     * Position 0 is titled recent; every other position gets the colors title.
     */
    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        if (position == 0) {
            tab.text = getString(R.string.pager_recent)
        } else {
            tab.text = getString(R.string.pager_colors)
        }
    }

    fun getFacebookIntent(): Intent {
        val facebookURL = getString(R.string.facebook_url)
        val uriFacebook = Uri.parse(facebookURL)
        return Intent(Intent.ACTION_VIEW, uriFacebook)
    }

    /**
     * Back first closes an open drawer, then moves from page 1 to page 0, and only on page 0 falls
     * through to the default behaviour.
     */
    override fun onBackPressed() {
        if (binding.root.isDrawerOpen(binding.slider)) {
            binding.root.closeDrawer(binding.slider)
        } else {
            if (binding.viewPager.currentItem == 1) {
                binding.viewPager.currentItem = 0
            } else {
                super.onBackPressed()
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Forwarded so the drawer toggle can update itself for the new configuration.
        actionBarDrawerToggle.onConfigurationChanged(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar.root)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        // Links the toolbar's home button to the drawer; its indicator is kept in step by
        // syncState in onPostCreate and onResume.
        actionBarDrawerToggle =
            ActionBarDrawerToggle(this, binding.root, binding.toolbar.root, R.string.material_drawer_open, R.string.material_drawer_close)
        binding.root.addDrawerListener(actionBarDrawerToggle)
        setupPager()
        setupDrawer(savedInstanceState)
        // adView is created here, before onPause, onResume and onDestroy, which use it without an
        // initialization check.
        setupAdView()
        billingManager.start()
        // Images are requested first; then every emission of recentPages returns the pager to the
        // first tab.
        lifecycleScope.launch {
            viewModel.loadImages(getString(R.string.imgurl))
            viewModel.recentPages().collect {
                binding.viewPager.currentItem = 0
            }
        }
        lifecycleScope.launch {
            billingManager.purchaseUpdates().collect {
                // Only a value of 0 triggers a product sync and refresh; other values are ignored.
                if (it == 0) {
                    billingManager.syncProducts()
                    billingManager.refresh()
                }
            }
        }
        lifecycleScope.launch {
            billingManager.premiumStatus().collect {
                Timber.d("Premium status $it")
                // Premium hides the banner, pauses the ad and drops the remove-ads entry;
                // otherwise the banner is shown, resumed and the entry inserted after the divider.
                if (it) {
                    binding.adViewContainer.visibility = View.GONE
                    // Checked so the collector does not assume the ad view already exists.
                    if (::adView.isInitialized) {
                        adView.pause()
                    }
                    binding.slider.removeItems(removeAdsItem)
                } else {
                    binding.adViewContainer.visibility = View.VISIBLE
                    if (::adView.isInitialized) {
                        adView.resume()
                    }
                    binding.slider.addItemAtPosition(3, removeAdsItem)
                }
            }
        }
        lifecycleScope.launch {
            // The block runs each time the activity reaches RESUMED and is cancelled when it drops
            // below, so billing is refreshed on every resume.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                billingManager.refresh()
            }
        }
    }

    override fun onDestroy() {
        // Releases the ad view before the activity is torn down.
        adView.destroy()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toggle consumes taps on the home button to open or close the drawer; other items go
        // to the default handling.
        return if (actionBarDrawerToggle.onOptionsItemSelected(item)) {
            true
        } else super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        adView.pause()
        super.onPause()
    }

    override fun onPostCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onPostCreate(savedInstanceState, persistentState)
        // Aligns the toggle indicator with the drawer's restored open or closed state.
        actionBarDrawerToggle.syncState()
    }

    override fun onResume() {
        super.onResume()
        // The ad manager is told about every resume of this activity.
        adManager.onActivityResumed(this)
        // Retries only after a failed load, and only once initAdUnit has set the unit and size.
        if (adLoadFailed && adInitialized) {
            loadAd()
        }
        adView.resume()
        actionBarDrawerToggle.syncState()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The drawer adds its state to outState before super saves it; setupDrawer reads it back
        // through setSavedInstance.
        super.onSaveInstanceState(binding.slider.saveInstanceState(outState))
    }

}
