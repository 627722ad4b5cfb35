/*
 * Static helpers that switch an activity's status and navigation bars. setupWindow and
 * setTransparentStatusBar set window flags according to the API level. The show, hide and restore
 * calls read the decor view's current system UI flags and set or clear only the named bits, so a
 * call for one bar leaves the other bar's bits as they were.
 */
package ym.xiaoshuo.kd.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

/**
 * Status bar and navigation bar handling for an activity's window. setupWindow lets the content
 * reach under both bars (the reader pads its menus by their heights); the show and hide calls
 * switch the bars through the decor view's system UI flags.
 */
public class SystemUiUtil {

    public static void setupWindow(Activity activity) {
        // Translucent bars need API 19; on older versions the window is left unchanged.
        if (Build.VERSION.SDK_INT >= 19) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    public static void setTransparentStatusBar(Activity activity) {
        // From API 21 the window draws the status bar itself, in a transparent colour, and the two
        // layout flags keep the content laid out beneath it. API 19 and 20 fall back to the
        // translucent flag.
        if (Build.VERSION.SDK_INT >= 21) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
            addFlags(activity, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public static void showStatusBar(Activity activity) {
        clearFlags(activity, View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    public static void hideStatusBar(Activity activity) {
        addFlags(activity, View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    public static void showNavigationBar(Activity activity) {
        // Clears the same pair of bits that hideNavigationBar sets.
        clearFlags(activity, View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public static void restoreNavigationBar(Activity activity) {
        showNavigationBar(activity);
    }

    public static void hideNavigationBar(Activity activity) {
        addFlags(activity, View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    private static void addFlags(Activity activity, int flags) {
        View decor = activity.getWindow().getDecorView();
        // The OR keeps every flag already set; for example, hiding the status bar after
        // setTransparentStatusBar leaves LAYOUT_FULLSCREEN and LAYOUT_STABLE in place.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | flags);
    }

    private static void clearFlags(Activity activity, int flags) {
        View decor = activity.getWindow().getDecorView();
        // The AND with the complement clears only the given bits and keeps all the others.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~flags);
    }
}
