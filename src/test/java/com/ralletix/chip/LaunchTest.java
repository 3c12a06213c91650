/*
 * Launches UnityPlayerActivity with a push extra, delivers a second one through newIntent, then
 * drives the lifecycle to destroy. It checks that both push texts are logged, that the activity
 * and application are published in AppHolder.activity and App.instance, that each lifecycle step
 * logs one Unity message, and that exactly one NetworkChangedReceiver is registered while the
 * activity lives and none after destroy.
 */
package com.ralletix.chip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.reflect.AppHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private static long receivers(ShadowApplication app) {
        // Counts only NetworkChangedReceiver registrations, ignoring any other receivers that are
        // registered.
        return app.getRegisteredReceivers().stream()
                .map(ShadowApplication.Wrapper::getBroadcastReceiver)
                .filter(NetworkChangedReceiver.class::isInstance).count();
    }

    @Test
    public void launchSendsEachLifecycleStepToUnityAndRegistersTheReceiverUntilDestroy() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // a push message rides under the hidden extra name ""
        Intent push = new Intent(RuntimeEnvironment.getApplication(), UnityPlayerActivity.class).putExtra("", "welcome");
        ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class, push).setup();
        // A copy of the launch intent with new text exercises onNewIntent on the running activity.
        controller.newIntent(new Intent(push).putExtra("", "again"));
        assertEquals(2, ShadowLog.getLogsForTag("").stream()
                .filter(item -> item.msg.equals("welcome") || item.msg.equals("again")).count());

        assertSame(controller.get(), AppHolder.activity);
        assertSame(RuntimeEnvironment.getApplication(), App.instance);
        assertEquals(2, ShadowLog.getLogsForTag("Unity").size()); // start, resume
        assertEquals(1, receivers(app));

        controller.pause().stop().destroy();
        // Three more messages take the total from 2 to 5.
        assertEquals(5, ShadowLog.getLogsForTag("Unity").size()); // pause, stop, destroy
        assertEquals(0, receivers(app));
    }
}
