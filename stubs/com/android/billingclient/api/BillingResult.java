// Stand-in for Play Billing library 3's BillingResult (a billing service that can't be had here).
package com.android.billingclient.api;

/**
 * Has no debug message, unlike the library's BillingResult.
 */
public class BillingResult {
    private final int responseCode;

    BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
