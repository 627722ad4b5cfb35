/*
 * Runs the app's start sequence and prints each screen it reaches with its texts. follow is also
 * used by StartTest to check where the sequence ends. The first-start flag is cleared only when
 * the firstStartDone system property is true.
 */
package ym.xiaoshuo.kd;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ym.xiaoshuo.kd.ui.activity.LaunchActivity;
import ym.xiaoshuo.kd.util.PrefsHelper;

/**
 * Starts the app in its host, Robolectric, against the server stand-in: LaunchActivity, then each
 * activity it starts, printing each screen's class and the texts it shows. A fresh install shows
 * the guide; with -DfirstStartDone=true it goes on to the main screen.
 *
 *     mvn -B test -Dtest=StartApp [-DfirstStartDone=true]
 */
public class StartApp extends AppTestCase {

    @Test
    public void start() {
        // Boolean.getBoolean reads a system property; when it is absent the value is false, and
        // the fresh-install path runs.
        if (Boolean.getBoolean("firstStartDone")) {
            PrefsHelper.getInstance().putBoolean("isLaunchFrist", false);
        }
        for (Activity screen : follow()) {
            System.out.println(screen.getClass().getSimpleName() + ": " + texts(screen.getWindow().getDecorView()));
        }
    }

    /** LaunchActivity and the activities it leads to, after the user granted the permissions asked. */
    public static List<Activity> follow() {
        Application app = RuntimeEnvironment.getApplication();
        // Both permissions are granted up front, so the launch screen is not held at a permission
        // request.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List<Activity> screens = new ArrayList<>();
        Activity screen = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // Stops once no activity is started next, or after five screens, so a loop of screens
        // cannot run forever.
        while (screen != null && screens.size() < 5) {
            screens.add(screen);
            // Idling three seconds lets delayed work on the main looper, such as a timed move to
            // the next screen, run.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            waitUntil(() -> true);
            screen = startNext(screen);
        }
        return screens;
    }
}
