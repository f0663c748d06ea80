/*
 * Connects a Cocos2d-x game to Google Play Billing for one-time in-app products. initShopInfo
 * builds the client and connects. Once setup reports OK, product details are fetched into the
 * static shopList that getShopList returns, and held purchases are consumed. toPay stores the
 * requested id and, only while connected, looks up that product and opens the purchase screen from
 * the activity. Results reach purchasesUpdatedListener, which reports every response code to the
 * JavaScript SdkManager on the GL thread and consumes successful purchases.
 */
package com.welnotor.monsterruncollect;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONArray;
import org.json.JSONObject;

public class GooglePay {
    final static String TAG = "GooglePay";
    private BillingClient mBillingClient = null;
    private AppActivity mInstance;
    /**
     * JSON-array text of product ids that querySkuDetailsAsync parses; initShopInfo fills it from
     * productList.
     */
    private String mProductArray = "";
    /**
     * Id last passed to toPay; BuyPurchase opens a flow only for a returned detail whose id equals
     * it.
     */
    private String mProductId = "";
    private String mUserName = "";
    private String mServerUrl = "";
    private String productList[] = {"removead_int"};
    /**
     * Static, so all instances share it. It becomes true when billing setup returns 0, and false
     * on disconnect or a -1 detail response. toPay starts a purchase only while it is true.
     */
    private static boolean s_isConnectGooglePlay = false;


    /**
     * The cast throws ClassCastException here if the activity is not an AppActivity.
     */
    public GooglePay(Activity activity) {
        mInstance = (AppActivity) activity;
    }

    /**
     * Asks the ready client for held purchases of type inapp and consumes each one whose f() call
     * returns true. It runs after setup succeeds and after an ITEM_ALREADY_OWNED response.
     */
    private void queryPurchases() {
        if (mBillingClient != null && mBillingClient.isReady()) {
            com.android.billingclient.api.Purchase.PurchasesResult purchasesResult = mBillingClient.queryPurchases("inapp");
            List<Purchase> purchasesList = purchasesResult.getPurchasesList();
            Log.d(TAG, "purchasesList1::" + purchasesList);
            if (purchasesList != null) {
                for (int i = 0; i < purchasesList.size(); i++) {
                    com.android.billingclient.api.Purchase purchase = purchasesList.get(i);
                    if (purchase.f()) {
                        consume(purchasesList.get(i).getPurchaseToken());
                    } else {
                        purchasesList.get(i).e();
                        purchasesList.get(i).getPurchaseToken();
                    }
                }
            }
        }
    }

    /**
     * Returns at once when the client is missing or not ready, so the token is left unconsumed.
     */
    private void consume(String purchaseToken) {
        if (mBillingClient == null || !mBillingClient.isReady()) {
            return;
        }
        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(purchaseToken)
                        .build();

        ConsumeResponseListener listener = new ConsumeResponseListener() {

            @Override
            public void onConsumeResponse(@NonNull BillingResult billingResult, @NonNull String purchaseToken) {
                billingResult.getResponseCode();
            }

        };

        mBillingClient.consumeAsync(consumeParams, listener);
    }

    /**
     * Ends the connection only when the client is ready; s_isConnectGooglePlay keeps its value.
     */
    public void OnDestroy() {
        if (mBillingClient != null && mBillingClient.isReady()) {
            mBillingClient.endConnection();
        }
    }

    /**
     * Play Billing calls this with every purchase-flow outcome. The code goes to JavaScript first,
     * so the game sees cancels and errors too. Then 0 (OK) consumes each purchase, 7 (already
     * owned) runs queryPurchases to consume what is held, and 1 (user canceled) and every other
     * code only log.
     */
    private PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
            int responseCode = billingResult.getResponseCode();
            Log.d(TAG, "responseCode1:::" + responseCode);
            isAlreadyBuy("" + responseCode);
            if (responseCode == 0 && purchases != null) {
                for (Purchase purchase : purchases) {
                    purchase.a();
                    String payToken = purchase.getPurchaseToken();
                    // Consuming right after success lets the same product be bought again; consume
                    // skips the token if the client is not ready.
                    consume(payToken);
                    Log.d("mBillingClient", "pay success");
                    Log.d(TAG, "pay success");
                }
            } else if (responseCode == 1) {
                //handle USER_CANCELED
                Log.d("google pay cancel", "cancel");
                Log.d(TAG, "pay cancel");

            } else if (responseCode == 7) {
                Log.d("mBillingClient", "ITEM_ALREADY_OWNED");
                Log.d(TAG, "pay ITEM_ALREADY_OWNED");
                queryPurchases();
            } else {
                // Handle any other error codes.
                Log.d("google pay errror", "error");
                Log.d(TAG, "pay error");

            }
        }


    };

    /**
     * Needs mBillingClient to be built. It fetches details for the single id, then launches
     * billing from mInstance for the matching entry. A non-0 response or a null list ends without
     * any JavaScript callback.
     */
    private void BuyPurchase() {
        Log.d(TAG, "mProductI:::" + mProductId);
        if (mProductId == null) {
            Log.d("google pay", "mProductId is null");
        } else {
            List<String> skuList = new ArrayList<>();
            skuList.add(mProductId);
            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
            params.setSkusList(skuList);
            params.setType("inapp");
            mBillingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                @Override
                public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                    if (billingResult.getResponseCode() == 0) {
                        if (skuDetailsList != null) {
                            for (SkuDetails skuDetails : skuDetailsList) {
                                String sku = skuDetails.getSku();
                                // The anonymous listener reads the field, not a copy. If toPay
                                // changes mProductId before this response arrives, the new value
                                // is compared.
                                if (mProductId.equals(sku)) {
                                    BillingFlowParams billingFlowParams = BillingFlowParams
                                            .newBuilder()
                                            .setSkuDetails(skuDetails)
                                            .build();
                                    mBillingClient.launchBillingFlow(mInstance, billingFlowParams);
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Requires initBillingClient to have built mBillingClient; startConnection calls this after
     * setup succeeds.
     */
    public void querySkuDetailsAsync() {
        Log.d(TAG, "mProductArray::" + mProductArray.toString());
        if (mProductArray == null) {
            Log.e(TAG, "initSkuList: can not find mProductArray");
            return;
        }
        List<String> skuList = new ArrayList<> ();
        // Ids parsed before a failure stay in skuList and are still queried; if none were parsed,
        // an empty list is sent.
        try {
            JSONArray jsonArray = new JSONArray(mProductArray);
            for (int i = 0; i < jsonArray.length(); i++) {
                skuList.add(jsonArray.getString(i));
            }
        }
        catch (Exception e){
            Log.e(TAG,"can not get shop list");
        }

        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList);
        params.setType("inapp");
        mBillingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                // -1 is SERVICE_DISCONNECTED. The flag is cleared so toPay stops starting
                // purchases, and shopList keeps its last value.
                if(billingResult.getResponseCode() == -1){
                    s_isConnectGooglePlay = false;
                    return;
                }
                else if (billingResult.getResponseCode() == 0) {
                    if (skuDetailsList != null) {
                        // Each entry looks like {"name": sku, "prize": formatted price}; the key
                        // is spelled prize, and getShopList returns it that way.
                        JSONArray shopListArray = new JSONArray();
                        for (SkuDetails skuDetails : skuDetailsList) {
                            try {
                                JSONObject shopItem = new JSONObject();
                                shopItem.put("name",skuDetails.getSku());
                                shopItem.put("prize",skuDetails.getPrice());
                                shopListArray.put(shopItem);
                            }
                            catch (Exception e){
                                Log.e(TAG,"get shop list fail");
                            }
                        }
                        Log.e(TAG,"get shop list array"+shopListArray.toString());
                        // Written from the billing callback; until it runs, getShopList returns
                        // empty text.
                        shopList = shopListArray.toString();
                    }
                }
            }
        });
    }

    /**
     * Static, so every instance reads the same list.
     */
    public static String shopList= "";

    public String getShopList(){
        return shopList;
    }

    /**
     * Appends a comma after each item and then cuts the last character: [a, b] gives "a,b," and
     * then "a,b". A null or empty list gives empty text.
     */
    public String ArrayList2String(ArrayList<String> list)
    {
        String result = "";
        if (list != null && list.size()>0)
        {
            for (String d: list)
            {
                result += d+",";
            }
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }

    public void initShopInfo(String shopInfo) {
        // Arrays.toString gives bracketed text such as [removead_int], which querySkuDetailsAsync
        // later reads with JSONArray.
        mProductArray = Arrays.toString(productList);
        initBillingClient();
    }

    /**
     * Registers purchasesUpdatedListener so purchase results reach it, enables pending purchases
     * as the library requires, builds the client, then connects. Call this before toPay or
     * getShopList.
     */
    public void initBillingClient() {
        com.android.billingclient.api.BillingClient.Builder   billingClientBuilder =
                com.android.billingclient.api.BillingClient.newBuilder(mInstance);
        billingClientBuilder.setListener(purchasesUpdatedListener);
        billingClientBuilder.enablePendingPurchases();
        mBillingClient = billingClientBuilder.build();
        startConnection();
    }

    /**
     * Setup finishes asynchronously. Only on code 0 does it set the flag, load product details and
     * consume held purchases; any other code leaves the flag unchanged.
     */
    private void startConnection(){
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {
                s_isConnectGooglePlay = false;
            }

            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                Log.d(TAG, "startConnection2::" + billingResult.getResponseCode());
                if (billingResult.getResponseCode() == 0) {
                    s_isConnectGooglePlay = true;
                    querySkuDetailsAsync();
                    queryPurchases();
                }
            }
        });
    }

    /**
     * Stores the id even when not connected. BuyPurchase runs only while s_isConnectGooglePlay is
     * true; otherwise the call ends after the log.
     */
    public void toPay(String productId) {
        mProductId= productId;
        Log.d(TAG, "pay:" + s_isConnectGooglePlay);
        if(s_isConnectGooglePlay) {
            BuyPurchase();
        }
    }


    /**
     * Posts the JavaScript call to the Cocos GL thread rather than running it on the billing
     * callback's thread. The code is inserted as text, so 0 produces SdkManager.isAlreadyBuy('0').
     */
    private void isAlreadyBuy(String responseCode) {
        final String code = responseCode;
        Log.d(TAG, "responseCode2:::" + responseCode);

        Cocos2dxHelper.runOnGLThread(new Runnable() {

            @Override
            public void run() {


                Cocos2dxJavascriptJavaBridge.evalString("SdkManager.isAlreadyBuy('" + code + "')");
            }
        });
    }

}
