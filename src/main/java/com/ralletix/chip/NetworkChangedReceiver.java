/*
 * Each construction registers the new instance with the given Context, so every instance is live
 * at once; onReceive turns the broadcast's no-connectivity extra into "true" or "false" and passes
 * it to UnityPlayerActivity.
 */
package com.ralletix.chip;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

/**
 * Registers itself for connectivity broadcasts and tells Unity whether the network is connected.
 */
public class NetworkChangedReceiver extends BroadcastReceiver {

    public NetworkChangedReceiver(Context context) {
        context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The extra is true only when all connectivity is lost; a broadcast without it counts as
        // connected.
        boolean connected = !intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
        UnityPlayerActivity.UnitySendMessage("onNetworkChanged", String.valueOf(connected));
    }
}
