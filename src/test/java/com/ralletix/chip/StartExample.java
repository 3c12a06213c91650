/*
 * Builds the Unity activity under Robolectric after handing PlayStore.install a referrer string,
 * calls its chip_ bridge methods as Unity scripts would, then prints every message logged under
 * the "Unity" tag. The referrer is given before setup() so that it is in place when the activity
 * starts.
 */
package com.ralletix.chip;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * The start: does the host's part, as a phone and Unity would, and prints what Unity received.
 * Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void run() {
        PlayStore.install("utm_source=example&utm_medium=readme");
        ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        // Advancing the main looper's clock eleven seconds runs any task posted during setup with
        // a delay up to that long, before the bridge is called.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(11));
        UnityPlayerActivity activity = controller.get();

        activity.chip_hideSplashPage();
        System.out.println("chip_getAppName: " + activity.chip_getAppName());
        System.out.println("chip_ver_code: " + activity.chip_ver_code());
        System.out.println("chip_lang: " + activity.chip_lang());
        System.out.println("chip_network: " + activity.chip_network());
        System.out.println("chip_getAdWords: " + activity.chip_getAdWords());
        System.out.println("chip_isBillingInitSuccess: " + activity.chip_isBillingInitSuccess());
        activity.chip_launchBillingFlow("coins");
        // Ending the lifecycle before reading the log lets messages sent while pausing, stopping
        // or destroying show in the printout.
        controller.pause().stop().destroy();

        System.out.println("Unity received:");
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            System.out.println("  " + item.msg);
        }
    }
}
