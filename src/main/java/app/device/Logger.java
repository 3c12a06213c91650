/*
 * Writes verbose log messages under a fixed tag, and only when the static DEBUG flag is true; it
 * starts as false.
 */
package app.device;

import android.util.Log;

import codec.StringDecoder;

@SuppressWarnings("unused")
public class Logger {
    private static String TAG = StringDecoder.decode(new byte[]{}, "");
    private static boolean DEBUG = false;

    public static void v(String msg) {
        if(DEBUG) Log.v(TAG, msg);
    }
}
