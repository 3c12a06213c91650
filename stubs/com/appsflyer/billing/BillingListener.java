/*
 * Stand-in for the billing SDK's callback interface (see BillingSdk).
 */
package com.appsflyer.billing;

public interface BillingListener {
    void onBillingSubscribePurchased(String data);

    void onBillingIapPurchased(String data, String subject);

    void onBillingQueryItemDetailsFinished();

    void onBillingPurchasesResult(int code);
}
