/*
 * Checks the task center against the test server for one logged-in user with stored reading time
 * and credited coins. It checks the reading-progress text, then waits for the recharge reward to
 * become claimable. It then checks where the sign-in button leads, and that claiming the reward
 * hides the welfare area. Last, it checks the loading state.
 */
package ym.xiaoshuo.kd;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import ym.xiaoshuo.app.R;
import ym.xiaoshuo.kd.ui.activity.SignInActivity;
import ym.xiaoshuo.kd.ui.activity.TaskCenterActivity;
import ym.xiaoshuo.kd.util.PrefsHelper;

import static org.junit.Assert.assertEquals;

public class TaskCenterTest extends AppTestCase {

    @Test
    public void tasksShowTodaysReadingAndTheRechargeRewardIsClaimed() {
        int id = logIn("13800138004");
        // What the reader stored for ten minutes read today.
        PrefsHelper.getInstance().putString(id + "_read_date", LocalDate.now().toString());
        // This key has no underscore before end_read_time, unlike the date key above. The screen
        // shows the 600 stored here as 10 of 30 minutes.
        PrefsHelper.getInstance().putLong(id + "end_read_time", 600);
        // credit also marks the server user as recharged, so the first-recharge mission (10)
        // reports IsComplete 2, which means claimable.
        server.credit(id, 50);
        Activity tasks = Robolectric.buildActivity(TaskCenterActivity.class).setup().get();
        assertEquals("10/30分钟", ((TextView) tasks.findViewById(R.id.task_center_read_tv)).getText().toString());
        TextView recharge = tasks.findViewById(R.id.task_center_recharge_tv);
        // The label changes only once the mission list arrives from the server, so the test polls
        // instead of asserting at once.
        waitUntil(() -> "去领取".equals(recharge.getText().toString()));

        tasks.findViewById(R.id.task_center_signin_today_btn).performClick();
        assertEquals(SignInActivity.class.getName(), Shadows.shadowOf(tasks).getNextStartedActivity().getComponent().getClassName());

        tasks.findViewById(R.id.task_center_recharge_btn).performClick();
        View welfare = tasks.findViewById(R.id.task_center_welfare_area);
        waitUntil(() -> welfare.getVisibility() == View.GONE);
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        // Claiming the recharge reward must leave the stored reading time untouched.
        assertEquals(600, PrefsHelper.getInstance().getLong(id + "end_read_time", 0));
        ((TaskCenterActivity) tasks).showLoading();
        assertEquals("加载中… |", texts(tasks.findViewById(R.id.refresh_layout)));
    }
}
