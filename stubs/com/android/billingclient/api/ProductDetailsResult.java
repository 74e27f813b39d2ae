// Stand-in for the Google Play Billing Library, used because the real SDK is not served here.
package com.android.billingclient.api;

import java.util.List;

public class ProductDetailsResult {
    private final List<ProductDetails> productDetailsList;

    ProductDetailsResult(List<ProductDetails> productDetailsList) { this.productDetailsList = productDetailsList; }

    public List<ProductDetails> getProductDetailsList() { return productDetailsList; }
}
