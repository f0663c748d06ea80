/*
 * Creates the shop and starts the ads when the activity is created. It forwards each resume to the
 * ads and the destroy to the shop. It routes the game script's static shop calls to the one
 * GooglePay kept in a static field.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;

import com.welnotor.monsterruncollect.GooglePay;
import com.welnotor.monsterruncollect.ad.AndroidAdHelper;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The launcher activity. It starts the shop and the ads, and gives the game script static entry
 * points to the shop, as AndroidAdHelper does for the ads.
 */
public class AppActivity extends Cocos2dxActivity {
    /**
     * Null until onCreate runs, so initShopInfo, toPay, getShopList and onDestroy all need the
     * activity to have been created first.
     */
    private static GooglePay sGooglePay;

    public static AppActivity getActivityClass() {
        return (AppActivity) getContext();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sGooglePay = new GooglePay(this);
        AndroidAdHelper.getInstance().InitAD(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AndroidAdHelper.getInstance().OnApplicationResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sGooglePay.OnDestroy();
    }

    public static void initShopInfo(String shopInfo) {
        sGooglePay.initShopInfo(shopInfo);
    }

    public static void toPay(String productId) {
        sGooglePay.toPay(productId);
    }

    public static String getShopList() {
        return sGooglePay.getShopList();
    }
}
