/*
 * Starts plain-text shares and posts OK-only alerts from any thread. A started share sets a static
 * flag that stays true until recycle clears it, so a caller reads hasResult and then calls recycle
 * to handle each share once.
 */
package com.ralletix.chip;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Shares text with other apps and shows plain message dialogs. A share that an app took is
 * kept as a result until it is recycled.
 */
public class DialogHelper {
    private static boolean result;

    public static boolean tryOpen(Activity activity, String packageName, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        // With no package name the intent stays open to any app that accepts text/plain sends.
        if (!TextUtils.isEmpty(packageName)) {
            intent.setPackage(packageName);
        }
        // Checked first because startActivity throws when nothing handles the intent; in that case
        // the flag keeps its previous value.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            return false;
        }
        activity.startActivity(intent);
        result = true;
        return true;
    }

    public static void show(final Activity activity, final String title, final String message) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                        .setPositiveButton(android.R.string.ok, null).show();
            }
        });
    }

    public static boolean hasResult() {
        return result;
    }

    public static void recycle() {
        result = false;
    }
}
