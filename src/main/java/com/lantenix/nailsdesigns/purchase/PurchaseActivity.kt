/*
 * Shows the details of a single purchasable product and starts its purchase through the injected
 * BillingManager. An IO coroutine collects the manager's connection flow. For each OK result while
 * billing is ready, it collects purchasesFlow and copies the first product's title, description
 * and formatted price into the views, switching to the main thread to do so. The buy button is
 * disabled if billing is not ready when onCreate checks it. Each click logs an analytics event
 * before the purchase flow is launched.
 */
package com.lantenix.nailsdesigns.purchase

import com.lantenix.nailsdesigns.BaseActivity
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import billing.BillingManager
import com.android.billingclient.api.BillingClient
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.logEvent
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivityPurchaseBinding
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint
class PurchaseActivity : BaseActivity() {

    private lateinit var binding: ActivityPurchaseBinding

    @Inject
    lateinit var billingManager: BillingManager

    @Inject
    lateinit var analytics: FirebaseAnalytics


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityPurchaseBinding.inflate(layoutInflater)
        setContentView(binding.root)

        lifecycleScope.launch(Dispatchers.IO) {
            billingManager.connectionFlow().collect { connectionResult ->
                if (connectionResult == BillingClient.BillingResponseCode.OK) {
                    if (billingManager.isBillingReady()) {
                        // This inner collect suspends the outer one, so later connection results
                        // are handled only after purchasesFlow completes.
                        billingManager.purchasesFlow().collect { nullableResult ->
                            val productDetails = nullableResult?.productDetailsList?.getOrNull(0)
                            // A null result, a missing list or an empty list is skipped, which
                            // leaves the layout's own texts in place.
                            if (productDetails != null) {
                                // View properties must be set on the main thread, while this
                                // coroutine runs on IO.
                                withContext(Dispatchers.Main) {
                                    binding.productTitle.text = productDetails.title
                                    binding.productDescription.text = productDetails.description
                                    // A product with no one-time offer leaves the button with an
                                    // empty label.
                                    binding.buyButton.text = productDetails.oneTimePurchaseOfferDetails?.formattedPrice ?: ""
                                }
                            }
                        }
                    }
                }
            }
        }

        // Checked once while the coroutine above runs in parallel; readiness reached later does
        // not change the button through this code.
        if (!billingManager.isBillingReady()) {
            binding.buyButton.isEnabled = false
        }

        with(binding) {
            buyButton.setOnClickListener {
                // The event is logged on every press, before the billing flow is shown.
                analytics.logEvent("button_pressed") {
                    param("button_name", "buy_premium")
                }
                billingManager.launchPurchase(this@PurchaseActivity)
            }
        }

        with(binding) {
            setSupportActionBar(toolbar.root)
            supportActionBar?.apply {
                setDisplayHomeAsUpEnabled(true)
                setDisplayShowTitleEnabled(false)
            }
        }
    }

    /**
     * The toolbar's up arrow behaves the same as the back button.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
