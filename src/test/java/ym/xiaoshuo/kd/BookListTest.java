/*
 * Drives the finished, original and best-selling list screens against the test server. Each screen
 * is opened from a store channel button or built alone, and its limited-free, must-read and chosen
 * lists are counted. Taps are checked to ask for a book detail or the more-books page. Shared
 * helpers come from BookStoreTest (opening the store, counting a list's adapter, tapping a book)
 * and from the base class. The server URL kept in PrefsHelper is switched between an address
 * nothing answers on and the live server, to force a failed load and then a working retry.
 */
package ym.xiaoshuo.kd;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import ym.xiaoshuo.app.R;
import ym.xiaoshuo.kd.ui.activity.EndListActivity;
import ym.xiaoshuo.kd.ui.activity.MoreBookActivity;
import ym.xiaoshuo.kd.ui.activity.OriginalListActivity;
import ym.xiaoshuo.kd.ui.activity.SellWellListActivity;
import ym.xiaoshuo.kd.ui.fragment.ManBookStoreFragment;
import ym.xiaoshuo.kd.util.PrefsHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class BookListTest extends AppTestCase {

    /**
     * Each row of pages holds, in order: the store button, the expected activity class, the
     * limited-free, must-read and chosen list ids, the more link, and the expected must-read and
     * chosen counts. The code reads them back by index 0 to 7.
     */
    @Test
    public void finishedOriginalAndBestSellingPagesShowTheirBooksAndMore() {
        // The store's activity stays alive for the whole loop, so every channel tap starts from
        // the same main activity.
        Activity main = BookStoreTest.openStore().getActivity();
        // entry, page, limited-free, must-read and chosen lists; the man channel's finished books are three
        Object[][] pages = {
                {R.id.bookstore_end_channle, EndListActivity.class, R.id.end_free_time_rv, R.id.end_must_read_rv,
                        R.id.end_selected_rv, R.id.end_must_read_more, 3, 0},
                {R.id.bookstore_original_channle, OriginalListActivity.class, R.id.original_free_time_rv,
                        R.id.original_must_read_rv, R.id.original_selected_rv, R.id.original_selected_more, 3, 3},
                {R.id.bookstore_sell_well_channle, SellWellListActivity.class, R.id.sell_well_free_time_rv,
                        R.id.sell_well_must_read_rv, R.id.sell_well_selected_rv, R.id.sell_well_must_read_more, 3, 3}};
        for (Object[] page : pages) {
            main.findViewById((int) page[0]).performClick();
            Activity list = startNext(main);
            assertEquals(page[1], list.getClass());
            RecyclerView free = list.findViewById((int) page[2]);
            // A non-empty free list is the sign that the page's load came back; only then are the
            // exact counts below meaningful.
            waitUntil(() -> free.getAdapter().getItemCount() > 0);
            assertEquals(2, free.getAdapter().getItemCount());
            // The store home shows the same day value, so both screens read the same limited-free
            // data.
            assertEquals("02", ((TextView) list.findViewById(R.id.limit_book_day)).getText());
            assertEquals(page[6], BookStoreTest.items(list.getWindow().getDecorView(), (int) page[3]));
            assertEquals(page[7], BookStoreTest.items(list.getWindow().getDecorView(), (int) page[4]));
            // Position 2 of the must-read list must open the detail of the book that the adapter
            // holds at that position.
            BookStoreTest.assertOpensDetail(list.findViewById((int) page[3]), 2);

            // page[5] is that page's more link. It is the must-read more link for finished and
            // best-selling, and the chosen one for original.
            list.findViewById((int) page[5]).performClick();
            Activity more = startNext(list);
            assertTrue(more instanceof MoreBookActivity);
            RecyclerView books = more.findViewById(R.id.more_book_rv);
            assertEquals(3, books.getAdapter().getItemCount());
            // The more-books page lays its books out as a plain list, not a grid.
            assertFalse(books.getLayoutManager() instanceof GridLayoutManager);
            BookStoreTest.assertOpensDetail(books, 0);
            // The tap on the first book is followed by the more page finishing.
            assertTrue(more.isFinishing());
        }
    }

    /**
     * Both pages are built directly, not from the store, while the URL points where nothing
     * answers, so their first loads fail.
     */
    @Test
    public void finishedAndBestSellingPagesShowTheErrorAfterAFailedLoadAndRetryLoadsThem() {
        PrefsHelper.getInstance().putString("server_url", "http://127.0.0.1:1");
        Activity[] pages = {Robolectric.buildActivity(EndListActivity.class).setup().get(),
                Robolectric.buildActivity(SellWellListActivity.class).setup().get()};
        int[] free = {R.id.end_free_time_rv, R.id.sell_well_free_time_rv};
        for (Activity page : pages) {
            waitUntil(() -> texts(page.getWindow().getDecorView()).contains("加载失败"));
        }

        // The URL is set back before any retry so that the next load reaches the live server.
        PrefsHelper.getInstance().putString("server_url", server.url());
        for (int i = 0; i < 2; i++) {
            View page = pages[i].getWindow().getDecorView();
            BookDetailTest.find(page, "重新加载").performClick();
            RecyclerView books = pages[i].findViewById(free[i]);
            waitUntil(() -> books.getAdapter().getItemCount() > 0);
            // a second load (the page's reload) shows the same books, not the first load's added again
            BookStoreTest.find(page, "重新加载").performClick();
            // The count was already 2 before this reload, so the vanishing loading text is what
            // shows the second load ended.
            waitUntil(() -> !texts(page).contains("加载中"));
            assertEquals(2, books.getAdapter().getItemCount());
        }
    }

    /**
     * After server.passHours(100), the test expects the store and each list page to have no
     * limited-free books and still fill their other lists.
     */
    @Test
    public void storeAndListPagesWithoutLimitedFreeBooksShowTheirOtherBooks() {
        server.passHours(100);
        // the man page, hosted alone
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment store = new ManBookStoreFragment();
        // commitNow attaches the fragment at once, so its view exists on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, store).commitNow();
        View man = store.getView();
        waitUntil(() -> BookStoreTest.items(man, R.id.bookstore_recommend_rv) > 0);
        assertEquals(0, BookStoreTest.items(man, R.id.bookstore_free_time_rv));
        int[][] pages = {{R.id.bookstore_original_channle, R.id.original_must_read_rv, R.id.original_free_time_rv},
                {R.id.bookstore_end_channle, R.id.end_must_read_rv, R.id.end_free_time_rv},
                {R.id.bookstore_sell_well_channle, R.id.sell_well_must_read_rv, R.id.sell_well_free_time_rv}};
        for (int[] page : pages) {
            man.findViewById(page[0]).performClick();
            // startNext(host) follows the list activity that the fragment's button started from
            // its host activity.
            View list = startNext(host).getWindow().getDecorView();
            waitUntil(() -> BookStoreTest.items(list, page[1]) == 3);
            assertEquals(0, BookStoreTest.items(list, page[2]));
        }
    }
}
