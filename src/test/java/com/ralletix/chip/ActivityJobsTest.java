/*
 * Robolectric tests that launch UnityPlayerActivity and call its chip_ methods the way Unity does,
 * checking return values, started intents, dialogs, toasts, vibration, preferences and the
 * messages logged under the Unity tag. Each test starts from a fresh activity built in launch,
 * which first resets the statics that would otherwise carry over between tests:
 * directorInitSuccess, the share result and the invite code. Helpers install fake packages and
 * activities through ShadowPackageManager so intent resolution can be exercised, and several tests
 * advance the main looper by virtual time to reach delayed work.
 */
package com.ralletix.chip;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Vibrator;

import app.device.DeviceUtils;

import com.umeng.commonsdk.UMConfigure;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/** What Unity asks of the launched activity. Hidden strings are "", so Unity messages read ".(message)". */
@RunWith(RobolectricTestRunner.class)
public class ActivityJobsTest {
    /**
     * Package of a second app, present only in tests that call installGame.
     */
    private static final String GAME = "com.other.game";
    private ActivityController<UnityPlayerActivity> controller;
    private UnityPlayerActivity activity;

    @Before
    public void launch() {
        // These statics survive between tests, so each is reset before the activity is built.
        UnityPlayerActivity.directorInitSuccess = false;
        DialogHelper.recycle();
        App.INVITE_CODE = "";
        // setup runs create, start, post-create, resume and visible, so two lifecycle messages are
        // already logged when a test body begins.
        controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        activity = controller.get();
    }

    private static List<String> unity() {
        // Messages sent to Unity are logged under the Unity tag; this returns their texts in the
        // order sent.
        return ShadowLog.getLogsForTag("Unity").stream().map(item -> item.msg).collect(Collectors.toList());
    }

    private static boolean logged(String tag, String msg) {
        // Matches the whole message text, not a substring.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.equals(msg));
    }

    private Intent nextStarted() {
        // Pops the next recorded started intent and gives null when none remain, so each call
        // consumes one.
        return shadowOf(activity).getNextStartedActivity();
    }

    private ConnectivityManager connectivity() {
        return activity.getSystemService(ConnectivityManager.class);
    }

    private void installApp(String pkg, ComponentName activityName, IntentFilter filter) {
        ShadowPackageManager pm = shadowOf(activity.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        pm.installPackage(info);
        // Registering the activity and its filter lets package lookups and intent resolution find
        // the package.
        pm.addActivityIfNotPresent(activityName);
        pm.addIntentFilterForActivity(activityName, filter);
    }

    private ComponentName installGame() {
        ComponentName main = new ComponentName(GAME, GAME + ".Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        // MAIN with LAUNCHER is what a launch-intent lookup searches for, so openApp can start
        // this activity.
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        installApp(GAME, main, filter);
        return main;
    }

    @Test
    public void deviceFactsForUnity() {
        // The trademark sign lies outside printable ASCII, so the reported model drops it.
        ShadowBuild.setModel("Pixel\u2122 9");
        assertEquals("Chip", activity.chip_getAppName());
        assertEquals(1, activity.chip_ver_code());
        assertEquals("en_US", activity.chip_lang());
        assertEquals(Build.VERSION.SDK_INT, activity.chip_sdk_int());
        assertEquals("Pixel 9", activity.chip_dev_model());
        assertEquals(3, activity.chip_buildType());
        assertFalse(activity.chip_debug());
        assertFalse(activity.chip_umid().isEmpty());
        // A connected Wi-Fi network info reports WIFI; clearing it below reports NONE.
        shadowOf(connectivity()).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals("WIFI", activity.chip_network());
        shadowOf(connectivity()).setActiveNetworkInfo(null);
        assertEquals("NONE", activity.chip_network());
    }

    @Test
    public void environmentChecksSeeProxyAndVpn() {
        assertFalse(activity.chip_isProxy());
        // Set just before try so finally always clears it and later tests see no proxy.
        System.setProperty("http.proxyHost", "localhost");
        try {
            assertTrue(activity.chip_isProxy());
        } finally {
            System.clearProperty("http.proxyHost");
        }
        assertFalse(activity.chip_isVPN());
        NetworkCapabilities vpn = ShadowNetworkCapabilities.newInstance();
        shadowOf(vpn).addTransportType(NetworkCapabilities.TRANSPORT_VPN);
        // Attaches VPN transport to the current active network, which is what isVPN reads.
        shadowOf(connectivity()).setNetworkCapabilities(connectivity().getActiveNetwork(), vpn);
        assertTrue(activity.chip_isVPN());
    }

    @Test
    public void sentUidIsStoredAndHandedToBilling() throws Exception {
        // One call stores the id in three places: App.UID, preferences and the billing SDK's
        // login.
        activity.chip_sendUID("player-7");
        assertEquals("player-7", App.UID);
        assertEquals("player-7", DeviceUtils.getByKey(activity, "", ""));
        assertTrue(logged("BillingSdk", "onLoginSuccess player-7"));
        assertTrue(new JSONObject(activity.chip_ids()).has(""));
    }

    @Test
    public void installReferrerReachesUnityTenSecondsAfterLaunch() {
        String referrer = "utm_source=a&utm_medium=b";
        // Installs the Play Store and its referrer service before any virtual time passes.
        PlayStore.install(referrer);
        // Nine seconds in, the delayed referrer request has not run, so nothing is stored yet.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertEquals("", activity.chip_getAdWords());
        // Two more seconds pass the ten-second mark, so the referrer reaches Unity and is stored.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(unity().contains(".(" + referrer + ")"));
        assertEquals(referrer, activity.chip_getAdWords());
        // chip_idfa returns the same stored referrer string.
        assertEquals(referrer, activity.chip_idfa());
        activity.chip_clearAdWords();
        assertEquals("", activity.chip_getAdWords());
    }

    @Test
    public void withoutPlayStoreTheReferrerTrackerEndsQuietly() {
        // Past ten seconds with no Play Store, nothing is stored and Unity still holds only the
        // two launch messages.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals("", activity.chip_getAdWords());
        assertEquals(2, unity().size());
    }

    @Test
    public void analyticsCallsReachTheSdk() {
        // Turns on the SDK's logging so each analytics call leaves at least one log line.
        UMConfigure.setLogEnabled(true);
        // the SDK logs each event whose id is empty, as the hidden ids are
        Runnable[] calls = {
            () -> activity.chip_onEvent(""),
            () -> activity.chip_onEventParam("", "p"),
            () -> activity.chip_onEvent("", Collections.emptyMap()),
            () -> activity.chip_onEventValue("", 3),
        };
        for (Runnable call : calls) {
            int before = ShadowLog.getLogs().size();
            call.run();
            assertTrue(ShadowLog.getLogs().size() > before);
        }
        // Signing in with a profile id also stores it as the static invite code.
        activity.chip_onProfileSignIn("INV42");
        assertEquals("INV42", App.INVITE_CODE);
    }

    @Test
    public void reportErrorStoresEachMessageOncePerVersionCode() {
        activity.chip_reportError("boom");
        // The stored int is the hash of version code 1 joined with the message, here ("1" +
        // "boom").hashCode().
        assertEquals(("1" + "boom").hashCode(), DeviceUtils.getByKey(activity, "", 0));
        // A second, different message replaces the stored hash with its own.
        activity.chip_reportError("other");
        assertEquals(("1" + "other").hashCode(), DeviceUtils.getByKey(activity, "", 0));
    }

    @Test
    public void storeLinksOpenTheMarketAndInstalledApps() {
        // The market link for this app carries this app's package as its data.
        activity.chip_openAppInGooglePlay();
        assertEquals("com.ralletix.chip", nextStarted().getDataString());
        App.INVITE_CODE = "INV42";
        // Another package gets the fixed suffix and then the invite code appended.
        activity.chip_openAppInGooglePlayByPg(GAME);
        assertEquals(GAME + "ralletix_chip" + "INV42", nextStarted().getDataString());
        activity.chip_openWebPage("https://example.com/news");
        assertEquals("https://example.com/news", nextStarted().getDataString());

        assertFalse(activity.chip_checkAppInstalled(GAME));
        // Before install there is no launch intent, so nothing starts.
        activity.chip_openApp(GAME);
        assertNull(nextStarted());
        // Installing the game with a launcher activity makes both the check and the launch
        // succeed.
        ComponentName main = installGame();
        assertTrue(activity.chip_checkAppInstalled(GAME));
        activity.chip_openApp(GAME);
        assertEquals(main, nextStarted().getComponent());
    }

    @Test
    public void updateAppLaunchesTheInstalledPackageElseItsUrlElseTheMarket() {
        String url = "https://example.com/game.apk";
        // Not installed and given a url: the url is opened.
        activity.chip_updateApp("{\"filePath\":\"" + GAME + "\",\"url\":\"" + url + "\"}");
        assertEquals(url, nextStarted().getDataString());
        // Not installed and without a url: the market page for that package opens.
        activity.chip_updateApp("{\"filePath\":\"" + GAME + "\"}");
        assertEquals(GAME + "ralletix_chip", nextStarted().getDataString());
        ComponentName main = installGame();
        // Once installed, its launcher activity starts and the url is not used.
        activity.chip_updateApp("{\"filePath\":\"" + GAME + "\",\"url\":\"" + url + "\"}");
        assertEquals(main, nextStarted().getComponent());
        // This app's own package is not launched; without a url its market page opens.
        activity.chip_updateApp("{\"filePath\":\"com.ralletix.chip\"}");
        assertEquals("com.ralletix.chip", nextStarted().getDataString());
        // With a url, this app's own package opens that url instead.
        activity.chip_updateApp("{\"filePath\":\"com.ralletix.chip\",\"url\":\"" + url + "\"}");
        assertEquals(url, nextStarted().getDataString());
    }

    @Test
    public void toastCopyAndFeedbackShowTheirMessages() {
        activity.chip_toast("hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        activity.chip_copy("Code", "X1");
        // Copying shows the label as the dialog title and the copied text as its message.
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Code", dialog.getTitle());
        assertEquals("X1", dialog.getMessage());
        activity.chip_feedback("log.txt"); // no mail app answers: a toast
        // Two toasts in all: the one from chip_toast and the feedback fallback.
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void shareResultReachesUnityOnceAtTheNextResume() throws Exception {
        // name is the text that gets shared, value the title of the dialog shown when no app can
        // take it.
        String pair = "{\"name\":\"Join me\",\"value\":\"Share\"}";
        activity.chip_share(pair);
        assertEquals("Share", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        // With no share target installed, an alert is shown instead and nothing starts.
        assertNull(nextStarted());

        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        send.addDataType("text/plain");
        // An ACTION_SEND filter with the DEFAULT category and text/plain type lets intent
        // resolution find this activity.
        installApp("com.chat", new ComponentName("com.chat", "com.chat.Share"), send);
        activity.chip_share(pair);
        assertEquals("Join me", nextStarted().getStringExtra(Intent.EXTRA_TEXT));
        // The first resume after a share sends the result to Unity and clears it, so the second
        // resume sends nothing more.
        controller.pause().resume();
        controller.pause().resume();
        assertEquals(1, Collections.frequency(unity(), ".(true)"));
    }

    @Test
    public void vibrateRunsOnAWorkerThreadAndCancelStopsIt() throws Exception {
        Vibrator vibrator = activity.getSystemService(Vibrator.class);
        activity.chip_vibrate(500, 128);
        // Vibration starts on a worker thread, so this polls up to 100 times at 20 ms, about two
        // seconds, before asserting.
        for (int i = 0; i < 100 && !shadowOf(vibrator).isVibrating(); i++) {
            Thread.sleep(20);
        }
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(500, shadowOf(vibrator).getMilliseconds());
        activity.chip_virateCancel();
        assertFalse(shadowOf(vibrator).isVibrating());
    }

    @Test
    public void decryptingAnEmptyPassCodeGivesEmpty() {
        assertEquals("", activity.chip_decryptedString("alias", "", "phrase"));
    }

    @Test
    public void billingCallbacksReachUnityOnlyAfterTheSplashIsHidden() {
        // Billing reports initialised once the activity is set up, and no longer after destroy.
        assertTrue(activity.chip_isBillingInitSuccess());
        activity.chip_queryBillingProductDetails("{\"hosts\":[\"coins\"],\"ports\":[\"vip\"]}");
        // The request's hosts list goes first and its ports list second in the SDK query.
        assertTrue(logged("BillingSdk", "queryProductDetails [coins] [vip]"));
        // A product with no known price gives an empty string.
        assertEquals("", activity.chip_getBillingProductPrice("coins"));
        activity.chip_launchBillingFlow("coins");
        // Before chip_hideSplashPage the flow's callback is not sent, so Unity still holds only
        // the two launch messages.
        assertEquals(2, unity().size());
        activity.chip_hideSplashPage();
        activity.chip_launchBillingFlow("coins");
        // After hiding, the flow's callback is the third message, carrying 3.
        assertEquals(".(3)", unity().get(2));
        // Destroying the activity ends billing, so init success turns false.
        controller.pause().stop().destroy();
        assertFalse(activity.chip_isBillingInitSuccess());
    }

    @Test
    public void networkChangesReachUnity() {
        activity.chip_hideSplashPage();
        // The first broadcast says no connectivity; the second carries no extra and so reads as
        // connected.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true));
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Broadcasts are delivered on the main looper, so it is idled before reading.
        shadowOf(getMainLooper()).idle();
        List<String> sent = unity();
        // Indexes 2 and 3 follow the two launch messages.
        assertEquals(".onNetworkChanged(false)", sent.get(2));
        assertEquals(".onNetworkChanged(true)", sent.get(3));
    }
}
