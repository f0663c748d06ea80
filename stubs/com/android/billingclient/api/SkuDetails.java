// Stand-in for Play Billing library 3's SkuDetails (a billing service that can't be had here): a
// product of the store's table.
package com.android.billingclient.api;

/**
 * Only the id and the price, unlike the library's fuller SkuDetails.
 */
public class SkuDetails {
    private final String sku;
    private final String price;

    SkuDetails(String sku, String price) {
        this.sku = sku;
        this.price = price;
    }

    public String getSku() {
        return sku;
    }

    public String getPrice() {
        return price;
    }
}
