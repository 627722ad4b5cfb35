/*
 * getBrightness falls back to 255 when the global setting is absent, and setBrightness overrides
 * only this window, leaving the system setting unchanged.
 */
package ym.xiaoshuo.kd.util;

import android.app.Activity;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * Screen brightness in the 0-255 units of the system setting: read the system value, or apply a
 * value to one activity's window only.
 */
public class BrightnessUtil {

    public static int getBrightness(Activity activity) {
        return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
    }

    public static void setBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Maps the 0-255 value onto the window's 0.0-1.0 scale, so 128 becomes about 0.502; values
        // outside the range are passed on as they are.
        lp.screenBrightness = brightness / 255f;
        activity.getWindow().setAttributes(lp);
    }
}
