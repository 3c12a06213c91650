/*
 * Reports the start and the end of a named page to Umeng's MobclickAgent, passing only the page
 * name along.
 */
package app.analytics;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class PageTracker {

    public static void onPageStart(Context context, String page) {
        MobclickAgent.onPageStart(page);
    }

    public static void onPageEnd(Context context, String page) {
        MobclickAgent.onPageEnd(page);
    }
}
