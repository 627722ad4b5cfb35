/*
 * Walks a reader of book 1001 through paid chapters. It covers the purchase panel and its button
 * texts for a logged-out user, a user without enough coins and a credited user, then the
 * auto-buying of the next chapters and the batch purchase dialog. The reader and its page engine
 * are reached through ReaderTest's helpers. Users come from logIn and coins from server.credit.
 * Purchase state is read from the catalogue's ChapterCategory items, where the tests expect pay
 * status 0 once a chapter is bought and 1 while it is not.
 */
package ym.xiaoshuo.kd;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import ym.xiaoshuo.app.R;
import ym.xiaoshuo.kd.model.bean.CollBookBean;
import ym.xiaoshuo.kd.ui.activity.LoginActivity;
import ym.xiaoshuo.kd.ui.activity.ReachergeActivity;
import ym.xiaoshuo.kd.ui.activity.ReadActivity;
import ym.xiaoshuo.kd.util.ChapterUtil;
import ym.xiaoshuo.kd.widget.page.ChapterCategory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static ym.xiaoshuo.kd.ReaderTest.loader;
import static ym.xiaoshuo.kd.ReaderTest.tap;

/**
 * Book 1001's chapters 3 to 5 cost 12 coins each; users start with none.
 */
public class ReaderPurchaseTest extends AppTestCase {

    @Test
    public void aLockedChapterBlocksTurningAndLeadsThroughLoginBackToItAndThroughRechargeToBuyingIt() {
        // a shelved book marked as updated keeps its paid chapters locked
        CollBookBean book = ReaderTest.book("1001");
        book.setUpdated(true);
        // true opens the book as shelved.
        ActivityController<ReadActivity> controller = ReaderTest.open(book, true);
        ReadActivity reader = controller.get();
        TextView button = reader.findViewById(R.id.buy_chapter_btn_text);
        toChapterThree(reader);
        waitUntil(() -> "请先登录".contentEquals(button.getText()));
        assertEquals("12书币", ((TextView) reader.findViewById(R.id.purchase_chapter_price)).getText().toString());
        // A tap at 90% of the width tries to turn forward, but the locked chapter keeps the reader
        // at index 2.
        tap(reader, 0.9f);
        assertEquals(2, loader(reader).getCurrentIndex());

        reader.findViewById(R.id.buy_current_chapter).performClick();
        assertStarted(reader, LoginActivity.class);
        // The reader is paused and stopped while login runs and resumed afterwards, and on resume
        // the button must show the user's new state.
        controller.pause().stop();
        int user = logIn("13800000003");
        controller.restart().resume();
        waitUntil(() -> "余额不足请充值".contentEquals(button.getText()));
        assertEquals(2, loader(reader).getCurrentIndex());
        assertPanelHidesTheChapter(reader);
        reader.findViewById(R.id.buy_current_chapter).performClick();
        assertStarted(reader, ReachergeActivity.class);
        controller.pause().stop();
        // 12 coins is exactly one chapter's price.
        server.credit(user, 12);
        controller.restart().resume();
        waitUntil(() -> "立即购买当前章节".contentEquals(button.getText()));
        reader.findViewById(R.id.buy_current_chapter).performClick();
        waitUntil(() -> reader.findViewById(R.id.chapter_purchase_layout).getVisibility() == View.GONE);
        // Chapter text starts with two ideographic spaces as its paragraph indent, so this shows
        // that real content is now drawn.
        assertTrue(ReaderTest.pageText(reader).startsWith("\u3000\u3000"));
        tap(reader, 0.9f);
        assertEquals(3, loader(reader).getCurrentIndex());
    }

    @Test
    public void aCreditedUserBuysTheChapterAndAutoBuyTakesTheNextUntilTheCoinsRunOut() {
        // 24 coins pay for the chapters at indices 2 and 3 at 12 each, which leaves nothing for
        // index 4.
        ReadActivity reader = buyerAtChapterThree("13800000004", 24);
        View panel = reader.findViewById(R.id.chapter_purchase_layout);
        reader.findViewById(R.id.buy_current_chapter).performClick();
        waitUntil(() -> panel.getVisibility() == View.GONE && category(reader, 2).getPayStatus() == 0);

        tap(reader, 0.9f);
        waitUntil(() -> category(reader, 3).getPayStatus() == 0);
        assertEquals(View.GONE, panel.getVisibility());

        tap(reader, 0.9f);
        waitUntil(() -> panel.getVisibility() == View.VISIBLE);
        assertEquals(1, category(reader, 4).getPayStatus());
        // With the panel shown, a backward tap must leave the reader on index 4.
        tap(reader, 0.1f);
        assertEquals(4, loader(reader).getCurrentIndex());
    }

    @Test
    public void theBatchDialogBuysTheFollowingChapters() {
        // 36 coins cover the three paid chapters at 12 each; the dialog offers the fifty option
        // but not the hundred, and it prices the batch at 36.
        ReadActivity reader = buyerAtChapterThree("13800000005", 36);
        reader.findViewById(R.id.buy_chapter_more).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.buychapter_fifty_rb).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.buychapter_hundred_rb).getVisibility());
        assertEquals("36书币", ((TextView) dialog.findViewById(R.id.buy_chapter_price)).getText().toString());
        dialog.findViewById(R.id.buychapter_confirm).performClick();
        // Both following paid chapters, at indices 3 and 4, must reach pay status 0.
        waitUntil(() -> category(reader, 4).getPayStatus() == 0 && category(reader, 3).getPayStatus() == 0);
        assertEquals(View.GONE, reader.findViewById(R.id.chapter_purchase_layout).getVisibility());
    }

    /** Opens chapter 3, the first paid one, by turning pages from chapter 1. */
    static void toChapterThree(ReadActivity reader) {
        // Waits for chapter three in the cache and for loader status 2; then two forward taps move
        // from index 0 to index 2.
        waitUntil(() -> ChapterUtil.isChapterCached("1001", "第三章 青石镇") && loader(reader).getStatus() == 2);
        tap(reader, 0.9f);
        tap(reader, 0.9f);
        assertEquals(2, loader(reader).getCurrentIndex());
    }

    /**
     * Logs in a user, gives them coins and opens chapter 3 with its prices shown, once every
     * chapter is stored (so that no late answer for one chapter reaches another).
     */
    ReadActivity buyerAtChapterThree(String phone, int coins) {
        server.credit(logIn(phone), coins);
        ReadActivity reader = ReaderTest.open("1001", false).get();
        toChapterThree(reader);
        waitUntil(() -> ChapterUtil.isChapterCached("1001", "第五章 入门试炼")
                && "立即购买当前章节".contentEquals(((TextView) reader.findViewById(R.id.buy_chapter_btn_text)).getText()));
        return reader;
    }

    /**
     * The panel lies opaque over the whole page view, which holds the chapter's text, while a tap
     * at the centre still reaches the page and opens the menus.
     */
    static void assertPanelHidesTheChapter(ReadActivity reader) {
        View panel = reader.findViewById(R.id.chapter_purchase_layout);
        View page = reader.findViewById(R.id.read_pv_page);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // Size and top are compared as one string, so a failure shows both sides at once.
        assertEquals(page.getWidth() + "x" + page.getHeight() + "@" + page.getTop(), panel.getWidth() + "x" + panel.getHeight() + "@" + panel.getTop());
        // An alpha of 0xFF is fully opaque, so the text below can't show through.
        assertEquals(0xFF, ((ColorDrawable) panel.getBackground()).getAlpha());
        assertTrue(ReaderTest.pageText(reader).length() > 0);
        int[] at = new int[2];
        page.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // The tap goes to the root view so the panel's touch handling sees it. The event time
            // is now for the down and now + 50 for the up, because ACTION_UP is 1.
            panel.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50 * action, action, at[0] + page.getWidth() / 2f, at[1] + page.getHeight() / 2f, 0));
        }
        assertEquals(View.VISIBLE, reader.findViewById(R.id.read_abl_top_menu).getVisibility());
        // A second tap at the centre closes the menus again.
        tap(reader, 0.5f);
    }

    static ChapterCategory category(ReadActivity reader, int index) {
        ListView list = reader.findViewById(R.id.read_iv_category);
        // The catalogue's adapter items are ChapterCategory objects; the index counts from zero,
        // so 2 is chapter three.
        return (ChapterCategory) list.getAdapter().getItem(index);
    }

    static void assertStarted(ReadActivity reader, Class<?> screen) {
        // Takes the next started intent off the shadow's queue, so each check uses up one start.
        Intent next = Shadows.shadowOf(reader).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
    }
}
