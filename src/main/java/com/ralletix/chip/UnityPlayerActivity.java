/*
 * Hosts the Unity player and serves as the Android side that game script code calls through the
 * public chip_ methods, answering with device facts, stored preference values, analytics events,
 * store and URL launches, vibration, passphrase-checked string encryption and billing. onCreate
 * wires things in a fixed order: launch analytics, the app holder, push-intent logging, a network
 * receiver plus a listener that forwards its results to Unity, and SDK manager setup whose start
 * is deferred; billing is initialised last with this activity as its listener. Lifecycle callbacks
 * each push a state string to Unity. Billing callbacks answer through the static UnitySendMessage,
 * which drops messages until chip_hideSplashPage sets directorInitSuccess. Work that touches
 * views, intents or SDKs is posted with runOnUiThread so it runs on the UI thread whatever thread
 * the caller is on.
 */
package com.ralletix.chip;

import app.analytics.PageTracker;
import app.crypto.StringCipher;
import app.callback.StringCallback;
import app.device.AnalyticsUtils;
import app.device.DeviceUtils;
import app.device.MarketUtils;
import app.device.VibratorHelper;
import app.model.StringListBean;
import app.reflect.AppHolder;
import codec.StringDecoder;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;

import com.appsflyer.billing.BillingConstants;
import com.appsflyer.billing.BillingListener;
import com.appsflyer.billing.BillingSdk;
import com.umeng.analytics.MobclickAgent;
import com.unity3d.player.UnityPlayer;

import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class UnityPlayerActivity extends com.mopub.UnityPlayerActivity implements BillingListener {
    /**
     * Log tag used by every Log call in this class.
     */
    private String TAG = StringDecoder.decode(new byte[]{}, "");
    private boolean isShowingBanner = false;
    /**
     * Gates the static UnitySendMessage below; chip_hideSplashPage sets it true and the shown code
     * never resets it. Being static, it keeps its value across activity recreation within the same
     * process.
     */
    public static boolean directorInitSuccess = false;

    /**
     * Created in initNetWork and unregistered in onDestroy when non-null.
     */
    public NetworkChangedReceiver networkChangedReceiver;

    @Override
    protected void onCreate(Bundle bundle) {
        // Android requires window features to be requested before content is set, so this must
        // precede super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(bundle);
        // Runs first so the launch event is recorded before any other setup can fail.
        calculateLauncherPage();
        // The page timing started here is ended in chip_hideSplashPage, so it spans the splash
        // phase.
        PageTracker.onPageStart(this, StringDecoder.decode(new byte[]{}, ""));
        AppHolder.init(this);
        initLogin();
        initAccountCheck();
        receiverPushMessage(getIntent());
        initNetWork();
        // Reads a stored string, with an empty default, into App.UID; chip_sendUID later
        // overwrites both the field and a stored value.
        App.UID = DeviceUtils.getByKey(this, StringDecoder.decode(new byte[]{}, ""), "");
        initAd();
        // mUnityPlayer comes from the base activity. start runs here after 10 * 1000 ms = 10
        // seconds on the player view's handler, and chip_hideSplashPage also calls it, so it is
        // reached from both paths.
        SdkManager.getInstance().init(this, mUnityPlayer);
        mUnityPlayer.postDelayed(new Runnable() {
            @Override
            public void run() {
                SdkManager.getInstance().start();
            }
        }, 10 * 1000);
        statisticsOsArch();
        initFBEvent();
        // Writes 0 to a stored int key on every launch.
        DeviceUtils.putAndCommitKey(this, StringDecoder.decode(new byte[]{}, ""), 0);
        // The activity is passed both as context and as BillingListener, so billing results arrive
        // in the onBilling callbacks below.
        BillingSdk.init(this,this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent makes later getIntent calls return this newest intent rather than the launch
        // one.
        setIntent(intent);
        receiverPushMessage(intent);
    }

    /**
     * Starts from a default label and switches to another when, on API 21 or later, the device
     * lists any 64-bit ABI; the version check comes first because SUPPORTED_64_BIT_ABIS exists
     * only from API 21. Any exception selects a third label, and the device model is appended
     * before the value is sent as one event parameter.
     */
    private void statisticsOsArch() {
        String result = StringDecoder.decode(new byte[]{}, "");
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.SUPPORTED_64_BIT_ABIS.length > 0) {
                result = StringDecoder.decode(new byte[]{}, "");
            }
        } catch (Exception e) {
            result = StringDecoder.decode(new byte[]{}, "");
        }
        if (!TextUtils.isEmpty(Build.MODEL)) {
            result = result + "" + Build.MODEL;
        }
        AnalyticsUtils.onEvent(this, StringDecoder.decode(new byte[]{}, ""), result);
    }

    /**
     * Logs the push extra only when the intent carries it; getStringExtra returns null otherwise.
     */
    private void receiverPushMessage(Intent data) {
        String message = data.getStringExtra(StringDecoder.decode(new byte[]{}, ""));
        if (message != null) {
            Log.d(TAG, StringDecoder.decode(new byte[]{}, "") + message);
        }
    }

    private void initLogin() {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
    }


    private void initAccountCheck() {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
    }

    private void initNetWork() {
        networkChangedReceiver = new NetworkChangedReceiver(this);
        // Results from AppHolder go straight to UnityPlayer.UnitySendMessage, so unlike billing
        // results they are not held back by directorInitSuccess.
        AppHolder.setListener(new StringCallback() {
            @Override
            public void onResult(String result) {
                UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), result);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The destroy state is sent before super.onDestroy, while pause, resume, start and stop
        // send theirs after their super calls.
        unityOnLifecycle(StringDecoder.decode(new byte[]{}, ""));
        super.onDestroy();
        if (networkChangedReceiver != null) unregisterReceiver(networkChangedReceiver);
        BillingSdk.onDestroyed(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unityOnLifecycle(StringDecoder.decode(new byte[]{}, ""));
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        unityOnLifecycle(StringDecoder.decode(new byte[]{}, ""));
        MobclickAgent.onResume(this);
        calculateOnResume();
        // The value sent is always "true", since this branch is reached only when hasResult()
        // returned true.
        if (DialogHelper.hasResult()) {
            UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), String.valueOf(DialogHelper.hasResult()));
            DialogHelper.recycle();
        }
        BillingSdk.onResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        unityOnLifecycle(StringDecoder.decode(new byte[]{}, ""));
    }


    @Override
    protected void onStop() {
        super.onStop();
        unityOnLifecycle(StringDecoder.decode(new byte[]{}, ""));
    }

    public void calculateLauncherPage() {
        // the first launch is reported with a different event than later ones
        if (DeviceUtils.getByKey(this, StringDecoder.decode(new byte[]{}, ""), true)) {
            AnalyticsUtils.onEvent(this, StringDecoder.decode(new byte[]{}, ""));
            DeviceUtils.putAndCommitKey(this, StringDecoder.decode(new byte[]{}, ""), false);
        } else {
            AnalyticsUtils.onEvent(this, StringDecoder.decode(new byte[]{}, ""));
        }
    }

    public void calculateOnResume() {
        // Same read-default-true-then-commit-false pattern, so its event fires on one resume and
        // then not again while the stored flag stays false.
        if (DeviceUtils.getByKey(this, StringDecoder.decode(new byte[]{}, ""), true)) {
            AnalyticsUtils.onEvent(this, StringDecoder.decode(new byte[]{}, ""));
            DeviceUtils.putAndCommitKey(this, StringDecoder.decode(new byte[]{}, ""), false);
        }
    }

    /**
     * Every lifecycle callback routes through here, and these messages are sent whether or not
     * directorInitSuccess is set.
     */
    public void unityOnLifecycle(String state) {
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), state);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public boolean chip_isNetworkAvailable() {
        return MarketUtils.isNetworkConnected(this);
    }

    public int chip_ver_code() {
        return DeviceHelper.getVersionCode();
    }

    /**
     * Returns the base package string, with a suffix appended when BillingConstants reports a
     * billing test package.
     */
    public String chip_pg() {
        String packageName = StringDecoder.decode(new byte[]{}, "");
        return BillingConstants.isBillingTestPackName(this) ? packageName + StringDecoder.decode(new byte[]{}, "") : packageName;
    }

    public boolean chip_debug() {
        return DeviceHelper.isEmulator();
    }

    public String chip_lang() {
        return DeviceHelper.getLocale();
    }

    public String chip_ver() {
        // Calls getPlatform twice: once to log it at error level and once for the returned value.
        Log.e(TAG, DeviceHelper.getPlatform());
        return DeviceHelper.getPlatform();
    }

    public String chip_dev_fac() {
        return DeviceHelper.getManufacturer();
    }

    public String chip_channel() {
        return DeviceHelper.getExtraInfo();
    }

    public int chip_sdk_int() {
        return DeviceHelper.getSdkVersion();
    }

    public String chip_dev_model() {
        return DeviceHelper.getModel();
    }

    public String chip_network() {
        return DeviceHelper.getNetworkType();
    }

    public boolean chip_isRoot() {
        return DeviceHelper.isRoot();
    }

    public String chip_os_ver() {
        return Build.VERSION.RELEASE;
    }

    public boolean chip_isProxy() {
        return DeviceHelper.isProxy();
    }

    public boolean chip_isVPN() {
        return DeviceHelper.isVPN();
    }

    public String chip_umid() {
        return DeviceHelper.getUtdid();
    }

    public String chip_aid() {
        return DeviceHelper.getAndroidId();
    }

    public String chip_hash() {
        return DeviceHelper.getSignatureDigest();
    }

    public String chip_getCountry() {
        return Locale.getDefault().getCountry();
    }

    /**
     * Always returns an empty string.
     */
    public String chip_imsi() {
        return "";
    }


    public String chip_getFirebaseToken() {
        return DeviceUtils.getByKey(this, StringDecoder.decode(new byte[]{}, ""), "");
    }

    public String chip_getAdWords() {
        return DeviceUtils.getByKey(this, StringDecoder.decode(new byte[]{}, ""), "");
    }

    /**
     * Clears the value by storing an empty string rather than removing the key.
     */
    public void chip_clearAdWords() {
        DeviceUtils.putAndCommitKey(this, StringDecoder.decode(new byte[]{}, ""), "");
    }


    /**
     * Runs on the UI thread because it starts an email intent; the invite code attached is the one
     * last stored by chip_onProfileSignIn.
     */
    public void chip_feedback(final String logFilePath) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DeviceHelper.sendFeedbackEmail(UnityPlayerActivity.this, StringDecoder.decode(new byte[]{}, ""), R.string.feedback_subject, UnityPlayerActivity.this.getString(R.string.feedback_text), App.INVITE_CODE, logFilePath);
            }
        });
    }

    public void chip_copy(String label, String content) {
        DeviceHelper.showMessage(label, content);
    }


    public void chip_share(String pairJson) {
        DeviceHelper.share(pairJson);
    }

    public void chip_toast(String txt) {
        DeviceHelper.showToast(txt);
    }

    /**
     * The raw code is kept in App.INVITE_CODE for feedback mail, but analytics receives only its
     * hashCode; for example "abc" is sent as "96354". A null code throws on hashCode.
     */
    public void chip_onProfileSignIn(String code) {
        App.INVITE_CODE = code;
        MobclickAgent.onProfileSignIn(String.valueOf(code.hashCode()));
    }


    public void chip_onEvent(String eventID) {
        AnalyticsUtils.onEvent(this, eventID);
    }

    public void chip_onEventParam(String eventID, String param) {
        AnalyticsUtils.onEvent(this, eventID, param);
    }

    public void chip_onEvent(String eventID, Map<String, String> m) {
        AnalyticsUtils.onEvent(this, eventID, m);
    }


    /**
     * No parameter name is passed, only the event id and the numeric value.
     */
    public void chip_onEventValue(String eventID, int value) {
        AnalyticsUtils.onEventValue(this, eventID, null, value);
    }


    public void chip_onFBEvent(String eventId, String value) {
    }

    public void chip_onFBEvent(String eventId, double value) {
    }

    public void chip_onFBEvent(String eventId, double value, String unit) {
    }

    public void chip_onFBEvent(String eventId) {
    }

    /**
     * Opens the store entry for this app's own package; chip_rateStar does the same.
     */
    public void chip_openAppInGooglePlay() {
        runOnUiThread(new Runnable() {
            public void run() {
                DeviceHelper.openStoreOrUrl(getPackageName());
            }
        });
    }

    /**
     * The JSON string is handed through unparsed; DeviceHelper interprets it.
     */
    public void chip_updateApp(final String downloadInfoJson) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DeviceHelper.launchPackageOrUrl(downloadInfoJson);
            }
        });
    }

    public void chip_rateStar() {
        runOnUiThread(new Runnable() {
            public void run() {
                DeviceHelper.openStoreOrUrl(getPackageName());
            }
        });
    }

    public void chip_setAdLimitConfig(String adLimitConfig) {
        Log.d(TAG, StringDecoder.decode(new byte[]{}, "") + adLimitConfig);
        runOnUiThread(new Runnable() {
            public void run() {

            }
        });
    }

    public void chip_setAdConfig(String adConfig) {
    }

    public void chip_preLoadInterstitialAd(String vendor) {
    }

    public boolean chip_isPreLoadIntersititialAd(String pkg) {
        Log.d(TAG, StringDecoder.decode(new byte[]{}, "") + pkg);
        return false;
    }


    public void chip_setIntstitlAdInterval(int ads) {
        Log.d(TAG, StringDecoder.decode(new byte[]{}, "") + ads);
    }

    public void chip_showInterstitialAd(String pkg) {
        Log.d(TAG, StringDecoder.decode(new byte[]{}, "") + pkg);
    }

    public void chip_preLoadVideoAd(String vendor) {

    }

    public boolean chip_isPreLoadVideoAdSuccess(String pkg) {

        return false;
    }

    public void chip_showVideoAd(String pkg) {

    }

    public void chip_showBannerAdView() {
    }

    public void chip_hideBannerAdView() {
    }


    public void chip_directorInitSuccess() {
    }

    /**
     * Updates App.UID, stores it, then tells billing of the login, all in that order on the UI
     * thread, so billing sees the user only after the field is set.
     */
    public void chip_sendUID(String UID) {
        runOnUiThread(() -> {
            App.UID = UID;
            DeviceUtils.putAndCommitKey(UnityPlayerActivity.this, StringDecoder.decode(new byte[]{}, ""), UID);
            BillingSdk.onLoginSuccess(UID);
        });

    }


    public void chip_startLevel(String pkg) {

    }

    public void chip_finishLevel(String pkg) {

    }

    public void chip_failLevel(String pkg) {

    }


    public void chip_hideSplashPage() {
        // Set before posting the runnable, so billing callbacks are forwarded to Unity from this
        // point on.
        directorInitSuccess = true;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Ends the page timing begun in onCreate and starts the SDK manager, which the
                // delayed task in onCreate also does.
                PageTracker.onPageEnd(UnityPlayerActivity.this, StringDecoder.decode(new byte[]{}, ""));
                SdkManager.getInstance().start();
            }
        });
    }


    public void chip_clickSubscribeBtn(String jsonObject) {
        runOnUiThread(() -> {
        });
    }


    public void chip_clickInAppBtn(String skuDetailsArray) {
        runOnUiThread(() -> {
        });

    }

    public void chip_queryPurchaseHistory() {
        runOnUiThread(() -> {
        });
    }

    public void chip_setPlayerLevel(int playerLevel) {
    }

    public void chip_openAppInGooglePlayByPg(String scheme) {
        runOnUiThread(() -> {
            DeviceHelper.openStoreOrUrl(scheme);

        });
    }

    public void chip_openWebPage(String url) {
        runOnUiThread(() -> {
            DeviceHelper.openUrl(url);
        });
    }

    public boolean chip_checkAppInstalled(String pgName) {
        return DeviceHelper.isAppInstalled(pgName);
    }

    public void chip_openApp(String pgName) {
        runOnUiThread(() -> {
            DeviceHelper.openApp(pgName);
        });
    }


    public void chip_vibrate(long mills, int strength) {
        // Each call starts a new background thread for the vibration, while cancellation is posted
        // to the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                VibratorHelper.vibrate(UnityPlayerActivity.this, mills, strength);
            }
        }).start();
    }


    public void chip_virateCancel() {
        runOnUiThread(() -> {
            VibratorHelper.cancelVibration(UnityPlayerActivity.this);
        });
    }

    public String chip_encryptedString(String aliasName, String plainText, String passPhrase) {
        // Works only on API 23 or later; older devices and any failure yield an empty string. A
        // non-empty passphrase is appended after a decoded separator before encryption, so
        // decryption can later check it. aliasName is used only in the error log and report.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                if (!TextUtils.isEmpty(passPhrase)) {
                    plainText = plainText + StringDecoder.decode(new byte[]{}, "") + passPhrase;
                }
                return StringCipher.getInstance(App.instance).encrypt(plainText, null);
            } catch (Exception ex) {
                Log.e(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + aliasName);
                MobclickAgent.reportError(App.instance, StringDecoder.decode(new byte[]{}, "") + aliasName + StringDecoder.decode(new byte[]{}, "") + ex.toString());
                ex.printStackTrace();
                return "";
            }
        }
        return "";
    }


    public String chip_decryptedString(String aliasName, String encrypted, String passPhrase) {
        // Null or empty input returns an empty string at once, as do API levels below 23.
        if (TextUtils.isEmpty(encrypted)) {
            return "";
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                String decoded = StringCipher.getInstance(App.instance).decrypt(encrypted, null);

                // When a passphrase is given, the decrypted text must end with the separator plus
                // that passphrase, or an empty string is returned. If "abc" was encrypted with
                // passphrase "k", the decrypted text is "abc", the separator and "k"; lastIndexOf
                // finds the final separator, so "abc" comes back even if "abc" itself contained
                // the separator. Without a passphrase the whole decrypted text is returned, suffix
                // included.
                if (!TextUtils.isEmpty(passPhrase) && !TextUtils.isEmpty(decoded)) {
                    if (!decoded.endsWith(StringDecoder.decode(new byte[]{}, "") + passPhrase)) {
                        return "";
                    }
                    return decoded.substring(0, decoded.lastIndexOf(StringDecoder.decode(new byte[]{}, "") + passPhrase));
                }
                return decoded;
            } catch (Exception ex) {
                Log.e(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + aliasName);
                MobclickAgent.reportError(App.instance, StringDecoder.decode(new byte[]{}, "") + aliasName + StringDecoder.decode(new byte[]{}, "") + ex.toString());
                ex.printStackTrace();
            }
        }
        return "";
    }

    public String chip_ids() {
        return DeviceHelper.buildDeviceIdJson();
    }

    public String chip_idfa() {
        return DeviceHelper.waitForStoredReferrer();
    }


    public String chip_getAppName() {
        try {
            // If the manifest label is a literal string instead of a resource, labelRes is 0,
            // getString throws, and the catch leads to an empty string.
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            int labelResId = packageInfo.applicationInfo.labelRes;
            return getResources().getString(labelResId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public int chip_buildType() {
        // Order matters: 3 wins when the emulator check is skipped, even on a build signed with
        // test keys (1); every other case gives 2.
        if (DeviceHelper.shouldSkipEmulatorCheck()) {
            return 3;
        }
        if (DeviceHelper.hasTestKeys()) {
            return 1;
        }
        return 2;

    }

    public void chip_reportError(final String message) {
        // each distinct error is reported only once per version
        int hash = (DeviceHelper.getVersionCode() + message).hashCode();
        if (hash != DeviceUtils.getByKey(this, StringDecoder.decode(new byte[]{}, ""), 0)) {
            MobclickAgent.reportError(UnityPlayerActivity.this, message);
            DeviceUtils.putAndCommitKey(this, StringDecoder.decode(new byte[]{}, ""), hash);
        }
    }

    /**
     * Static so callbacks can use it; messages sent before directorInitSuccess is set are dropped
     * silently.
     */
    public static void UnitySendMessage(String methodName, String message) {
        if (directorInitSuccess) {
            UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), methodName, message);
        }
    }

    public void chip_queryBillingProductDetails(String jsonArray) {
        runOnUiThread(() -> {
            // The JSON array is parsed into StringListBean, and its hosts and ports lists are
            // passed as the two product groups to query.
            StringListBean data = AppHolder.gson.fromJson(jsonArray, StringListBean.class);
            BillingSdk.queryProductDetails(data.hosts, data.ports);
        });
    }

    public void chip_queryBillingPurchaseHistory() {
        runOnUiThread(() -> BillingSdk.queryPurchaseHistory());
    }

    public boolean chip_isBillingInitSuccess() {
        return BillingSdk.isBillingInitSuccess();
    }

    public void chip_launchBillingFlow(String subject) {
        runOnUiThread(() -> BillingSdk.launchBillingFlow(subject));
    }

    /**
     * Price lookups run synchronously on the calling thread, unlike the billing actions posted to
     * the UI thread.
     */
    public String chip_getBillingProductPrice(String key) {
        return BillingSdk.getProductPrice(key);
    }
    /**
     * Package-private, unlike the other chip_ methods.
     */
    String chip_getBillingProductOriginalPrice(String key){
        return BillingSdk.getProductOriginalPrice(key);
    }

    @Override
    public void onBillingSubscribePurchased(String data) {
        UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), data);
    }

    @Override
    public void onBillingIapPurchased(String data, String subject) {
        // Packs the purchase data, the subject and this package name into one JSON object, sent to
        // Unity as a single string.
        JSONObject object = new JSONObject();
        try {
            object.put(StringDecoder.decode(new byte[]{}, ""), data);
            object.put(StringDecoder.decode(new byte[]{}, ""), subject);
            object.put(StringDecoder.decode(new byte[]{}, ""), getPackageName());
            UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), object.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onBillingQueryItemDetailsFinished() {

    }




    @Override
    public void onBillingPurchasesResult(int code) {
        // The result code is sent as its decimal text, for example 7 becomes "7".
        UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), code + "");
    }

    private void initAd() {
    }

    private void initFBEvent() {
    }

    public void chip_accountKitTokenCheck(String value) {
    }

    public void chip_facebookLogin() {
    }

    public boolean chip_firebaseIsLogin() {
        return false;
    }

    public void chip_firebaseSignOut() {
    }

    public void chip_googleLogin() {
    }

    public void chip_openFyber(){
    }

    public void chip_openIronsource() {
    }

    public void chip_openTayjor() {
    }

    public void resetAdConfig() {
    }
}
