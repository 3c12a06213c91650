/*
 * Stand-in for the billing SDK and the store behind it, which can't be had here. It answers
 * unpaid: it knows no product, so prices are empty, nothing was ever bought, and every billing
 * flow ends in onBillingPurchasesResult with BILLING_UNAVAILABLE. It logs what it is handed
 * (tag "BillingSdk").
 */
package com.appsflyer.billing;

import android.app.Activity;
import android.util.Log;

import java.util.List;

public class BillingSdk {
    public static final int BILLING_UNAVAILABLE = 3;
    private static final String TAG = "BillingSdk";
    private static BillingListener listener;

    public static void init(Activity activity, BillingListener billingListener) {
        listener = billingListener;
    }

    public static void onDestroyed(Activity activity) {
        listener = null;
    }

    public static void onResume(Activity activity) {
    }

    public static void onLoginSuccess(String uid) {
        Log.i(TAG, "onLoginSuccess " + uid);
    }

    public static boolean isBillingInitSuccess() {
        return listener != null;
    }

    public static void queryProductDetails(List<String> inAppIds, List<String> subscriptionIds) {
        Log.i(TAG, "queryProductDetails " + inAppIds + " " + subscriptionIds);
        if (listener != null) {
            listener.onBillingQueryItemDetailsFinished();
        }
    }

    public static void queryPurchaseHistory() {
        Log.i(TAG, "queryPurchaseHistory: nothing was bought");
    }

    public static void launchBillingFlow(String productId) {
        Log.i(TAG, "launchBillingFlow " + productId);
        if (listener != null) {
            listener.onBillingPurchasesResult(BILLING_UNAVAILABLE);
        }
    }

    public static String getProductPrice(String productId) {
        return "";
    }

    public static String getProductOriginalPrice(String productId) {
        return "";
    }
}
