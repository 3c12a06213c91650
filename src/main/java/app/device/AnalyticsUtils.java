/*
 * Thin static wrappers that pass event names, optional labels, attribute maps and a counted value
 * straight to the MobclickAgent analytics API, with no checks or changes.
 */
package app.device;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class AnalyticsUtils {

    public static void onEvent(Context context, String event, String log) {
        MobclickAgent.onEvent(context, event, log);
    }

    public static void onEvent(Context context, String event) {
        MobclickAgent.onEvent(context, event);
    }

    public static void onEvent(Context context, String event, Map<String, String> map) {
        MobclickAgent.onEvent(context, event, map);
    }

    /**
     * The int n goes to MobclickAgent.onEventValue alongside the attribute map unchanged.
     */
    public static void onEventValue(Context context, String event, Map<String, String> map, int n) {
        MobclickAgent.onEventValue(context, event, map, n);
    }

}
