/*
 * Drives BookDetailActivity end to end against the server from AppTestCase: loading and retrying
 * after failures, the shelf button and its labels, and the hand-off to the reader. Helpers open
 * the activity with the book-ID extra, wait for its title to fill, read labels, search
 * BookRecordManager for a shelved book, and find a visible view by exact text so tests can click
 * buttons by their text. Tests change the server setting between calls to aim the app at a closed
 * port, then a server answering only 502, then the test server.
 */
package ym.xiaoshuo.kd;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.net.InetSocketAddress;

import ym.xiaoshuo.app.R;
import ym.xiaoshuo.kd.model.bean.CollBookBean;
import ym.xiaoshuo.kd.model.local.BookRecordManager;
import ym.xiaoshuo.kd.ui.activity.BookDetailActivity;
import ym.xiaoshuo.kd.ui.activity.MoreBookActivity;
import ym.xiaoshuo.kd.ui.activity.ReadActivity;
import ym.xiaoshuo.kd.util.PrefsHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BookDetailTest extends AppTestCase {

    /** Opens a book's detail as BookDetailActivity.start does. */
    static Activity open(String bookId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookDetailActivity.class)
                .putExtra("extra_book_id", bookId);
        return Robolectric.buildActivity(BookDetailActivity.class, intent).setup().get();
    }

    static Activity openLoaded(String bookId) {
        Activity detail = open(bookId);
        // A non-empty title means the detail has loaded; otherwise waitUntil fails after ten
        // seconds.
        waitUntil(() -> ((TextView) detail.findViewById(R.id.book_detial_title_tv)).length() > 0);
        return detail;
    }

    private static String label(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Linear search of the stored books by ID; true if any matches.
     */
    private static boolean shelved(String bookId) {
        for (CollBookBean book : BookRecordManager.getInstance().getAllBooks()) {
            if (book.getId().equals(bookId)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void detailShowsTheBookAndRetryLoadsItAfterAFailedLoad() throws Exception {
        // Aimed at port 1 on localhost, where the test expects nothing to listen, so the first
        // load fails.
        PrefsHelper.getInstance().putString("server_url", "http://127.0.0.1:1");
        Activity detail = open("1001");
        View page = detail.findViewById(R.id.bookdetail_refresh);
        waitUntil(() -> texts(page).contains("加载失败"));

        // A gateway's bare error reply can't be read: the error state shows again.
        HttpServer gateway = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path answers 502, and the length -1 sends no body at all.
        gateway.createContext("/", exchange -> {
            exchange.sendResponseHeaders(502, -1);
            exchange.close();
        });
        gateway.start();
        // Port 0 above let the system pick a free port, which is read back here.
        PrefsHelper.getInstance().putString("server_url", "http://127.0.0.1:" + gateway.getAddress().getPort());
        // The test relies on a retry reading the server setting again, so each retry goes to the
        // newly set address.
        find(page, "重新加载").performClick();
        waitUntil(() -> texts(page).contains("加载失败"));
        gateway.stop(0);

        PrefsHelper.getInstance().putString("server_url", server.url());
        find(page, "重新加载").performClick();
        waitUntil(() -> texts(page).contains("星河剑主"));

        String shown = texts(page);
        // Each expected text is also the assertion message, so a failure names the text that is
        // missing.
        for (String text : new String[]{"墨北辰", "连载", "玄幻", "少年林远在荒村拾得一柄断剑", "4.5", "书评（6条）"}) {
            assertTrue(text, shown.contains(text));
        }
        ViewGroup stars = detail.findViewById(R.id.book_detial_start_group);
        int lit = 0;
        // Counts the selected children of the star group; the test expects 4 for this book.
        for (int i = 0; i < stars.getChildCount(); i++) {
            lit += stars.getChildAt(i).isSelected() ? 1 : 0;
        }
        assertEquals(4, lit);
        assertEquals(6, ((RecyclerView) detail.findViewById(R.id.book_detial_every_read)).getAdapter().getItemCount());

        detail.findViewById(R.id.book_detial_every_read_more).performClick();
        // startNext takes the intent the click recorded and starts MoreBookActivity with it; its
        // list is expected to hold 8 items.
        Activity more = startNext(detail);
        assertTrue(more instanceof MoreBookActivity);
        assertEquals(8, ((RecyclerView) more.findViewById(R.id.more_book_rv)).getAdapter().getItemCount());
    }

    @Test
    public void addingAndRemovingTheBookChangesTheLabelsAndTheShelf() {
        Activity detail = openLoaded("1001");
        // The book starts off the shelf in every test, because AppTestCase resets
        // BookRecordManager with the other singletons.
        assertEquals("加入书架", label(detail, R.id.book_detial_bookself_btn));

        detail.findViewById(R.id.book_detial_bookself_btn).performClick();
        assertEquals("移出书架", label(detail, R.id.book_detial_bookself_btn));
        assertEquals("继续阅读", label(detail, R.id.book_detial_read_tv));
        // Checks the stored shelf itself, not just the label.
        assertTrue(shelved("1001"));

        detail.findViewById(R.id.book_detial_bookself_btn).performClick();
        assertEquals("加入书架", label(detail, R.id.book_detial_bookself_btn));
        assertEquals("开始阅读", label(detail, R.id.book_detial_read_tv));
        assertFalse(shelved("1001"));
    }

    @Test
    public void readingOpensTheReaderOnTheBookAndItsResultUpdatesTheLabels() {
        Activity detail = openLoaded("1001");
        detail.findViewById(R.id.book_detial_read_tv).performClick();

        // The read button starts the reader for a result, and the intent carries the book as a
        // parcelable under extra_coll_book.
        ShadowActivity.IntentForResult read = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(ReadActivity.class.getName(), read.intent.getComponent().getClassName());
        assertEquals("1001", ((CollBookBean) read.intent.getParcelableExtra("extra_coll_book")).getId());

        // An OK result marked as collected must switch the labels to the shelved state without any
        // click.
        shadowOf(detail).receiveResult(read.intent, Activity.RESULT_OK, new Intent().putExtra("result_is_collected", true));
        assertEquals("移出书架", label(detail, R.id.book_detial_bookself_btn));
        assertEquals("继续阅读", label(detail, R.id.book_detial_read_tv));
    }

    /** The visible TextView (or Button) under the view showing exactly this text. */
    static View find(View view, String text) {
        // Walks the tree the same way as texts: hidden subtrees are skipped, the first match in
        // depth-first order wins, and null means none matched.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares with the CharSequence directly and needs an exact match, so
        // partial text does not count.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
