// Stand-in for Play Billing library 3's BillingClient (a billing service: no registry reached here
// serves the library). A small in-process store with its own product table. Every answer comes on
// the main looper. A purchase flow answers unpaid (USER_CANCELED) unless a test's own call to
// setPaidForTest has made the store pay; a product owned and not consumed answers
// ITEM_ALREADY_OWNED.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {
    private static final int OK = 0;
    private static final int SERVICE_DISCONNECTED = -1;
    private static final int USER_CANCELED = 1;
    private static final int ITEM_ALREADY_OWNED = 7;
    private static final int ITEM_NOT_OWNED = 8;
    private static final Map<String, String> PRODUCTS = Collections.singletonMap("removead_int", "$1.99");
    private static final Map<String, Purchase> OWNED = new LinkedHashMap<>();
    private static boolean sPaid;
    private static int sOrders;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /** For tests only: whether a purchase flow pays. */
    public static void setPaidForTest(boolean paid) {
        sPaid = paid;
    }

    /**
     * The context is ignored here, while the library's client uses it to reach the Play Store
     * service.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * Builds without checks. The library's build() throws when no listener was set or
         * enablePendingPurchases() was not called.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Always reports OK on the next looper turn and never calls onBillingServiceDisconnected,
     * whereas the library's setup can fail and its connection can drop.
     */
    public void startConnection(final BillingClientStateListener stateListener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                stateListener.onBillingSetupFinished(new BillingResult(OK));
            }
        });
    }

    public void endConnection() {
        ready = false;
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener responseListener) {
        final List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.skusList) {
            if (PRODUCTS.containsKey(sku)) {
                details.add(new SkuDetails(sku, PRODUCTS.get(sku)));
            }
        }
        final boolean connected = ready;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (connected) {
                    responseListener.onSkuDetailsResponse(new BillingResult(OK), details);
                } else {
                    responseListener.onSkuDetailsResponse(new BillingResult(SERVICE_DISCONNECTED), null);
                }
            }
        });
    }

    /**
     * Answers from the paid flag, without the Play purchase screen that the library shows.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return new BillingResult(SERVICE_DISCONNECTED);
        }
        String sku = params.skuDetails.getSku();
        final int code;
        final List<Purchase> purchases;
        if (OWNED.containsKey(sku)) {
            code = ITEM_ALREADY_OWNED;
            purchases = null;
        } else if (sPaid) {
            sOrders++;
            Purchase purchase = new Purchase(sku, "order-" + sOrders, "token-" + sOrders);
            OWNED.put(sku, purchase);
            code = OK;
            purchases = Collections.singletonList(purchase);
        } else {
            code = USER_CANCELED;
            purchases = null;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onPurchasesUpdated(new BillingResult(code), purchases);
            }
        });
        return new BillingResult(OK);
    }

    /**
     * The type is ignored and every owned product is listed, where the library lists only those of
     * the type asked for.
     */
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return new Purchase.PurchasesResult(ready ? new ArrayList<>(OWNED.values()) : null);
    }

    public void consumeAsync(final ConsumeParams params, final ConsumeResponseListener responseListener) {
        final boolean connected = ready;
        handler.post(new Runnable() {
            @Override
            public void run() {
                int code = SERVICE_DISCONNECTED;
                if (connected) {
                    code = ITEM_NOT_OWNED;
                    for (Purchase purchase : OWNED.values()) {
                        if (purchase.getPurchaseToken().equals(params.purchaseToken)) {
                            OWNED.remove(purchase.e());
                            code = OK;
                            break;
                        }
                    }
                }
                responseListener.onConsumeResponse(new BillingResult(code), params.purchaseToken);
            }
        });
    }
}
