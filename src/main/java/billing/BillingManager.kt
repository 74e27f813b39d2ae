/*
 * Holds one BillingClient that connects and reads owned purchases as soon as it is built.
 * Connection answers go to a StateFlow and each purchase update's response code goes to a
 * SharedFlow. The premium flag is written both to the Java BillingManager's static state and to a
 * StateFlow, so isPremium and premiumStatus agree after each change.
 */
package billing

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.ProductDetailsResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import com.lantenix.nailsdesigns.billing.BillingManager as SharedBillingState

/**
 * One billing client for the app's Kotlin screens. The premium state is the one that the Java
 * BillingManager keeps, so every screen agrees on it.
 */
@Singleton
class BillingManager @Inject constructor(context: Context) : PurchasesUpdatedListener, BillingClientStateListener {

    private val client = BillingClient.newBuilder(context).setListener(this).build()
    /**
     * A StateFlow keeps only the newest code, so a late collector sees the last answer, not every
     * one.
     */
    private val connection = MutableStateFlow(-1)
    /**
     * There is no replay, so codes emitted while nothing collects are lost; the buffer of 8 lets
     * tryEmit succeed while collectors lag.
     */
    private val updates = MutableSharedFlow<Int>(extraBufferCapacity = 8)
    /**
     * Seeded from the shared state, so collectors get the stored flag before refresh answers.
     */
    private val premium = MutableStateFlow(SharedBillingState.isPremium())

    /**
     * If the purchase query does not answer OK, the flag keeps its seeded value.
     */
    init {
        start()
        refresh()
    }

    fun start() {
        if (!client.isReady) {
            client.startConnection(this)
        }
    }

    /** The response code of the last connection attempt; -1 before the first one answers. */
    fun connectionFlow(): Flow<Int> = connection

    fun isBillingReady(): Boolean = client.isReady

    /** The details of the "no_ads" product. */
    fun purchasesFlow(): Flow<ProductDetailsResult?> = flow {
        // This is a cold flow: each collection runs a new query and emits its one result.
        emit(client.queryProductDetails(listOf(NO_ADS)))
    }

    fun launchPurchase(activity: Activity) {
        client.launchBillingFlow(activity, SharedBillingState.getNoAdsParams())
    }

    /** The response code of each purchase update. */
    fun purchaseUpdates(): Flow<Int> = updates

    fun syncProducts() {
        // The callback's list is stored as it is, without looking at the response code.
        client.querySkuDetailsAsync(SharedBillingState.getSkuDetailsParams()) { _, skuDetailsList ->
            SharedBillingState.setSkuDetails(skuDetailsList)
        }
    }

    /** Reads the owned purchases again and updates the premium state from them. */
    fun refresh() {
        val result = client.queryPurchases(BillingClient.SkuType.INAPP)
        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
            // True only when an owned purchase has the no_ads SKU; an empty or null list gives
            // false.
            setPremium(result.purchasesList.orEmpty().any { it.sku == NO_ADS })
        }
    }

    fun premiumStatus(): Flow<Boolean> = premium

    fun isPremium(): Boolean = SharedBillingState.isPremium()

    override fun onBillingSetupFinished(responseCode: Int) {
        SharedBillingState.setBillingClientResponseCode(responseCode)
        connection.value = responseCode
    }

    override fun onBillingServiceDisconnected() {
        // The disconnection is reported as unavailable first, then a new connection starts at
        // once.
        connection.value = BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE
        client.startConnection(this)
    }

    override fun onPurchasesUpdated(responseCode: Int, purchases: List<Purchase>?) {
        // This only ever grants premium; any other code or list leaves the flag alone, and the
        // code is still emitted below.
        if (responseCode == BillingClient.BillingResponseCode.OK && purchases.orEmpty().any { it.sku == NO_ADS }) {
            setPremium(true)
        }
        updates.tryEmit(responseCode)
    }

    private fun setPremium(isPremium: Boolean) {
        // The shared state is written before the flow, so a collector that calls isPremium on the
        // change already reads the new value.
        SharedBillingState.setPremium(isPremium)
        premium.value = isPremium
    }

    private companion object {
        const val NO_ADS = "no_ads"
    }
}
