/*
 * Keeps the app's billing state in static fields that the whole process shares. The request
 * parameters for the single in-app product "no_ads" are built on first request and then cached.
 * The fields also hold the last product details list, a premium flag and the last billing client
 * response code. The setters only store values and nothing here talks to the billing client, so
 * callers must fill this state before readers rely on it.
 */
package com.lantenix.nailsdesigns.billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.ArrayList;
import java.util.List;

public class BillingManager {

    private static SkuDetailsParams skuDetailsParams;
    private static BillingFlowParams noAdsParams;
    /**
     * Starts as an empty list, so reads before setSkuDetails get an empty list; the setter stores
     * the caller's list reference as it is.
     */
    private static List<SkuDetails> skuDetails = new ArrayList<>();
    private static boolean premium;
    /**
     * Holds -1 until a response code is stored.
     */
    private static int billingClientResponseCode = -1;

    public static BillingFlowParams getNoAdsParams() {
        if (noAdsParams != null) {
            return noAdsParams;
        } else {
            noAdsParams = BillingFlowParams.newBuilder()
                    .setSku("no_ads")
                    .setType(BillingClient.SkuType.INAPP)
                    .build();
            return noAdsParams;
        }
    }

    public static SkuDetailsParams getSkuDetailsParams() {
        if (skuDetailsParams != null) {
            return skuDetailsParams;
        } else {
            List<String> skuList = new ArrayList<>();
            skuList.add("no_ads");
            skuDetailsParams = SkuDetailsParams.newBuilder()
                    .setSkusList(skuList)
                    .setType(BillingClient.SkuType.INAPP)
                    .build();
            return skuDetailsParams;
        }
    }

    public static List<SkuDetails> getSkuDetails() {
        return skuDetails;
    }

    public static void setSkuDetails(List<SkuDetails> skuDetails) {
        BillingManager.skuDetails = skuDetails;
    }

    public static boolean isPremium() {
        return premium;
    }

    public static void setPremium(boolean premium) {
        BillingManager.premium = premium;
    }

    public static int getBillingClientResponseCode() {
        return billingClientResponseCode;
    }

    public static void setBillingClientResponseCode(int billingClientResponseCode) {
        BillingManager.billingClientResponseCode = billingClientResponseCode;
    }
}
