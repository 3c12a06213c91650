/*
 * Static helpers over Android system services and one private SharedPreferences file: network
 * type, VPN and proxy checks, typed preference reads and writes, printable-ASCII filtering, and
 * checking for or launching another package. Every preference call goes through getPrefs, so all
 * keys share one file, and a key read back as a different type than it was written gives the
 * caller's default instead of throwing. isVPN reads App.instance, so App.onCreate must have run
 * first; the other methods use the Context they are given.
 */
package app.device;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.ralletix.chip.App;

public class DeviceUtils {

    public static boolean isVPN() {
        ConnectivityManager cm = (ConnectivityManager) App.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null capabilities count as not a VPN.
        NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
        return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
    }

    public static boolean isProxy() {
        // TextUtils.isEmpty treats a missing property (null) like an empty one, so either gives
        // false.
        return !TextUtils.isEmpty(System.getProperty("http.proxyHost"));
    }

    private static SharedPreferences getPrefs(Context context) {
        // Every typed read and write shares this one private file, named after the package.
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    // a key that holds a value of another type gives the default
    public static String getByKey(Context context, String key, String defValue) {
        try {
            return getPrefs(context).getString(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    /**
     * Same fallback as the String overload: a stored String "text" read here with default true
     * gives true.
     */
    public static boolean getByKey(Context context, String key, boolean defValue) {
        try {
            return getPrefs(context).getBoolean(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    /**
     * An int stored under the key comes back as is; a stored String or boolean gives defValue, so
     * a stored false read with 7 gives 7.
     */
    public static int getByKey(Context context, String key, int defValue) {
        try {
            return getPrefs(context).getInt(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public static void putAndCommitKey(Context context, String key, String value) {
        // commit writes before returning, so a read straight after sees the new value; the same
        // holds for the overloads below.
        getPrefs(context).edit().putString(key, value).commit();
    }

    public static void putAndCommitKey(Context context, String key, boolean value) {
        getPrefs(context).edit().putBoolean(key, value).commit();
    }

    public static void putAndCommitKey(Context context, String key, int value) {
        getPrefs(context).edit().putInt(key, value).commit();
    }

    public static String removeNotAnsii(String str) {
        // Drops every character outside 0x20 to 0x7E, including tabs, newlines and symbols such as
        // a trademark sign, so "A™ 9" becomes "A 9"; null gives an empty string.
        return str == null ? "" : str.replaceAll("[^\\x20-\\x7E]", "");
    }

    public static String getNetString(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network, or one not yet connected, reports NONE.
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        // Any connected type other than Wi-Fi, such as Ethernet, is reported as MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
    }

    public static boolean checkAppInstalled(Context context, String pkg) {
        try {
            // Flags 0 asks for no extra details; only whether the lookup throws matters.
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void openApp(Context context, String pkg) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkg);
        // A package that is missing or has no launchable activity gives null, and then nothing is
        // started.
        if (intent != null) {
            context.startActivity(intent);
        }
    }
}
