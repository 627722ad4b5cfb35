/*
 * Runs ReadActivity on books from the test server and checks loading, failure and retry, touch
 * paging, the catalogue, settings, offline downloads and what leaving records. The engine's
 * private state is read by reflection: loader reads the activity's pageLoader field, currentPage
 * calls PageLoader's private getCurrentPage, and pageText joins that page's lines. Books open with
 * the intent extras a detail page gives. Taps and keys go straight to the page view or the
 * activity, and tap idles the main looper afterwards so the work it posts has run.
 */
package ym.xiaoshuo.kd;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.List;

import server.NovelServer;
import ym.xiaoshuo.app.R;
import ym.xiaoshuo.kd.model.bean.BookInfoBean;
import ym.xiaoshuo.kd.model.bean.CollBookBean;
import ym.xiaoshuo.kd.model.bean.RecentReadBean;
import ym.xiaoshuo.kd.model.local.BookRecordManager;
import ym.xiaoshuo.kd.model.local.ReadSettings;
import ym.xiaoshuo.kd.ui.activity.MoreSettingActivity;
import ym.xiaoshuo.kd.ui.activity.ReadActivity;
import ym.xiaoshuo.kd.util.ChapterUtil;
import ym.xiaoshuo.kd.util.PrefsHelper;
import ym.xiaoshuo.kd.widget.page.PageLoader;
import ym.xiaoshuo.kd.widget.page.PageView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The reader as a user runs it against the server stand-in. What the page shows is read from the
 * engine's current page; under Robolectric's legacy graphics a paragraph fits one line, so only
 * the page height breaks pages.
 */
public class ReaderTest extends AppTestCase {

    @Test
    public void opensABookFromTheServerAndJumpsThroughTheCatalogue() {
        ReadActivity reader = open("1001", false).get();
        waitUntil(() -> pageText(reader).startsWith("\u3000\u3000荒村的清晨"));
        // Book 1001 has five chapters on the server, and opening it must store the catalogue and
        // cache the first chapter.
        assertEquals(5, BookRecordManager.getInstance().getBookChapters("1001").blockingGet().size());
        assertTrue(ChapterUtil.isChapterCached("1001", "第一章 断剑"));

        ListView list = reader.findViewById(R.id.read_iv_category);
        // Row views are built straight from the adapter: index 1 is free and shows no lock, and
        // index 4 is paid and shows one.
        View free = list.getAdapter().getView(1, null, list);
        assertEquals("第二章 星河入梦 |", texts(free));
        assertEquals(View.GONE, free.findViewById(R.id.category_iv_lock).getVisibility());
        assertEquals(View.VISIBLE, list.getAdapter().getView(4, null, list).findViewById(R.id.category_iv_lock).getVisibility());
        choose(reader, 4);
        waitUntil(() -> pageText(reader).startsWith("\u3000\u3000问剑宗的山门"));
        assertEquals(4, loader(reader).getCurrentIndex());
    }

    @Test
    public void aFailedLoadShowsTheFailPanelAndRetryLoadsTheBook() {
        // With the server down the load fails; later(100) lets delayed main-looper work run before
        // each look at the fail panel.
        server.stop();
        ReadActivity reader = open("1003", false).get();
        View failPanel = reader.findViewById(R.id.read_loading_fail);
        waitUntil(() -> later(100) && failPanel.getVisibility() == View.VISIBLE);
        assertNull(field(currentPage(reader), "message"));
        // Back on a shelved book leaves at once, though its catalogue is empty.
        ReadActivity shelved = open("1001", true).get();
        waitUntil(() -> later(100) && shelved.findViewById(R.id.read_loading_fail).getVisibility() == View.VISIBLE);
        shelved.onBackPressed();
        // Runs the work the back press queued before checking that the screen is finishing.
        later(0);
        assertTrue(shelved.isFinishing());

        // A new server has a new address, so server_url is updated before retry is clicked.
        server = NovelServer.start();
        PrefsHelper.getInstance().putString("server_url", server.url());
        reader.findViewById(R.id.read_fail_btn).performClick();
        waitUntil(() -> pageText(reader).startsWith("\u3000\u3000十二岁那年"));
        assertEquals(View.GONE, failPanel.getVisibility());
    }

    @Test
    public void pagesTurnByTouchTheChapterIsRecordedAndTheCentreShowsTheMenus() {
        ReadActivity reader = open("1003", true).get();
        waitUntil(() -> ChapterUtil.isChapterCached("1003", "第三章 听雨") && loader(reader).getStatus() == 2);

        // A tap at the right tenth turns forward and records chapter index 1; a tap at the left
        // tenth turns back.
        tap(reader, 0.9f);
        assertEquals(1, loader(reader).getCurrentIndex());
        assertEquals(1, BookRecordManager.getInstance().getChapterRecord("1003").getChapter());
        tap(reader, 0.1f);
        assertEquals(0, loader(reader).getCurrentIndex());

        View menu = reader.findViewById(R.id.read_abl_top_menu);
        // The centre toggles the top menu: the first tap shows it and the second hides it.
        tap(reader, 0.5f);
        assertEquals(View.VISIBLE, menu.getVisibility());
        tap(reader, 0.5f);
        assertEquals(View.GONE, menu.getVisibility());
    }

    /** A short screen, so that bigger text and wider spacing push lines onto the next page. */
    @Test
    @Config(qualifiers = "h270dp")
    public void settingsRepaginateAndPersistAndPageModeAndVolumeKeysApplyOnReturn() {
        ActivityController<ReadActivity> controller = open("1003", false);
        ReadActivity reader = controller.get();
        waitUntil(() -> loader(reader).getStatus() == 2);
        String page = pageText(reader);

        SeekBar brightness = reader.findViewById(R.id.read_setting_sb_brightness);
        brightness.setProgress(40);
        // setProgress doesn't end a drag, so the listener's onStopTrackingTouch is called directly
        // to apply the value.
        Shadows.shadowOf(brightness).getOnSeekBarChangeListener().onStopTrackingTouch(brightness);
        // Progress 40 on a 0 to 255 scale gives a window brightness of 40/255, about 0.157, and 40
        // is saved in ReadSettings.
        assertEquals(40 / 255f, reader.getWindow().getAttributes().screenBrightness, 0.001f);
        assertEquals(40, ReadSettings.getInstance().getBrightness());

        SeekBar textSize = reader.findViewById(R.id.read_setting_sb_textsize);
        textSize.setProgress(20);
        Shadows.shadowOf(textSize).getOnSeekBarChangeListener().onStopTrackingTouch(textSize);
        String bigger = pageText(reader);
        // Bigger text pushes lines off the page, so the new page is a strict prefix of the old
        // one; wider spacing then shortens it again.
        assertTrue(page.startsWith(bigger) && bigger.length() < page.length());
        reader.findViewById(R.id.read_setting_rb_l_spacing).performClick();
        assertTrue(bigger.startsWith(pageText(reader)) && pageText(reader).length() < bigger.length());
        assertEquals(2, ReadSettings.getInstance().getSpacingMode());
        // The stored text size is in pixels; divided by scaledDensity it must come to 30 sp,
        // within 0.5.
        assertEquals(30f, ReadSettings.getInstance().getTextSize() / reader.getResources().getDisplayMetrics().scaledDensity, 0.5f);

        String last = pageText(reader);
        // Before the volume option is set, onKeyDown must report the volume-down key as unhandled.
        assertFalse(volumeDown(reader));
        reader.findViewById(R.id.read_setting_tv_more).performClick();
        // The reader is paused and stopped while MoreSettingActivity is open, and it is resumed
        // later so it picks up the changed settings.
        controller.pause().stop();
        MoreSettingActivity more = (MoreSettingActivity) startNext(reader);
        more.findViewById(R.id.more_setting_rl_page_model).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.read_setting_rb_none).performClick();
        more.findViewById(R.id.more_setting_rl_volume).performClick();
        assertEquals("无", ((TextView) more.findViewById(R.id.more_setting_tv_page_mode)).getText());
        controller.restart().resume();
        // Choosing none in the dialog must leave the loader's pageMode at 3.
        assertEquals(3, pageMode(reader));
        assertTrue(volumeDown(reader));
        // Volume-down is now handled and turns the page, so the page text no longer starts with
        // the earlier one.
        assertFalse(pageText(reader).startsWith(last));
    }

    @Test
    public void downloadedChaptersOpenOffline() {
        ReadActivity reader = open("1003", false).get();
        waitUntil(() -> loader(reader).getStatus() == 2);
        assertFalse(ChapterUtil.isChapterCached("1003", "第四章 问道"));
        tap(reader, 0.5f);
        reader.findViewById(R.id.popup_read_download).performClick();
        // Choosing the 50-chapter download must cache chapter four, which reading had not reached.
        ShadowDialog.getLatestDialog().findViewById(R.id.download_50_chapter).performClick();
        waitUntil(() -> ChapterUtil.isChapterCached("1003", "第四章 问道"));

        // With the server stopped, the second reader must take chapter index 3 from the cache.
        server.stop();
        ReadActivity offline = open("1003", false).get();
        waitUntil(() -> loader(offline).getStatus() == 2);
        choose(offline, 3);
        assertTrue(pageText(offline).startsWith("\u3000\u3000很多年后"));
    }

    @Test
    public void leavingAnUnshelvedBookAsksToShelveItAndRecordsTheRead() {
        ReadActivity reader = open("1003", false).get();
        waitUntil(() -> ChapterUtil.isChapterCached("1003", "第二章 扫地") && loader(reader).getStatus() == 2);
        tap(reader, 0.9f);
        reader.onBackPressed();
        // Runs queued work so the shelve dialog exists before it is read.
        later(0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        later(0);
        assertTrue(reader.isFinishing());
        assertNotNull(BookRecordManager.getInstance().findBook("1003"));
        // One forward tap from index 0 gives chapter index 1 in the book record and the second
        // chapter's title in the recent read.
        assertEquals(1, BookRecordManager.getInstance().getBookRecord("1003").getChapter());
        RecentReadBean read = BookRecordManager.getInstance().getRecentReads().get(0);
        assertEquals("第二章 扫地", read.getChapterTitle());
        assertEquals("/cover/1003.png", read.getCover());
    }

    @Test
    public void leavingWithoutShelvingDropsTheBookAndAddsTheReadingMinutes() {
        int user = logIn("13800000001");
        // an hour read on an earlier day does not count toward today
        PrefsHelper prefs = PrefsHelper.getInstance();
        prefs.putString(user + "_read_date", "2020-01-01");
        prefs.putLong(user + "end_read_time", 3600);
        ActivityController<ReadActivity> controller = open("1003", false);
        ReadActivity reader = controller.get();
        waitUntil(() -> loader(reader).getStatus() == 2);
        // A pause and resume must restart the total under a minute, because the stored date lies
        // on an earlier day.
        controller.pause().stop().restart().resume();
        assertTrue(prefs.getLong(user + "end_read_time", 0) < 60);
        // ten minutes read earlier today, and this session started three minutes ago
        prefs.putLong(user + "end_read_time", 600);
        // Moving the start back 180 s fakes a three-minute session, and 600 + 180 = 780; the upper
        // bound of 800 allows up to 20 s of real run time.
        prefs.putLong(user + "_start_read_time", prefs.getLong(user + "_start_read_time", 0) - 180);
        reader.onBackPressed();
        later(0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        later(0);
        controller.pause().stop();
        assertTrue(reader.isFinishing());
        assertNull(BookRecordManager.getInstance().findBook("1003"));
        long total = prefs.getLong(user + "end_read_time", 0);
        assertTrue(total >= 780 && total < 800);
    }

    static ActivityController<ReadActivity> open(String id, boolean collected) {
        return open(book(id), collected);
    }

    /** A server book as the detail page hands it to the reader. */
    static CollBookBean book(String id) {
        BookInfoBean info = new BookInfoBean();
        info.setBookId(id);
        info.setName("书" + id);
        info.setCover("/cover/" + id + ".png");
        // toCollBook gives the bean the reader takes; its cover path is what the recent read later
        // reports.
        return info.toCollBook();
    }

    /** Starts the reader with the extras the detail page gives it. */
    static ActivityController<ReadActivity> open(CollBookBean book, boolean collected) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadActivity.class)
                .putExtra("extra_is_collected", collected).putExtra("extra_coll_book", book);
        return Robolectric.buildActivity(ReadActivity.class, intent).setup();
    }

    /** Opens the catalogue from the menu and picks a chapter. */
    static void choose(ReadActivity reader, int chapter) {
        tap(reader, 0.5f);
        reader.findViewById(R.id.popup_read_category).performClick();
        ListView list = reader.findViewById(R.id.read_iv_category);
        // performItemClick needs a row view, so one made by the adapter is passed, with the index
        // used as both position and id.
        list.performItemClick(list.getAdapter().getView(chapter, null, list), chapter, chapter);
    }

    static boolean volumeDown(ReadActivity reader) {
        return reader.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
    }

    /** A tap on the page at this fraction of its width. */
    static void tap(ReadActivity reader, float x) {
        PageView page = reader.findViewById(R.id.read_pv_page);
        long now = SystemClock.uptimeMillis();
        // Down and up at mid-height and at the given share of the width make a tap: 0.1 and 0.9
        // hit the side zones and 0.5 hits the centre.
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, page.getWidth() * x, page.getHeight() / 2f, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, page.getWidth() * x, page.getHeight() / 2f, 0));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the given time pass on the main looper; true. */
    static boolean later(long millis) {
        // Returns true so it can lead an && inside a wait condition, moving the clock on each time
        // the condition is tested.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        return true;
    }

    static PageLoader loader(ReadActivity reader) {
        return (PageLoader) field(reader, "pageLoader");
    }

    /** The text lines of the page on screen. */
    @SuppressWarnings("unchecked")
    static String pageText(ReadActivity reader) {
        return String.join("", (List<String>) field(currentPage(reader), "lines"));
    }

    static Object currentPage(ReadActivity reader) {
        try {
            // getCurrentPage is private, hence the reflective call.
            Method current = PageLoader.class.getDeclaredMethod("getCurrentPage");
            current.setAccessible(true);
            return current.invoke(loader(reader));
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    static int pageMode(ReadActivity reader) {
        return (int) field(loader(reader), "pageMode");
    }

    static Object field(Object owner, String name) {
        try {
            // getDeclaredField sees only fields declared on the owner's own class, not inherited
            // ones; any reflection failure is rethrown unchecked, so callers need no throws
            // clause.
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
