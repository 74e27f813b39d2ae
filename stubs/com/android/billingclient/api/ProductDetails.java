// Stand-in for the Google Play Billing Library, used because the real SDK is not served here.
package com.android.billingclient.api;

public class ProductDetails {
    private final String productId, title, description;
    private final OneTimePurchaseOfferDetails offer;

    /** A null price means the product has no one-time offer. */
    ProductDetails(String productId, String title, String description, String price) {
        this.productId = productId;
        this.title = title;
        this.description = description;
        this.offer = price == null ? null : new OneTimePurchaseOfferDetails(price);
    }

    public String getProductId() { return productId; }

    public String getTitle() { return title; }

    public String getDescription() { return description; }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() { return offer; }

    public static class OneTimePurchaseOfferDetails {
        private final String formattedPrice;

        OneTimePurchaseOfferDetails(String formattedPrice) { this.formattedPrice = formattedPrice; }

        public String getFormattedPrice() { return formattedPrice; }
    }
}
