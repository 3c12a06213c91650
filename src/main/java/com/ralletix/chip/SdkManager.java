package com.ralletix.chip;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

/**
 * Starts the SDKs that need the running activity, once for each activity it is given.
 */
public class SdkManager {
    private static final SdkManager instance = new SdkManager();
    private Activity activity;
    private boolean started;

    public static SdkManager getInstance() {
        return instance;
    }

    public void init(Activity activity, UnityPlayer unityPlayer) {
        this.activity = activity;
        started = false;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        InstallReferrerTracker.getInstance().init(activity);
    }
}
