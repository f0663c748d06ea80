// Stand-in for Play Billing library 3's Purchase (a billing service that can't be had here). The
// project calls f(), e() and a() in that form; here f() tells that the purchase is complete (the
// store makes no pending ones), e() gives its product and a() its order id.
package com.android.billingclient.api;

import java.util.List;

public class Purchase {
    private final String sku;
    private final String orderId;
    private final String purchaseToken;

    Purchase(String sku, String orderId, String purchaseToken) {
        this.sku = sku;
        this.orderId = orderId;
        this.purchaseToken = purchaseToken;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public boolean f() {
        return true;
    }

    public String e() {
        return sku;
    }

    public String a() {
        return orderId;
    }

    /**
     * Holds only the list. The library's PurchasesResult also gives the query's response code.
     */
    public static class PurchasesResult {
        private final List<Purchase> purchasesList;

        PurchasesResult(List<Purchase> purchasesList) {
            this.purchasesList = purchasesList;
        }

        public List<Purchase> getPurchasesList() {
            return purchasesList;
        }
    }
}
