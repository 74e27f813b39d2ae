// Stand-in for the Google Play Billing Library, used because the real SDK is not served here.
// It takes no payment: every purchase flow ends cancelled, and only setOwnedForTest marks a product owned.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class BillingClient {
    private static final String TAG = "BillingClient";
    private static final Set<String> OWNED = ConcurrentHashMap.newKeySet();

    public static final class BillingResponse {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;
        private BillingResponse() {}
    }

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;
        private BillingResponseCode() {}
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
        private SkuType() {}
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) { this.context = context; }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() { return new BillingClient(context, listener); }
    }

    private final Context context;
    private final PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean ready;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) { return new Builder(context); }

    /** Only tests call this: it marks a product owned (or not) for every client in the process. */
    public static void setOwnedForTest(String sku, boolean owned) {
        if (owned) OWNED.add(sku); else OWNED.remove(sku);
    }

    public void startConnection(BillingClientStateListener stateListener) {
        Log.i(TAG, "startConnection");
        // The stand-in's service is local, so the client is ready at once; the listener is told
        // on the main thread, as a real connection would.
        ready = true;
        main.post(() -> stateListener.onBillingSetupFinished(BillingResponse.OK));
    }

    public boolean isReady() { return ready; }

    /**
     * Unlike the real library, which asks Google Play for the user's purchases, this answer is
     * built from products.json filtered by the process-wide OWNED set. A product marked owned but
     * absent from products.json is never returned, and a product without a type counts as inapp.
     */
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        List<Purchase> purchases = new ArrayList<>();
        for (JSONObject p : products()) {
            String sku = p.optString("productId");
            if (OWNED.contains(sku) && skuType.equals(p.optString("type", SkuType.INAPP))) {
                purchases.add(new Purchase(sku));
            }
        }
        Log.i(TAG, "queryPurchases type=" + skuType + " owned=" + purchases);
        return new Purchase.PurchasesResult(BillingResponse.OK, purchases);
    }

    /**
     * Details come from products.json, not from Google Play as in the real library. Unknown ids
     * are dropped without notice, and the response code is OK even when nothing matches.
     */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> details = new ArrayList<>();
        for (JSONObject p : find(params.getSkusList())) {
            if (params.getSkuType().equals(p.optString("type", SkuType.INAPP))) {
                details.add(new SkuDetails(p.optString("productId"), p.optString("title"),
                        p.optString("description"), p.optString("price")));
            }
        }
        Log.i(TAG, "querySkuDetailsAsync skus=" + params.getSkusList() + " type=" + params.getSkuType() + " found=" + details);
        main.post(() -> responseListener.onSkuDetailsResponse(BillingResponse.OK, details));
    }

    /** Synchronous; call it off the main thread. */
    public ProductDetailsResult queryProductDetails(List<String> productIds) {
        List<ProductDetails> details = new ArrayList<>();
        for (JSONObject p : find(productIds)) {
            details.add(new ProductDetails(p.optString("productId"), p.optString("title"),
                    p.optString("description"), p.has("price") ? p.optString("price") : null));
        }
        Log.i(TAG, "queryProductDetails ids=" + productIds + " found=" + details.size());
        return new ProductDetailsResult(details);
    }

    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        Log.i(TAG, "launchBillingFlow sku=" + params.getSku() + " type=" + params.getSkuType()
                + ": no payment is taken here, the flow ends cancelled");
        main.post(() -> {
            if (listener != null) listener.onPurchasesUpdated(BillingResponse.USER_CANCELED, null);
        });
        return BillingResponse.OK;
    }

    /**
     * Here only the ready flag is cleared; there is no service connection to close, and
     * onBillingServiceDisconnected is never called.
     */
    public void endConnection() {
        ready = false;
        Log.i(TAG, "endConnection");
    }

    private static List<JSONObject> find(List<String> ids) {
        List<JSONObject> found = new ArrayList<>();
        List<JSONObject> all = products();
        for (String id : ids) {
            for (JSONObject p : all) {
                if (id.equals(p.optString("productId"))) found.add(p);
            }
        }
        return found;
    }

    /** Reads products.json, which lies beside this class on the class path. */
    private static List<JSONObject> products() {
        List<JSONObject> list = new ArrayList<>();
        try (InputStream in = BillingClient.class.getResourceAsStream("products.json")) {
            if (in == null) {
                Log.w(TAG, "products.json not found");
                return list;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            JSONArray array = new JSONArray(out.toString("UTF-8"));
            for (int i = 0; i < array.length(); i++) list.add(array.getJSONObject(i));
        } catch (Exception e) {
            Log.w(TAG, "products.json unreadable", e);
        }
        return list;
    }
}
