/*
 * Application that stores itself in the static instance on create, beside process-wide UID and
 * invite-code strings.
 */
package com.ralletix.chip;

import android.app.Application;

public class App extends Application {
    public static App instance;
    public static String UID = "";
    public static String INVITE_CODE = "";

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
