/*
 * Base for the app's Robolectric tests. Before each test it empties the app's singletons, starts a
 * fresh NovelServer and stores its URL as the app's server setting; after each test it stops that
 * server. Subclasses drive real activities with the static helpers: waitUntil pumps the main
 * looper until a condition holds, logIn goes through the login screen, startNext launches the
 * activity another one asked for, and texts flattens the visible text of a view tree for
 * assertions. The reset runs before PrefsHelper.getInstance so the URL lands in a new PrefsHelper.
 */
package ym.xiaoshuo.kd;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import server.NovelServer;
import ym.xiaoshuo.app.R;
import ym.xiaoshuo.kd.model.local.BookRecordManager;
import ym.xiaoshuo.kd.model.local.LocalRepository;
import ym.xiaoshuo.kd.model.local.ReadSettings;
import ym.xiaoshuo.kd.ui.activity.LoginActivity;
import ym.xiaoshuo.kd.util.AdConfigManager;
import ym.xiaoshuo.kd.util.CacheManager;
import ym.xiaoshuo.kd.util.HttpClient;
import ym.xiaoshuo.kd.util.PrefsHelper;

import static org.junit.Assert.fail;

/**
 * Each test runs the app under Robolectric against a fresh server stand-in, with the app's server
 * setting pointed at it. Robolectric keeps static fields between tests while it gives each test a
 * new application, so the app's singletons are dropped before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected NovelServer server;

    @Before
    public void startServer() throws Exception {
        // Each class must declare a static field named instance; otherwise getDeclaredField throws
        // NoSuchFieldException and the setup fails.
        for (Class<?> singleton : new Class<?>[]{PrefsHelper.class, BookRecordManager.class, LocalRepository.class,
                ReadSettings.class, CacheManager.class, HttpClient.class, AdConfigManager.class}) {
            Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            // The target is null because the field is static.
            instance.set(null, null);
        }
        server = NovelServer.start();
        PrefsHelper.getInstance().putString("server_url", server.url());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Logs in through the login screen as a user does: asks for a code and enters the one the
     * server sent. Returns the user's ID.
     */
    protected int logIn(String phone) {
        // setup() runs the activity through create, start and resume.
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_phone_number_et)).setText(phone);
        login.findViewById(R.id.login_get_code_rl).performClick();
        // The code is read from the server rather than the screen, and only once the request has
        // reached it.
        waitUntil(() -> server.smsCode(phone) != null);
        ((EditText) login.findViewById(R.id.login_msg_code_et)).setText(server.smsCode(phone));
        login.findViewById(R.id.login_confirm_btn).performClick();
        waitUntil(login::isFinishing);
        // Reads the ID the login stored; 0 means none was stored.
        return PrefsHelper.getInstance().getInt("ID", 0);
    }

    /** Runs the main looper until the condition holds: the server's replies arrive through it. */
    public static void waitUntil(BooleanSupplier condition) {
        // Gives up after ten seconds of wall-clock time.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // idle() runs everything queued on the main looper, which delivers any replies that
            // arrived since the last pass.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                // fail throws an AssertionError, which ends the loop.
                fail("timed out");
            }
            try {
                // A short pause lets the server's threads answer before the next pass.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Starts the activity the given one asked for last, or returns null if it asked for none. */
    public static Activity startNext(Activity from) {
        // The intent is taken off Robolectric's record, so a second call returns the next one, or
        // null.
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        try {
            // The class is loaded by the component's name and built with the same intent, so its
            // extras reach the new activity.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, next);
            return controller.setup().get();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** The texts of the visible TextViews under the view, in layout order. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        // trim removes only the trailing space, so the result ends with "|".
        return out.toString().trim();
    }

    private static void collect(View view, StringBuilder out) {
        // A hidden view hides its whole subtree, children included.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and EditTexts count too, since they are TextViews. Empty texts add nothing, and
        // the texts "Title" and "Author" give "Title | Author |" after trim.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
