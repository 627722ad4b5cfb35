/*
 * Checks where the start sequence ends, using the last screen returned by StartApp.follow. A fresh
 * install ends on the guide; with the first-start flag false it ends on MainActivity with four
 * tabs.
 */
package ym.xiaoshuo.kd;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import org.junit.Test;

import java.util.List;

import ym.xiaoshuo.app.R;
import ym.xiaoshuo.kd.ui.activity.GuidePageActivity;
import ym.xiaoshuo.kd.ui.activity.MainActivity;
import ym.xiaoshuo.kd.util.PrefsHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTestCase {

    @Test
    public void firstStartShowsTheGuide() {
        List<Activity> screens = StartApp.follow();
        assertTrue(screens.get(screens.size() - 1) instanceof GuidePageActivity);
    }

    @Test
    public void laterStartReachesTheMainScreenWithItsFourTabs() {
        // The flag is written before follow runs, so the launch screen already sees it.
        PrefsHelper.getInstance().putBoolean("isLaunchFrist", false);
        List<Activity> screens = StartApp.follow();
        Activity main = screens.get(screens.size() - 1);
        assertTrue(main instanceof MainActivity);
        assertEquals(4, ((ViewPager) main.findViewById(R.id.tab_vp)).getAdapter().getCount());
    }
}
