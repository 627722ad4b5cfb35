/*
 * Every method reads resources through the application context, so results follow the current
 * display density and font-scale setting.
 */
package ym.xiaoshuo.kd.util;

import android.content.res.Resources;
import android.util.TypedValue;

import ym.xiaoshuo.app.AppApplication;

/**
 * Unit conversions and system bar sizes, from the app context's resources.
 */
public class DensityUtil {

    private static Resources res() {
        return AppApplication.getAppContext().getResources();
    }

    public static int dpToPx(int dp) {
        // The cast truncates: 3 dp at density 2.625 is 7.875 and becomes 7 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, res().getDisplayMetrics());
    }

    public static int spToPx(int sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, res().getDisplayMetrics());
    }

    public static int pxToSp(int px) {
        // This rounds instead of truncating, so converting back can differ by one from spToPx.
        return Math.round(px / res().getDisplayMetrics().scaledDensity);
    }

    public static int getStatusBarHeight() {
        return dimen("status_bar_height");
    }

    public static int getNavBarHeight() {
        return dimen("navigation_bar_height");
    }

    private static int dimen(String name) {
        int id = res().getIdentifier(name, "dimen", "android");
        // The platform's own dimension resource is looked up by name, and an identifier that is
        // not found gives a height of 0.
        return id > 0 ? res().getDimensionPixelSize(id) : 0;
    }
}
