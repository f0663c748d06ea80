/*
 * Drives the shop only through AppActivity's static entry points against the in-process
 * BillingClient, and runs idle() so that posted answers arrive before each check. Results are read
 * from the lines the script receives, from getShopList and from the store's owned purchases.
 * buyElsewhere makes the store own the product through a second client, so that the shop's
 * consuming of it can be seen.
 */
package com.welnotor.monsterruncollect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.LaunchedApp;
import org.junit.Test;

public class GooglePayTest extends LaunchedApp {
    private static final String PRODUCT = "removead_int";

    /** Buys the product with a billing client of the test's own, which does not consume it. */
    private static BillingClient buyElsewhere() {
        final BillingClient client = BillingClient.newBuilder(AppActivity.getActivityClass())
                .setListener((result, purchases) -> { })
                .build();
        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
        // Lets the posted setup run, so the client is ready before the query, which reads
        // readiness at the moment it is made.
        idle();
        // The flag must stay on through the next idle(), because the purchase flow is launched
        // from the details callback and reads the flag only then.
        BillingClient.setPaidForTest(true);
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(Collections.singletonList(PRODUCT)).setType("inapp").build();
        client.querySkuDetailsAsync(params, (result, details) -> client.launchBillingFlow(
                AppActivity.getActivityClass(),
                BillingFlowParams.newBuilder().setSkuDetails(details.get(0)).build()));
        idle();
        BillingClient.setPaidForTest(false);
        // Owned purchases are held by the store in a static map, not by the client, so the shop's
        // own client sees this one too.
        assertEquals(1, client.queryPurchases("inapp").getPurchasesList().size());
        return client;
    }

    @Test
    public void initShopInfoListsTheShopAndConsumesWhatIsOwned() throws Exception {
        launch();
        BillingClient elsewhere = buyElsewhere();

        AppActivity.initShopInfo("");
        idle();

        // The name and the price come from the store's product table.
        assertEquals("[{\"name\":\"removead_int\",\"prize\":\"$1.99\"}]", AppActivity.getShopList());
        assertTrue(elsewhere.queryPurchases("inapp").getPurchasesList().isEmpty());
    }

    @Test
    public void toPayReportsUnpaidAndPaidToTheScript() throws Exception {
        launch();
        AppActivity.toPay(PRODUCT);
        idle();
        assertTrue("nothing before the connection", script().isEmpty());

        AppActivity.initShopInfo("");
        idle();
        AppActivity.toPay(PRODUCT);
        idle();
        BillingClient.setPaidForTest(true);
        AppActivity.toPay(PRODUCT);
        idle();
        BillingClient.setPaidForTest(false);
        // Paid once and consumed, so it can be bought again.
        AppActivity.toPay(PRODUCT);
        idle();

        // Each line carries the billing response code. The canceled flow with the flag off gives 1
        // and the paid one gives 0. The last call gives 1 again, because the paid product was
        // consumed and so was not answered with 7 as owned.
        assertEquals(Arrays.asList("SdkManager.isAlreadyBuy('1')", "SdkManager.isAlreadyBuy('0')",
                "SdkManager.isAlreadyBuy('1')"), script());
    }

    @Test
    public void toPayOfAnOwnedProductConsumesIt() throws Exception {
        launch();
        AppActivity.initShopInfo("");
        idle();
        BillingClient elsewhere = buyElsewhere();

        AppActivity.toPay(PRODUCT);
        idle();

        // 7 is the owned answer, and the shop then consumes the product, which empties the store.
        assertEquals(Collections.singletonList("SdkManager.isAlreadyBuy('7')"), script());
        assertTrue(elsewhere.queryPurchases("inapp").getPurchasesList().isEmpty());
    }

    @Test
    public void closingTheAppEndsTheBillingConnection() throws Exception {
        launch();
        AppActivity.initShopInfo("");
        idle();

        app.pause().stop().destroy();
        AppActivity.toPay(PRODUCT);
        idle();

        // The client is no longer ready, so the flow fails at once and no answer reaches the
        // script.
        assertTrue(script().isEmpty());
    }

    @Test
    public void arrayList2StringJoinsWithCommas() throws Exception {
        launch();
        GooglePay pay = new GooglePay(AppActivity.getActivityClass());

        assertEquals("a,b,c", pay.ArrayList2String(new ArrayList<>(Arrays.asList("a", "b", "c"))));
        assertEquals("", pay.ArrayList2String(new ArrayList<>()));
        assertEquals("", pay.ArrayList2String(null));
    }
}
