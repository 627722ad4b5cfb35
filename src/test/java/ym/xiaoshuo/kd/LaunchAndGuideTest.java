/*
 * Drives the launch alert and the first-run guide under Robolectric and checks what they save in
 * preferences and which screen they start next. Each test builds its activity from an Intent
 * carrying the extras the app passes, clicks views by id, and reads the results back through
 * PrefsHelper and the activity's shadow. The guide tests follow a fixed order. They pick a gender,
 * let 1500 ms pass on the main looper, wait for six chips, and lay the list out with layOut so its
 * rows exist before they are clicked.
 */
package ym.xiaoshuo.kd;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.Duration;

import ym.xiaoshuo.app.R;
import ym.xiaoshuo.kd.ui.activity.GuidePageActivity;
import ym.xiaoshuo.kd.ui.activity.LoginActivity;
import ym.xiaoshuo.kd.ui.activity.WidgetAlertActivity;
import ym.xiaoshuo.kd.util.AdConfigManager;
import ym.xiaoshuo.kd.util.PrefsHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LaunchAndGuideTest extends AppTestCase {

    /** The alert as LaunchActivity starts it after its wait: cancel counts, confirm opens the market. */
    @Test
    public void timedAlertCountsCancelsAndConfirmOpensTheMarket() {
        String text = AdConfigManager.getInstance().getAlertText();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WidgetAlertActivity.class).putExtra("AlertText", text);
        Activity alert = Robolectric.buildActivity(WidgetAlertActivity.class, intent).setup().get();
        // The alert shows only the part of the text before the first bar; split takes a regular
        // expression, hence the escaped bar.
        assertEquals(text.split("\\|")[0], ((TextView) alert.findViewById(R.id.alert_tv)).getText().toString());
        alert.findViewById(R.id.cancel_ll).performClick();
        // Cancel must leave startTime at 1 and close the alert.
        assertEquals(1, PrefsHelper.getInstance().getInt("startTime", 0));
        assertTrue(alert.isFinishing());

        // A second alert is built from the same intent because the first one is already finishing
        // after cancel.
        alert = Robolectric.buildActivity(WidgetAlertActivity.class, intent).setup().get();
        alert.findViewById(R.id.confirm_ll).performClick();
        Intent market = Shadows.shadowOf(alert).getNextStartedActivity();
        assertEquals("market://details?id=" + alert.getPackageName(), market.getDataString());
    }

    @Test
    public void guideSavesTheTickedCategoriesAndOpensLogin() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuidePageActivity.class)
                .putExtra(GuidePageActivity.EXTRA_ENTER_FROM_USER, 0);
        Activity guide = Robolectric.buildActivity(GuidePageActivity.class, intent).setup().get();
        guide.findViewById(R.id.guide_sex_male).performClick();
        // Runs 1500 ms of queued main-looper work, so delayed steps after the gender click happen
        // before the list is read.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        RecyclerView list = guide.findViewById(R.id.guide_recom_rv);
        waitUntil(() -> list.getAdapter().getItemCount() == 6);
        // A RecyclerView creates no row views until it is measured and laid out, so getChildAt
        // would return null without this step.
        layOut(list);
        assertEquals("玄幻 | 都市 | 仙侠 | 历史 | 科幻 | 悬疑 |", texts(list));
        list.getChildAt(0).findViewById(R.id.guide_recom_btn).performClick();
        list.getChildAt(2).findViewById(R.id.guide_recom_btn).performClick();
        guide.findViewById(R.id.guide_start_read_btn).performClick();

        PrefsHelper prefs = PrefsHelper.getInstance();
        // Gender 2 follows the male click, and cate holds 11 and 13 after ticking the first and
        // third chips, at indices 0 and 2.
        assertEquals("{\"gender\":2,\"cate\":[11,13],\"bookcount\":6}", prefs.getString("guide_recom_report"));
        assertFalse(prefs.getBoolean("isLaunchFrist", true));
        assertTrue(startNext(guide) instanceof LoginActivity);
    }

    @Test
    public void aTickedCategoryIsDrawnTickedAfterSwitchingToTheOtherGenderAndBack() {
        Activity guide = Robolectric.buildActivity(GuidePageActivity.class).setup().get();
        guide.findViewById(R.id.guide_sex_male).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        RecyclerView list = guide.findViewById(R.id.guide_recom_rv);
        waitUntil(() -> list.getAdapter().getItemCount() == 6);
        layOut(list);
        list.getChildAt(0).findViewById(R.id.guide_recom_btn).performClick();
        guide.findViewById(R.id.guide_sex_female).performClick();
        guide.findViewById(R.id.guide_sex_male).performClick();
        layOut(list);

        // Row 0 was ticked and must show the true shape with 0xFFDCDCDC text; row 1 was not ticked
        // and must show the false shape with 0xFF4A90E2 text.
        int[][] drawn = {{R.drawable.shape_guide_recom_true, 0xFFDCDCDC}, {R.drawable.shape_guide_recom_false, 0xFF4A90E2}};
        for (int i = 0; i < 2; i++) {
            View chip = list.getChildAt(i);
            assertEquals(drawn[i][0], Shadows.shadowOf(chip.findViewById(R.id.guide_recom_btn).getBackground()).getCreatedFromResId());
            assertEquals(drawn[i][1], ((TextView) chip.findViewById(R.id.guide_recom_text)).getCurrentTextColor());
        }
    }

    /**
     * Measures at exactly 1080x1920 and then lays out from the origin; the RecyclerView needs both
     * steps before it binds and attaches its rows.
     */
    static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }
}
