/*
 * Logs any throwable at error level, with its stack trace, under one tag.
 */
package util;

import android.util.Log;

public final class ErrorReporter {
    private static final String TAG = "ErrorReporter";

    public static void e(Throwable e) {
        Log.e(TAG, e.toString(), e);
    }
}
