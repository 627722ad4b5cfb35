/*
 * Exercises MainActivity's shelf tab against local records written through BookRecordManager and
 * the test server reached through the inherited server field. It covers ordering and progress in
 * grid and list layouts, the sync after login, sign-in state, limited-free books, guide
 * recommendations, edit-mode deletion, continuing to read, and a shelf brought back after cleared
 * data. openShelf must run before anything that touches controller, main, spinner or books. shelve
 * and readTo write the same records the detail page and the reader write. Each test calls
 * controller.pause().resume() after changing records, before reading the shelf again.
 */
package ym.xiaoshuo.kd;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import ym.xiaoshuo.app.R;
import ym.xiaoshuo.kd.model.bean.BookInfoBean;
import ym.xiaoshuo.kd.model.bean.ChapterRecord;
import ym.xiaoshuo.kd.model.bean.CollBookBean;
import ym.xiaoshuo.kd.model.local.BookRecordManager;
import ym.xiaoshuo.kd.ui.activity.MainActivity;
import ym.xiaoshuo.kd.ui.activity.ReadActivity;
import ym.xiaoshuo.kd.util.PrefsHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The shelf tab (MainActivity tab 1) against the server stand-in: the local shelf, the sync, the
 * guide's recommendations, edit mode and opening a book.
 */
public class ShelfTest extends AppTestCase {

    /**
     * These four are set only by openShelf; until it runs they are null.
     */
    private ActivityController<MainActivity> controller;
    private Activity main;
    private SwipeRefreshLayout spinner;
    private RecyclerView books;

    /** Opens the app on the shelf tab, as after coming back from the reader, and waits for the sync. */
    private void openShelf() {
        // Written before the activity is built, so the value is already stored while setup runs.
        PrefsHelper.getInstance().putInt("AppEnterType", 3);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        spinner = main.findViewById(R.id.bookstaore_swipe_refresh);
        books = main.findViewById(R.id.bookshelf_content);
        // Setup starts a sync; the shelf is only read once the refresh spinner has stopped.
        waitUntil(() -> !spinner.isRefreshing());
    }

    /** The shelf's texts after a layout pass of its list. */
    private String shelfTexts() {
        // The list is laid out first because a RecyclerView has no child rows before layout, and
        // the texts would miss them.
        layOut(books);
        return texts(main.findViewById(R.id.bookshelf_nested_sv));
    }

    private static void layOut(RecyclerView list) {
        // Exactly 320 wide and at most 2000 high, so the few test rows all get laid out as
        // children.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 320, list.getMeasuredHeight());
    }

    /** Saves a book on the device's shelf as the detail page does. */
    private static void shelve(String id, String title, String lastChapter, boolean limitFree) {
        BookInfoBean info = new BookInfoBean();
        info.setBookId(id);
        info.setName(title);
        info.setLastChapterName(lastChapter);
        // The bean takes the limited-free flag as 1 or 0, not as a boolean.
        info.setLimitedTimeFree(limitFree ? 1 : 0);
        BookRecordManager.getInstance().saveBook(info.toCollBook());
    }

    /** The reader's record: the book was left at this chapter index. */
    private static void readTo(String id, int chapter) {
        ChapterRecord record = new ChapterRecord();
        record.setBookId(id);
        // The chapter is a zero-based index: 2 is shown as 阅读至第3章 in the assertions below.
        record.setChapter(chapter);
        BookRecordManager.getInstance().saveChapterRecord(record);
    }

    private View row(int position) {
        // Laid out before getChildAt, since children exist only after a layout pass.
        layOut(books);
        return books.getChildAt(position);
    }

    private static boolean shown(View row, int id) {
        return row.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private boolean bottomBarShown() {
        // Runs pending main-looper work first, so visibility changes that were posted have taken
        // effect before the bar is checked.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return main.findViewById(R.id.bottom_toobar).getVisibility() == View.VISIBLE;
    }

    private static CollBookBean bookOf(Intent reader) {
        // Fails early if the intent does not target the reader, before the book extra is read.
        assertEquals(ReadActivity.class.getName(), reader.getComponent().getClassName());
        return reader.getParcelableExtra(ReadActivity.EXTRA_COLL_BOOK);
    }

    @Test
    public void showsTheDeviceShelfInGridAndListWithProgressAndBadges() throws Exception {
        openShelf();
        // With nothing saved, the shelf is empty and the continue-reading button is hidden.
        assertEquals(0, books.getAdapter().getItemCount());
        assertFalse(shown(main.getWindow().getDecorView(), R.id.bookshelf_last_read));

        shelve("1002", "都市之巅", "第四章 巅峰之上", true);
        // The shelf orders books by the millisecond they were saved.
        Thread.sleep(2);
        shelve("1003", "青云问道", "第五章 问道", false);
        readTo("1003", 2);
        // Pausing and resuming the activity is how each test here gets the shelf to show newly
        // saved records.
        controller.pause().resume();

        // The book saved last comes first; the grid shows progress only where a record exists.
        assertTrue(shelfTexts(), shelfTexts().endsWith(" | 青云问道 | 阅读至第3章 | 都市之巅 |"));
        // Row 0 is 1003, saved without the limited-free flag; row 1 is 1002, saved with it, so
        // only row 1 shows the badge.
        assertFalse(shown(row(0), R.id.iv_book_limit));
        assertTrue(shown(row(1), R.id.iv_book_limit));
        // Saved again, 都市之巅 moves up into the item that showed 青云问道's progress.
        shelve("1002", "都市之巅", "第四章 巅峰之上", true);
        controller.pause().resume();
        // After the second save of 1002 the order flips, and the progress text now follows 青云问道 in
        // the second item.
        assertTrue(shelfTexts(), shelfTexts().endsWith(" | 都市之巅 | 青云问道 | 阅读至第3章 |"));

        // The setting button switches to a linear list, whose rows also show the latest chapter
        // next to the progress.
        main.findViewById(R.id.ll_bookshelf_setting).performClick();
        assertTrue(books.getLayoutManager() instanceof LinearLayoutManager);
        assertTrue(shelfTexts(), shelfTexts().contains("青云问道 | 更新至：第五章 问道 | 阅读至第3章"));
    }

    /** Clears the app's data as the system's settings do: the device shelf and the login go. */
    private static void clearAppData() {
        // Each book goes through deleteBook, and the login flag is removed, leaving the device
        // with neither shelf nor login.
        for (CollBookBean book : BookRecordManager.getInstance().getAllBooks()) {
            BookRecordManager.getInstance().deleteBook(book);
        }
        PrefsHelper.getInstance().remove("is_login");
    }

    @Test
    public void aNewAccountGetsTheDeviceShelfAndSyncBringsTheServerShelfTheSignStateAndALimitedFreeBook() throws Exception {
        // Two books are saved before login; the test waits until the server holds both for this
        // user.
        shelve("1001", "星河剑主", "第四章 旧的一章", false);
        shelve("1002", "都市之巅", "第四章 巅峰之上", false);
        int user = logIn("13800000001");
        waitUntil(() -> server.shelf(user).size() == 2);
        openShelf();
        waitUntil(() -> books.getAdapter().getItemCount() == 2);
        String texts = shelfTexts();
        assertTrue(texts, texts.contains("星河剑主") && texts.contains("都市之巅"));
        // Either of two titles may come back as the limited-free book, so both are accepted.
        assertTrue(texts, texts.contains("限时免费：都市之巅") || texts.contains("限时免费：深空信号"));
        // 星河剑主's last chapter changed on the server: its update dot shows.
        for (int i = 0; i < 2; i++) {
            String title = ((TextView) row(i).findViewById(R.id.tv_book_name)).getText().toString();
            // Only the book whose last chapter differs on the server may show the update dot; the
            // other row must not.
            assertEquals(title, title.equals("星河剑主"), shown(row(i), R.id.iv_book_update));
        }

        // Not signed in today the sign button is bright; it opens the sign-in page, and once
        // signed the next sync dims it.
        View sign = main.findViewById(R.id.bookshelf_sign_btn);
        // Full alpha means not signed today.
        assertEquals(1f, sign.getAlpha(), 0f);
        sign.performClick();
        Activity signIn = startNext(main);
        TextView total = signIn.findViewById(R.id.sign_total_signin);
        waitUntil(() -> "0".equals(total.getText().toString()));
        signIn.findViewById(R.id.sign_btn).performClick();
        waitUntil(() -> "1".equals(total.getText().toString()));
        HomeTest.pull(spinner);
        waitUntil(() -> sign.getAlpha() < 1f);
        // Once the limited-free periods are over the sync brings none; the shelf takes that.
        server.passHours(100);
        HomeTest.pull(spinner);
        // After the clock jump only a finished sync is checked; no limited-free title is asserted.
        waitUntil(() -> !spinner.isRefreshing());

        // With the server stopped, a pull-to-refresh must end with the sync-failure toast.
        server.stop();
        HomeTest.pull(spinner);
        waitUntil(() -> !spinner.isRefreshing());
        assertEquals("同步书架失败，请检查网络", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void guideChoicesBringRecommendedBooksThatOpenOnTap() {
        // The guide saved man books of 仙侠 (13).
        PrefsHelper.getInstance().putString("guide_recom_report", "{\"gender\":2,\"cate\":[13],\"bookcount\":6}");
        // The recommend flag is set together with the saved guide choices, and a dialog is then
        // expected when the shelf opens.
        PrefsHelper.getInstance().putBoolean("isRecommend", true);
        openShelf();
        // The dialog appears only after loading, so the test waits for it before reading its list.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        RecyclerView recommended = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_recom_book_rv);
        layOut(recommended);
        assertEquals(6, recommended.getAdapter().getItemCount());
        // The first of the six recommendations opens the reader for 青云问道.
        recommended.getChildAt(0).performClick();
        assertEquals("青云问道", bookOf(Shadows.shadowOf(main).getNextStartedActivity()).getTitle());
    }

    @Test
    public void editModeDeletesSelectedBooksOnServerAndDeviceAndEndsWithTheTab() throws Exception {
        shelve("1002", "都市之巅", "第四章 巅峰之上", false);
        shelve("1003", "青云问道", "第五章 问道", false);
        int user = logIn("13800000002");
        waitUntil(() -> server.shelf(user).size() == 2);
        openShelf();
        assertEquals(2, books.getAdapter().getItemCount());

        // A long click enters edit mode, which hides the bottom bar.
        row(0).performLongClick();
        assertFalse(bottomBarShown());
        main.findViewById(R.id.bookshelf_check_all).performClick();
        // Check-all selects both books, and the delete label counts them: 删除(2).
        assertEquals("删除(2)", ((TextView) main.findViewById(R.id.bookshelf_del_text)).getText());
        main.findViewById(R.id.bookshelf_del_book).performClick();
        waitUntil(() -> books.getAdapter().getItemCount() == 0);
        assertTrue(bottomBarShown());
        // A sync after deleting must not bring the books back: the device records stay empty.
        HomeTest.pull(spinner);
        waitUntil(() -> !spinner.isRefreshing());
        assertTrue(BookRecordManager.getInstance().getAllBooks().isEmpty());

        // Editing ends when the user moves to another tab.
        shelve("1003", "青云问道", "第五章 问道", false);
        controller.pause().resume();
        row(0).performLongClick();
        assertFalse(bottomBarShown());
        ((RadioGroup) main.findViewById(R.id.tab_rg)).check(R.id.rb_bookstore);
        assertTrue(bottomBarShown());
        assertFalse(shown(main.getWindow().getDecorView(), R.id.bookshelf_del_book));
    }

    @Test
    public void continueReadingOpensTheReaderAndBackLandsOnTheShelf() {
        shelve("1003", "青云问道", "第五章 问道", false);
        readTo("1003", 2);
        openShelf();
        assertTrue(shelfTexts().contains("阅读至第3章"));
        row(0).performClick();
        // A plain tap on the row opens the reader for 1003.
        assertEquals("1003", bookOf(Shadows.shadowOf(main).getNextStartedActivity()).getId());

        main.findViewById(R.id.bookshelf_last_read).performClick();
        // The continue-reading button's intent is built into a running reader, whose own intent
        // must carry 1003.
        Activity reader = startNext(main);
        assertEquals("1003", bookOf(reader.getIntent()).getId());
        // Idles two seconds so the reader can load before back is pressed, then one more second
        // for it to finish.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        reader.onBackPressed();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(reader.isFinishing());
        // The reader kept the place it opened at.
        assertEquals(2, BookRecordManager.getInstance().getChapterRecord("1003").getChapter());

        // A MainActivity built afterwards must open on tab index 1, the shelf.
        Activity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(1, ((ViewPager) again.findViewById(R.id.tab_vp)).getCurrentItem());
    }

    @Test
    public void booksAddedLoggedInComeBackWhenTheSamePhoneLogsInAfterTheDataIsCleared() {
        int user = logIn("13800000003");
        // Adding from the detail page while logged in sends each book to the server; the test
        // waits until the server holds both.
        BookDetailTest.openLoaded("1001").findViewById(R.id.book_detial_bookself_btn).performClick();
        BookDetailTest.openLoaded("1002").findViewById(R.id.book_detial_bookself_btn).performClick();
        waitUntil(() -> server.shelf(user).size() == 2);

        // After the device data is cleared the shelf is empty, and logging in with the same number
        // must bring both books back.
        clearAppData();
        openShelf();
        assertEquals(0, books.getAdapter().getItemCount());
        logIn("13800000003");
        waitUntil(() -> books.getAdapter().getItemCount() == 2);
    }
}
