/*
 * Makes the Play Store package look installed with a bindable install-referrer service, so the
 * app's referrer code can bind and read the given referrer string. The package, the service
 * component and its bind action are registered in ShadowPackageManager, then bindService for that
 * component is wired to a GetInstallReferrerService built from the referrer.
 */
package com.ralletix.chip;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;

import com.google.android.finsky.externalreferrer.GetInstallReferrerService;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/** The host's part: installs the Play Store with its install-referrer service stand-in. */
final class PlayStore {

    static void install(String referrer) {
        Application app = RuntimeEnvironment.getApplication();
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        PackageInfo vending = new PackageInfo();
        vending.packageName = "com.android.vending";
        vending.versionCode = 80837300;
        pm.installPackage(vending);
        ComponentName service = new ComponentName(vending.packageName,
                "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
        pm.addServiceIfNotPresent(service);
        // This filter lets the referrer client resolve the service by its bind action before
        // binding.
        pm.addIntentFilterForService(service,
                new IntentFilter("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"));
        shadowOf(app).setComponentNameAndServiceForBindService(service, new GetInstallReferrerService(referrer));
    }
}
