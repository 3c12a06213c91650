/*
 * Global static holder shared across the app: the current Activity and its class, one Gson
 * instance, a StringCallback listener, and a set of key strings. init must run before activity or
 * activityClass are read; until then both are null.
 */
package app.reflect;

import android.app.Activity;

import app.callback.StringCallback;

import codec.StringDecoder;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

@SuppressWarnings("rawtypes")
public class AppHolder {
    public static final String facebookUidKey = StringDecoder.decode(new byte[]{}, "");
    public static final String adwordsReferrerKey = StringDecoder.decode(new byte[]{},
            "");
    public static final String launcherTypeKey = StringDecoder.decode(new byte[]{}, "");
    public static final String firebaseTokenKey = StringDecoder.decode(new byte[]{}, "");
    public static final String idfaKey = StringDecoder.decode(new byte[]{}, "");
    public static final String KEY_REPORT_ERROR = StringDecoder.decode(new byte[]{}, "");
    public static final String uid = StringDecoder.decode(new byte[]{}, "");
    public static Activity activity;
    public static Class activityClass = null;
    public static Gson gson = new GsonBuilder().create();
    public static StringCallback listener;

    /**
     * Replaces any earlier activity. A null argument throws NullPointerException at getClass().
     */
    public static void init(Activity activity) {
        AppHolder.activity = activity;
        activityClass = activity.getClass();
    }

    /**
     * Each call replaces the previous listener, and null clears it.
     */
    public static void setListener(StringCallback listener) {
        AppHolder.listener = listener;
    }
}
