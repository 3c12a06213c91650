/*
 * Reads the Play Store install referrer, saves it, reports selected query fields as an analytics
 * event and hands the saved value to a one-shot listener. A single lazily created instance holds
 * the client and the delayed-retry runnable, while the received flag, the retry count and the
 * handler are static. init opens a connection, and the setup callback reads the referrer and then
 * always closes the connection. A disconnect triggers an immediate reconnect for the first 100
 * retries and then delayed reconnects every three minutes until the count reaches 120.
 */
package com.ralletix.chip;

import app.device.AnalyticsUtils;
import app.device.DeviceUtils;
import app.reflect.AppHolder;
import codec.StringDecoder;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Play Store install referrer 。
 */
public class InstallReferrerTracker {
    public static String TAG = "";
    private InstallReferrerClient referrerClient;
    /**
     * Static, so once it is set true, disconnects no longer trigger retries for the rest of the
     * process.
     */
    private static boolean referrerReceived = false;
    /**
     * Counts disconnect-driven retries across all connections and is never reset.
     */
    private static int retryCount = 0;
    /**
     * The delayed-retry task is created once, reused for each delayed post, and removed from the
     * handler when retries stop.
     */
    private Runnable runnable = null;
    /**
     * A Handler built without a looper binds to the looper of the thread that first loads this
     * class, so that thread must have one, usually the main thread.
     */
    private static final Handler handler = new Handler();

    private InstallReferrerTracker() {
    }

    /**
     * JVM class initialization creates INSTANCE lazily and thread-safely on the first getInstance
     * call.
     */
    private static class InstanceHolder {
        private static final InstallReferrerTracker INSTANCE = new InstallReferrerTracker();
    }

    public static InstallReferrerTracker getInstance() {
        return InstanceHolder.INSTANCE;
    }

    static {
        TAG = StringDecoder.decode(new byte[]{}, "");
    }

    /**
     * Returns without connecting for a restricted context. Each call builds a new client from the
     * application context and overwrites referrerClient, so a retry replaces the previous client
     * reference.
     */
    public void init(final Context context) {
        if (context.isRestricted()) {
            return;
        }

        referrerClient = InstallReferrerClient.newBuilder(context.getApplicationContext()).build();

        referrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                switch (responseCode) {
                    case InstallReferrerClient.InstallReferrerResponse.OK:
                        Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                        try {
                            ReferrerDetails response = referrerClient.getInstallReferrer();

                            long installBegin = response.getInstallBeginTimestampSeconds();
                            long clickTimestamp = response.getReferrerClickTimestampSeconds();

                            // The referrer is used only when Play reports at least one nonzero
                            // timestamp. When both are zero it is ignored and referrerReceived
                            // stays false.
                            if (installBegin > 0 || clickTimestamp > 0) {
                                String installReferrer = response.getInstallReferrer();
                                Log.v(StringDecoder.decode(new byte[]{}, ""),
                                        StringDecoder.decode(new byte[]{}, "") + installReferrer);
                                if (!TextUtils.isEmpty(installReferrer)) {
                                    saveReferrer(context.getApplicationContext(), installReferrer);
                                    // Set only after a non-empty referrer is saved, so an empty
                                    // referrer leaves disconnect retries enabled.
                                    referrerReceived = true;

                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                        Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                        Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                        break;

                }

                // The connection is closed after every setup result, whether or not a referrer was
                // read.
                if (referrerClient != null) {
                    referrerClient.endConnection();
                }
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
                Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                if (referrerClient != null) {
                    referrerClient.endConnection();
                }
                // Example: at count 99 a disconnect retries at once and the count becomes 100.
                // From then on each disconnect raises the count and schedules a retry, for counts
                // 101 through 119. When the count reaches 120, the pending task is removed and
                // retries stop.
                if (!referrerReceived && retryCount < 100) {
                    retryCount++;
                    init(context.getApplicationContext());
                } else if (!referrerReceived) {
                    retryCount++;
                    if (retryCount >= 120) {
                        if (runnable != null) {
                            handler.removeCallbacks(runnable);
                            runnable = null;
                        }
                        return;
                    }
                    if (runnable == null) {
                        runnable = new Runnable() {
                            @Override
                            public void run() {
                                init(context.getApplicationContext());
                            }
                        };
                    }
                    // 3 * 60 * 1000 = 180000 ms, three minutes. Posting the same runnable again
                    // queues another run rather than replacing the pending one.
                    handler.postDelayed(runnable, 3 * 60 * 1000);
                }
            }
        });
    }

    /**
     * Analytics is sent from the full referrer, but at most 1024 characters are stored, so a
     * 1500-character referrer is saved and passed on as its first 1024. The listener is notified
     * once and then cleared, so later saves reach no listener.
     */
    private void saveReferrer(Context context, String referrer) {
        trackInstall(context, referrer);
        String valueToSave = referrer.length() > 1024 ? referrer.substring(0, 1024) : referrer;
        DeviceUtils.putAndCommitKey(context, StringDecoder.decode(new byte[]{}, ""), valueToSave);
        if (AppHolder.listener != null) {
            AppHolder.listener.onResult(valueToSave);
            AppHolder.listener = null;
        }
    }

    /**
     * Parses the prefixed referrer as a URI and copies up to five listed keys with non-empty
     * values into the event parameters. LinkedHashMap keeps the list order for logging and the
     * event.
     */
    private void trackInstall(Context context, String referrerQuery) {
        Uri uri = Uri.parse(StringDecoder.decode(new byte[]{}, "") + referrerQuery);

        List<String> keysToTrack = Arrays.asList(StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""));

        Map<String, String> eventParams = new LinkedHashMap<>();
        for (String key : keysToTrack) {
            addQueryParam(uri, key, eventParams);
        }

        for (Map.Entry<String, String> entry : eventParams.entrySet()) {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + entry.getKey()
                    + StringDecoder.decode(new byte[]{}, "") + entry.getValue());
        }
        AnalyticsUtils.onEvent(context, StringDecoder.decode(new byte[]{}, ""), eventParams);
    }

    /**
     * Missing or empty parameters are skipped, so the event carries only the keys actually
     * present.
     */
    private void addQueryParam(Uri uri, String key, Map<String, String> params) {
        String value = uri.getQueryParameter(key);
        if (!TextUtils.isEmpty(value)) {
            params.put(key, value);
        }
    }
}
