/*
 * Checks the sign-in page. A first sign raises the total from 0 to 1, changes the button text,
 * shows the reward dialog and marks today's cell in the week list. The test then writes three days
 * of this week straight into the server's records and rebuilds the page. That page must offer the
 * 3-day reward, not the 7-day one, and change the reward's colour once it is claimed. signedDays
 * reaches the server's private per-user set of signed days by reflection, and day builds the date
 * strings stored in it.
 */
package ym.xiaoshuo.kd;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Map;
import java.util.Set;

import server.NovelServer;
import ym.xiaoshuo.app.R;
import ym.xiaoshuo.kd.ui.activity.SignInActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SignInTest extends AppTestCase {

    @Test
    public void signingTodayShowsTheRewardAndTheThreeDayRewardCanBeClaimed() throws Exception {
        // The returned id is the key later used to find this user's records on the server.
        int id = logIn("13800138003");
        Activity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        TextView total = signIn.findViewById(R.id.sign_total_signin);
        waitUntil(() -> "0".equals(total.getText().toString()));
        TextView button = signIn.findViewById(R.id.sign_btn);
        assertEquals("签到", button.getText().toString());
        button.performClick();
        waitUntil(() -> "1".equals(total.getText().toString()));
        assertEquals("已签到", button.getText().toString());
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("恭喜您获得10书券 | 已经连续签到1天"));
        RecyclerView days = signIn.findViewById(R.id.sign_day_list);
        LaunchAndGuideTest.layOut(days);
        // getDayOfWeek().getValue() runs from 1 for Monday to 7 for Sunday, so the cell index is
        // one less: Wednesday, 3, is child 2.
        int today = LocalDate.now().getDayOfWeek().getValue();
        assertTrue(texts(days.getChildAt(today - 1)).contains("已签"));

        // Three days signed this week make the 3-day reward claimable; claiming greys it.
        signedDays(id).add(day(1));
        signedDays(id).add(day(2));
        signedDays(id).add(day(3));
        // A new activity is built so the page reloads its state with the three days in place.
        signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        TextView reward3 = signIn.findViewById(R.id.signin_reward3_tv);
        TextView reward7 = signIn.findViewById(R.id.signin_reward7_tv);
        // White text on the 3-day reward means it can be claimed; the 7-day reward keeps the other
        // colour.
        waitUntil(() -> reward3.getCurrentTextColor() == Color.WHITE);
        assertEquals(Color.parseColor("#A2A8BA"), reward7.getCurrentTextColor());
        signIn.findViewById(R.id.signin_reward3_btn).performClick();
        waitUntil(() -> reward3.getCurrentTextColor() == Color.parseColor("#A2A8BA"));
        ((SignInActivity) signIn).showLoading();
        assertTrue(texts(signIn.findViewById(R.id.sign_in_refresh)).startsWith("加载中"));
    }

    /** The server's record of the days the user signed in. */
    @SuppressWarnings("unchecked")
    private Set<String> signedDays(int userId) throws Exception {
        // Reflection depends on the field names users and signDays; renaming either makes this
        // throw.
        Field users = NovelServer.class.getDeclaredField("users");
        users.setAccessible(true);
        // The map is keyed by user id and the set it holds is returned as it is, so adding to it
        // changes what the server reports.
        Object user = ((Map<Integer, Object>) users.get(server)).get(userId);
        Field days = user.getClass().getDeclaredField("signDays");
        days.setAccessible(true);
        return (Set<String>) days.get(user);
    }

    private static String day(int weekDay) {
        // with(MONDAY) moves to Monday of the current week and plusDays(weekDay - 1) steps
        // forward, so 1 gives Monday and 3 Wednesday. BASIC_ISO_DATE writes eight digits, year,
        // month and day, with no separators.
        return LocalDate.now().with(DayOfWeek.MONDAY).plusDays(weekDay - 1).format(DateTimeFormatter.BASIC_ISO_DATE);
    }
}
