/*
 * Checks for a usable network connection and builds an Intent that opens a market page for a
 * package. buildMarketIntent can call isNetworkConnected first and gives up with null when
 * offline. It builds a URI from marketUriPrefix and a query made from the target package, this
 * app's shortened package name and App.INVITE_CODE. It then pins the Intent to the activity of
 * marketPackage when that app can handle it.
 */
package app.device;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import codec.StringDecoder;

import com.ralletix.chip.App;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MarketUtils {

    private static String marketPackage = StringDecoder.decode(new byte[]{}, "");
    public static String marketUriPrefix = StringDecoder.decode(new byte[]{}, "");
    private static final String marketAction = StringDecoder.decode(new byte[]{}, "");
    protected static char hexDigits[] = {'0', '1', '2', '3', '4',
            '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    protected static MessageDigest digest = null;
    static {
        try {
            digest = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, ""));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, ""));
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo net = connectivityManager.getActiveNetworkInfo();
        if (net == null) {
            return false;
        }
        if (!net.isAvailable()) {
            return false;
        }
        // On Lollipop and later it skips VPN networks and requires the CONNECTED state. Older
        // versions accept any entry whose isConnected() is true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Network[] networks = connectivityManager.getAllNetworks();
            for (Network network : networks) {
                NetworkInfo netInfo = connectivityManager.getNetworkInfo(network);
                if (netInfo != null && netInfo.getType() != ConnectivityManager.TYPE_VPN && netInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                    return true;
                }
            }
        } else {
            NetworkInfo[] netInfos = connectivityManager.getAllNetworkInfo();
            if (netInfos == null) {
                return false;
            }
            for (NetworkInfo networkInfo : netInfos) {
                if (networkInfo.isConnected()) {
                    return true;
                }
            }
        }
        return false;
    }

    // 市场启动Intent
    public static Intent buildMarketIntent(Context context, String packageName, boolean checkNetwork) {
        // Callers must handle null, which comes back only when checkNetwork is true and no
        // connection is found.
        if (checkNetwork && !isNetworkConnected(context)) {
            return null;
        }
        String appName = context.getPackageName();
        // Drops the first four characters and turns dots into underscores, e.g. "com.example.app"
        // (15 chars) gives "example.app" and then "example_app". A name of four characters or
        // fewer only has its dots replaced.
        if (appName.length() > 4) appName = appName.substring(4);
        appName = appName.replace('.', '_');

        String pkg;
        // A non-empty package other than this app's own gets a separator, this app's shortened
        // name and, if set, the invite code appended. An empty or own package is used bare.
        if (!TextUtils.isEmpty(packageName) && !TextUtils.equals(packageName, context.getPackageName())) {
            pkg = packageName;
            pkg += StringDecoder.decode(new byte[]{}, "");
            pkg += appName;
            String inviteCode = App.INVITE_CODE;
            if (!TextUtils.isEmpty(inviteCode)) {
                pkg += StringDecoder.decode(new byte[]{}, "");
                pkg += inviteCode;
            }
        } else {
            pkg = context.getPackageName();
        }

        Intent goToMarket = new Intent(StringDecoder.decode(new byte[]{}, ""), Uri.parse(marketUriPrefix + pkg));
        goToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // Takes the first resolved activity that belongs to marketPackage. If none matches, the
        // implicit Intent is returned so the system picks a handler.
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(goToMarket, 0)) {
            if (TextUtils.equals(info.activityInfo.applicationInfo.packageName, marketPackage)) {
                ActivityInfo activity = info.activityInfo;
                goToMarket.setComponent(new ComponentName(activity.applicationInfo.packageName, activity.name));
                return goToMarket;
            }
        }
        return goToMarket;
    }
}
