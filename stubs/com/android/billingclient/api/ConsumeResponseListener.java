// Stand-in for Play Billing library 3's consume listener (a billing service that can't be had here).
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
