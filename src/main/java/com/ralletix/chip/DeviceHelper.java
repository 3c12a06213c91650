/*
 * Static helpers that report device facts and app identity and start navigation actions. They read
 * the current activity or application from the shared static holders AppHolder.activity and
 * App.instance instead of taking a context. showToast, launchPackageOrUrl, share and openApp post
 * their work to the activity's UI thread, while the other launchers start activities on the
 * calling thread. The two polling helpers, waitForStoredReferrer and getAppsFlyerUidWithRetry, can
 * each block the caller for about three seconds, so they should not run on the UI thread.
 */
package com.ralletix.chip;

import app.device.DeviceUtils;
import app.device.MarketUtils;
import app.device.RootChecker;
import app.model.DownloadInfo;
import app.model.PairBean;
import app.reflect.AppHolder;
import codec.StringDecoder;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import com.appsflyer.AppsFlyerLib;
import com.google.gson.Gson;
import com.ut.device.UTDevice;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import org.json.JSONObject;

/**
 * 工具类
 */
public class DeviceHelper {

    private static String TAG = StringDecoder.decode(new byte[]{}, "");

    /**
     * Posts to the UI thread so it can be called from any thread, but AppHolder.activity must
     * already be set or this throws a NullPointerException.
     */
    public static void showToast(final String str) {
        AppHolder.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(AppHolder.activity, str, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The JSON is parsed on the caller's thread and its filePath is treated as a package name. The
     * launch itself runs on the UI thread, and any exception there is swallowed, so a bad URL or a
     * missing handler fails silently.
     */
    public static void launchPackageOrUrl(final String downloadInfoJson) {
        DownloadInfo info = AppHolder.gson.fromJson(downloadInfoJson, DownloadInfo.class);
        AppHolder.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                try {
                    // No launch intent is tried for this app's own package: an empty URL means the
                    // market listing, and any other URL is opened directly.
                    if (TextUtils.equals(info.getFilePath(), AppHolder.activity.getPackageName())) {
                        if (TextUtils.isEmpty(info.getUrl())) {

                            // buildMarketIntent may return null, and then nothing is started.
                            Intent marketIntent = MarketUtils.buildMarketIntent(AppHolder.activity,
                                    info.getFilePath(), false);
                            if (marketIntent != null) {
                                AppHolder.activity.startActivity(marketIntent);

                            }
                        } else {
                            Intent intent = new Intent(StringDecoder.decode(new byte[]{}, ""),
                                    Uri.parse(info.getUrl()));
                            AppHolder.activity.startActivity(intent);
                        }
                    } else {

                        // getLaunchIntentForPackage returns null when the package is not installed
                        // or has no launcher activity, which selects the same URL-or-market
                        // fallback as for the own package.
                        Intent launchIntentForPackage = AppHolder.activity.getPackageManager().getLaunchIntentForPackage(info.getFilePath());
                        if (launchIntentForPackage == null) {
                            if (TextUtils.isEmpty(info.getUrl())) {
                                Intent marketIntent = MarketUtils.buildMarketIntent(AppHolder.activity,
                                        info.getFilePath(), false);
                                if (marketIntent != null) {
                                    AppHolder.activity.startActivity(marketIntent);
                                }
                            } else {
                                Intent intent = new Intent(StringDecoder.decode(new byte[]{}, ""),
                                        Uri.parse(info.getUrl()));
                                AppHolder.activity.startActivity(intent);
                            }
                        } else {
                            AppHolder.activity.startActivity(launchIntentForPackage);
                        }
                    }
                } catch (Exception e) {
                }
            }


        });

    }

    /**
     * Returns 0 when the package lookup fails, so 0 signals that the version could not be read.
     */
    public static int getVersionCode() {
        try {
            return App.instance.getPackageManager().getPackageInfo(App.instance.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static boolean isRoot() {
        return RootChecker.isRooted();
    }

    public static boolean isVPN() {
        return DeviceUtils.isVPN();
    }

    public static boolean isProxy() {
        return DeviceUtils.isProxy();
    }
    public static String getExtraInfo() {
        return "";
    }
    public static String getDefaultChannel() {
        return "";
    }

    /**
     * 等待InstallReferrer返回
     */
    public static String waitForStoredReferrer() {
        // Polls up to 30 times at 100 ms intervals, about 3 seconds, and returns the first
        // non-empty referrer. On interrupt it makes one last read instead of waiting further, and
        // it returns an empty string once every try has come back empty.
        for (int i = 0; i < 30; i++) {
            try {
                String referrer = getStoredReferrer();
                if (!TextUtils.isEmpty(referrer)) {
                    return referrer;
                }
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
                return getStoredReferrer();
            }
        }
        return "";
    }

    /**
     * The AppsFlyer UID lookup here may block for up to about 3 seconds before the two ids are put
     * into the JSON object. Returns null only if building the JSON throws.
     */
    public static String buildDeviceIdJson() {
        try {
            String appsFlyerUid = getAppsFlyerUidWithRetry();
            String canonicalDeviceId = getDeviceId();
            JSONObject deviceMap = new JSONObject();
            deviceMap.put(StringDecoder.decode(new byte[]{}, ""), appsFlyerUid);
            deviceMap.put(StringDecoder.decode(new byte[]{}, ""), canonicalDeviceId);
            return deviceMap.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static int getMinLevel() {
        return 3;
    }

    public static boolean shouldSkipEmulatorCheck() {
        return true;
    }

    /**
     * Uses the same 30 × 100 ms polling as waitForStoredReferrer, retrying while the UID comes
     * back empty. After all tries it returns an empty string, and on interrupt it makes one final
     * unretried read.
     */
    public static String getAppsFlyerUidWithRetry() {
        for (int i = 0; i < 30; i++) {
            try {
                String uid = AppsFlyerLib.getInstance().getAppsFlyerUID(App.instance);
                if (!TextUtils.isEmpty(uid)) {
                    return uid;
                }
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
                return AppsFlyerLib.getInstance().getAppsFlyerUID(App.instance);
            }
        }
        return "";
    }

    public static String getDeviceId() {
        return getAndroidId();
    }

    /**
     * Falls back to the same decoded value when the setting is empty and when reading it throws,
     * for example because AppHolder.activity is null.
     */
    public static String getAndroidId() {
        try {
            String androidId = Settings.Secure.getString(AppHolder.activity.getContentResolver(),
                    StringDecoder.decode(new byte[]{}, ""));
            if (TextUtils.isEmpty(androidId)) {
                return StringDecoder.decode(new byte[]{}, "");
            }
            return androidId;
        } catch (Exception ignored) {
            return StringDecoder.decode(new byte[]{}, "");
        }
    }


    /**
     * The empty-string default makes "not yet saved" and "saved empty" look the same to
     * waitForStoredReferrer.
     */
    private static String getStoredReferrer() {
        return DeviceUtils.getByKey(App.instance, StringDecoder.decode(new byte[]{}, ""), "");
    }

    public static String getUtdid() {
        return UTDevice.getUtdid(AppHolder.activity);
    }

    /**
     * Hashes the encoded X.509 certificate of the app's signing signature and returns the digest
     * as Base64. Returns an empty string when no activity is set and null when the hashing step
     * throws. The earlier steps only log their checked exceptions.
     */
    public static String getSignatureDigest() {
        if (AppHolder.activity == null) {
            return "";
        }
        PackageManager pm = AppHolder.activity.getPackageManager();
        String packageName = AppHolder.activity.getPackageName();
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Only the first signature is used, so with several signers the others are ignored.
        Signature sign = packageInfo.signatures[0];
        byte[] cert = sign.toByteArray();
        InputStream input = new ByteArrayInputStream(cert);
        CertificateFactory cf = null;
        try {
            cf = CertificateFactory.getInstance(StringDecoder.decode(new byte[]{}, ""));
        } catch (CertificateException e) {
            e.printStackTrace();
        }
        X509Certificate c = null;
        try {
            c = (X509Certificate) cf.generateCertificate(input);
        } catch (CertificateException e) {
            e.printStackTrace();
        }
        String digest = null;
        try {
            MessageDigest md = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, ""));
            byte[] certDigest = md.digest(c.getEncoded());
            // NO_WRAP keeps the Base64 text on a single line with no trailing newline.
            digest = Base64.encodeToString(certDigest, Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (CertificateEncodingException e) {
            e.printStackTrace();
        }
        return digest;
    }

    public static String getPlatform() {
        return StringDecoder.decode(new byte[]{}, "");
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getLocale() {
        // Uses the activity's current configuration locale in Locale.toString form, such as en_US.
        return AppHolder.activity.getResources().getConfiguration().locale.toString();
    }

    public static String getManufacturer() {
        return DeviceUtils.removeNotAnsii(Build.MANUFACTURER);
    }

    public static String getModel() {
        return DeviceUtils.removeNotAnsii(Build.MODEL);
    }

    public static String getNetworkType() {
        return DeviceUtils.getNetString(AppHolder.activity);
    }


    /**
     * shouldSkipEmulatorCheck returns true, so this returns false without ever reaching
     * hasTestKeys.
     */
    public static boolean isEmulator() {
        if (shouldSkipEmulatorCheck()) {
            return false;
        }
        if (hasTestKeys()) {
            return true;
        }
        return false;
    }

    public static boolean hasTestKeys() {
        return TextUtils.equals(StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""));
    }


    /**
     * Parses the PairBean on the caller's thread, then on the UI thread tries to open its name.
     * Only if tryOpen returns false does it show a dialog with the value and then try opening the
     * value instead.
     */
    public static void share(final String pairJson) {
        final PairBean pair = new Gson().fromJson(pairJson, PairBean.class);
        AppHolder.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!DialogHelper.tryOpen(AppHolder.activity, StringDecoder.decode(new byte[]{}, ""), pair.name)) {

                    DialogHelper.show(AppHolder.activity, pair.value, StringDecoder.decode(new byte[]{}, ""));
                    DialogHelper.tryOpen(AppHolder.activity, null, pair.value);
                }
            }
        });
    }

    /**
     * Prefers a market intent for the argument. When buildMarketIntent returns null, it prefixes
     * the argument with a decoded string and starts that URI instead. Any exception, such as
     * ActivityNotFoundException, is ignored.
     */
    public static void openStoreOrUrl(String urlOrPkg) {
        try {
            Intent marketIntent = MarketUtils.buildMarketIntent(AppHolder.activity, urlOrPkg, false);
            if (marketIntent != null) {
                AppHolder.activity.startActivity(marketIntent);
            } else {
                AppHolder.activity.startActivity(new Intent(StringDecoder.decode(new byte[]{}, ""),
                        Uri.parse(StringDecoder.decode(new byte[]{}, "") + urlOrPkg)));
            }
        } catch (Exception ex) {
            // ignore
        }

    }

    /**
     * The body starts with the feedback text, followed by labelled device and app details. The
     * phone line is added only when phone is non-empty, and appVersion stays empty if the package
     * lookup fails.
     */
    public static void sendFeedbackEmail(Context context, String emailAddress, int score, String feedback, String deviceId, String phone) {
        // app version
        String appVersion = "";
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appVersion = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {}
        
        String appName = context.getString(R.string.app_name);
        
        // build body
        StringBuilder body = new StringBuilder();
        
        body.append(feedback).append("\n\n");
        
        if (!TextUtils.isEmpty(phone)) {
            body.append(StringDecoder.decode(new byte[]{}, "")).append(phone);
        }
        body.append(StringDecoder.decode(new byte[]{}, "")).append(deviceId);
        body.append(StringDecoder.decode(new byte[]{}, "")).append(Build.MANUFACTURER).append(" ").append(Build.MODEL);
        body.append(StringDecoder.decode(new byte[]{}, "")).append(Build.VERSION.RELEASE);
        body.append(StringDecoder.decode(new byte[]{}, "")).append(context.getPackageName());
        body.append(StringDecoder.decode(new byte[]{}, "")).append(appVersion);
        body.append(StringDecoder.decode(new byte[]{}, "")).append(context.getResources().getConfiguration().locale.toString());
        body.append("\n\n");
        
        // build mailto uri
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, ""));
        // Each part goes through Uri.encode, so spaces, newlines and '&' in the address, the
        // subject (app name plus version) or the body cannot break the URI's structure.
        intent.setData(Uri.parse(StringDecoder.decode(new byte[]{}, "") + Uri.encode(emailAddress)
                + StringDecoder.decode(new byte[]{}, "") + Uri.encode(appName + " " + appVersion)
                + StringDecoder.decode(new byte[]{}, "") + Uri.encode(body.toString())));
        
        // resolveActivity returns null when no installed app handles the intent, so a toast is
        // shown instead of letting startActivity throw.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(Intent.createChooser(intent, StringDecoder.decode(new byte[]{}, "")));
        } else {
            Toast.makeText(context, StringDecoder.decode(new byte[]{}, ""), Toast.LENGTH_SHORT).show();
        }
    }

    public static void showMessage(String title, String msg) {
        DialogHelper.show(AppHolder.activity, title, msg);
    }




    /**
     * Unlike the other launchers, this runs on the calling thread and catches nothing, so a URI
     * that no app handles throws to the caller.
     */
    public static void openUrl(String url){
        Intent i = new Intent(StringDecoder.decode(new byte[]{}, ""), Uri.parse(url));
        AppHolder.activity.startActivity(i);
    }

    public static Boolean isAppInstalled(String pkg){
        return DeviceUtils.checkAppInstalled(AppHolder.activity, pkg);
    }

    //启动第三方app
    public static void openApp(final String pkg){
        // Posts the launch to the UI thread, so this returns before the app is opened.
        AppHolder.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DeviceUtils.openApp(AppHolder.activity, pkg);
            }
        });
    }

}
