/*
 * Checks how MainActivity's tab pager reacts to a stored enter type, to tab clicks and to events
 * posted on RxBus, and that back must be pressed twice to finish. Each event is posted and then
 * the main looper is idled, so subscribers that deliver on the main thread have run before any
 * view is checked.
 */
package ym.xiaoshuo.kd;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import ym.xiaoshuo.app.R;
import ym.xiaoshuo.app.RxBus;
import ym.xiaoshuo.kd.model.bean.LoginEvent;
import ym.xiaoshuo.kd.model.bean.ToolbarVisibilityEvent;
import ym.xiaoshuo.kd.ui.activity.MainActivity;
import ym.xiaoshuo.kd.util.PrefsHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MainTabsTest extends AppTestCase {

    @Test
    public void tabsFollowTheEnterTypeTheUserDotTheBarAndLoginEvents() {
        PrefsHelper.getInstance().putInt("AppEnterType", 2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.tab_vp);
        assertEquals(2, pager.getCurrentItem());
        // The enter type is used up: after opening tab 2 the activity resets it to 0.
        assertEquals(0, PrefsHelper.getInstance().getInt("AppEnterType", 0));

        View dot = main.findViewById(R.id.rb_user_spot);
        assertEquals(View.VISIBLE, dot.getVisibility());
        main.findViewById(R.id.rb_user).performClick();
        assertEquals(3, pager.getCurrentItem());
        // Opening the user tab, at index 3, hides its dot.
        assertEquals(View.GONE, dot.getVisibility());

        View bar = main.findViewById(R.id.bottom_toobar);
        // true hides the bottom bar and false shows it again.
        post(new ToolbarVisibilityEvent(true));
        assertEquals(View.GONE, bar.getVisibility());
        post(new ToolbarVisibilityEvent(false));
        assertEquals(View.VISIBLE, bar.getVisibility());

        // A login event of type 1 selects tab 1; type 9 must end on tab 2.
        post(loginEvent(1));
        assertEquals(1, pager.getCurrentItem());
        post(loginEvent(9));
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void backTwiceExits() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first back press only shows the toast; a second press sent right after it finishes
        // the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    private static void post(Object event) {
        RxBus.getInstance().post(event);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private static LoginEvent loginEvent(int type) {
        LoginEvent event = new LoginEvent();
        event.setType(type);
        return event;
    }
}
