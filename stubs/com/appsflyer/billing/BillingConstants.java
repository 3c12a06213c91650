/*
 * Stand-in for the billing SDK's constants (see BillingSdk): no package is a billing test package.
 */
package com.appsflyer.billing;

import android.content.Context;

public class BillingConstants {

    public static boolean isBillingTestPackName(Context context) {
        return false;
    }
}
