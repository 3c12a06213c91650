/*
 * Vibrates once for the given milliseconds; on Android 8.0 and later the strength becomes the
 * amplitude, while older versions take only the duration and ignore it.
 */
package app.device;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

public class VibratorHelper {

    public static void vibrate(Context context, long mills, int strength) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // an amplitude outside 1..255 takes the device's default
            int amplitude = strength >= 1 && strength <= VibrationEffect.MAX_AMPLITUDE ? strength : VibrationEffect.DEFAULT_AMPLITUDE;
            vibrator.vibrate(VibrationEffect.createOneShot(mills, amplitude));
        } else {
            vibrator.vibrate(mills);
        }
    }

    /**
     * Stops any vibration in progress, including one started by vibrate.
     */
    public static void cancelVibration(Context context) {
        ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).cancel();
    }
}
