/*
 * Drives the user tab, the personal center and their sub-screens against the test server. Logged
 * out, it checks the placeholder name and coins, the refresh toast, and where each row leads;
 * cleaning the cache must drop a saved chapter. After a login and a credit, the same rows must
 * lead to the account screens. It then changes the nickname, sex, birthday and head picture,
 * checks that the user tab reads them back from the server, and logs out.
 */
package ym.xiaoshuo.kd;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import ym.xiaoshuo.app.R;
import ym.xiaoshuo.kd.model.bean.ChapterContent;
import ym.xiaoshuo.kd.model.local.BookRecordManager;
import ym.xiaoshuo.kd.ui.activity.FeedbackActivity;
import ym.xiaoshuo.kd.ui.activity.GuidePageActivity;
import ym.xiaoshuo.kd.ui.activity.LoginActivity;
import ym.xiaoshuo.kd.ui.activity.MainActivity;
import ym.xiaoshuo.kd.ui.activity.PersonalCenterActivity;
import ym.xiaoshuo.kd.ui.activity.ReachergeActivity;
import ym.xiaoshuo.kd.ui.activity.RecentReadActivity;
import ym.xiaoshuo.kd.ui.activity.SignInActivity;
import ym.xiaoshuo.kd.ui.activity.TaskCenterActivity;
import ym.xiaoshuo.kd.ui.dialog.ChangeHeadPicDialog;
import ym.xiaoshuo.kd.util.PrefsHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class UserTest extends AppTestCase {

    @Test
    public void userTabShowsTheAccountAndOpensItsRows() throws Exception {
        Activity main = userTab().get();
        TextView name = main.findViewById(R.id.user_name);
        TextView coins = main.findViewById(R.id.user_total_coin);
        assertEquals("点击登录", name.getText().toString());
        assertEquals("0币", coins.getText().toString());
        // SwipeRefreshLayout offers no getter for its listener, so reflection reads the private
        // mListener field to fire a refresh as a pull would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(main.findViewById(R.id.user_swipe_refresh))).onRefresh();
        // Runs the work queued on the main looper, so the refresh's toast exists before it is
        // read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请先登录!", ShadowToast.getTextOfLatestToast());
        // rows[i] pairs with the class at index i of the array passed to assertRowsOpen, so both
        // arrays must have the same length and order.
        int[] rows = {R.id.user_login_area, R.id.rv_instant_reacherge, R.id.rv_sign_in, R.id.rv_daily_tasks,
                R.id.user_enter_guide, R.id.user_recent_read, R.id.rv_feedback};
        // Logged out, the four account rows (profile, recharge, sign-in, daily tasks) all lead to
        // LoginActivity; guide, recent reading and feedback open as usual.
        Class<?>[] loggedOut = {LoginActivity.class, LoginActivity.class, LoginActivity.class, LoginActivity.class,
                GuidePageActivity.class, RecentReadActivity.class, FeedbackActivity.class};
        assertRowsOpen(main, rows, loggedOut);

        // A saved chapter gives the clean-cache row something to delete, and getChapterContent
        // must then return null.
        ChapterContent content = new ChapterContent();
        content.setDetails("x");
        BookRecordManager.getInstance().saveChapterContent("1001", "第一章", content);
        main.findViewById(R.id.rv_clean_cache).performClick();
        assertNull(BookRecordManager.getInstance().getChapterContent("1001", "第一章"));

        // The server names a new user 书友 plus the phone's last four digits, so 13800138001 becomes
        // 书友8001. The 30 credited coins must show as 30币.
        server.credit(logIn("13800138001"), 30);
        // A new MainActivity is built so that it starts in the logged-in state.
        main = userTab().get();
        TextView loggedInCoins = main.findViewById(R.id.user_total_coin);
        // The coin count arrives from the server after the screen starts, so the test waits for it
        // instead of asserting at once.
        waitUntil(() -> "30币".equals(loggedInCoins.getText().toString()));
        assertEquals("书友8001", ((TextView) main.findViewById(R.id.user_name)).getText().toString());
        assertRowsOpen(main, rows, new Class<?>[]{PersonalCenterActivity.class, ReachergeActivity.class, SignInActivity.class,
                TaskCenterActivity.class, GuidePageActivity.class, RecentReadActivity.class, FeedbackActivity.class});
    }

    @Test
    public void profileChangesShowAndLogoutEndsTheAccount() throws Exception {
        int id = logIn("13800138002");
        // The controller is kept so the center can be paused and resumed later, letting it show
        // the edited values.
        ActivityController<PersonalCenterActivity> center = Robolectric.buildActivity(PersonalCenterActivity.class).setup();
        Activity info = open(center.get(), R.id.personal_center_nickname_btn);
        ((EditText) info.findViewById(R.id.info_new_nickname_et)).setText("夜读者");
        info.findViewById(R.id.info_save_btn).performClick();
        // Waiting for the info screen to finish lets the nickname save complete before the next
        // edit opens another screen.
        waitUntil(info::isFinishing);
        info = open(center.get(), R.id.personal_center_sex_btn);
        info.findViewById(R.id.guide_sex_male).performClick();
        info.findViewById(R.id.info_save_btn).performClick();
        info = open(center.get(), R.id.personal_center_birthday_btn);
        // Saving without touching the picker stores the date it starts on, which the test expects
        // to be 2018-08-01.
        info.findViewById(R.id.info_save_btn).performClick();
        assertEquals("2018-08-01", PrefsHelper.getInstance().getString(id + "_birthday"));
        info = open(center.get(), R.id.personal_center_birthday_btn);
        ((DatePicker) info.findViewById(R.id.info_date_picker)).updateDate(2000, 0, 5);
        info.findViewById(R.id.info_save_btn).performClick();
        // The pause and resume let the center reread its fields before the three values are
        // compared.
        center.pause().resume();
        assertEquals("夜读者 | 男 | 2000-01-05", String.join(" | ", text(center.get(), R.id.personal_center_nickname),
                text(center.get(), R.id.personal_center_sex), text(center.get(), R.id.personal_center_birthday)));

        // A tap on the head picture offers the album; the picture handed back goes to the server.
        ImageView head = center.get().findViewById(R.id.user_head_pic);
        // Tapping the head picture opens ChangeHeadPicDialog; its album row must start an
        // ACTION_PICK for a result.
        head.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.change_pic_from_album).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ChangeHeadPicDialog);
        Intent pick = Shadows.shadowOf(center.get()).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // An 8×8 PNG written to the cache dir gives the app a picture it can decode behind the
        // returned file URI.
        File picture = new File(center.get().getCacheDir(), "album.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Clearing the drawable first makes the wait below end only once the returned picture is
        // shown.
        head.setImageDrawable(null);
        Shadows.shadowOf(center.get()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        waitUntil(() -> head.getDrawable() != null);

        // The user tab reads the new name and picture back from the server.
        PrefsHelper.getInstance().putString("NickName", "");
        // The stored NickName was blanked just before, so the name asserted below can only come
        // from the server's user info.
        ActivityController<MainActivity> main = userTab();
        // The server stores an uploaded head picture as /headpic/<id>.png?v=n, so the saved URL
        // holds this user's id only after the upload went through.
        waitUntil(() -> PrefsHelper.getInstance().getString("HeadPicUrl").contains("/headpic/" + id));
        assertEquals("夜读者", text(main.get(), R.id.user_name));

        center.get().findViewById(R.id.personal_center_exit).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the logout confirmation before the finish and the login flag are
        // checked.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(center.get().isFinishing());
        assertFalse(PrefsHelper.getInstance().getBoolean("is_login", false));
        // Resuming the earlier user tab must switch it back to the logged-out placeholder name.
        main.pause().resume();
        assertEquals("点击登录", text(main.get(), R.id.user_name));
    }

    /**
     * Stores AppEnterType 1 before building MainActivity; the tests then find the user tab's views
     * on the activity it returns.
     */
    private static ActivityController<MainActivity> userTab() {
        PrefsHelper.getInstance().putInt("AppEnterType", 1);
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /**
     * getNextStartedActivity takes one started intent per call, so each click must start exactly
     * one activity. If a row starts none, the call returns null and the check fails with a
     * NullPointerException.
     */
    private static void assertRowsOpen(Activity main, int[] rows, Class<?>[] screens) {
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /**
     * Clicks a row on the given screen and returns the activity that click started, built by
     * startNext from the base class.
     */
    private static Activity open(Activity from, int row) {
        from.findViewById(row).performClick();
        return startNext(from);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
