/*
 * Checks the category screens. The classify activity has a man and a woman channel pager, each
 * holding a pager of categories; a category page shows paid, finished, serial and free grids. A
 * category's more link opens the sort activity with four filter pages. Book counts and taps go
 * through BookStoreTest, and RankingTest.list reaches a filter page's list. Screens are rebuilt
 * with recreate to check that the channel and category survive. A failed load is forced through
 * the server URL in PrefsHelper before the retries.
 */
package ym.xiaoshuo.kd;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import ym.xiaoshuo.app.R;
import ym.xiaoshuo.kd.ui.activity.BookClassifyActivity;
import ym.xiaoshuo.kd.ui.activity.BookSortActivity;
import ym.xiaoshuo.kd.util.PrefsHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CategoryTest extends AppTestCase {

    @Test
    public void categoriesShowFourGridsAndTheirMoreOpensTheFilteredLists() {
        Activity main = BookStoreTest.openStore().getActivity();
        // The classify activity is started by the store's category button.
        main.findViewById(R.id.bookstore_classify_channle).performClick();
        Activity classify = startNext(main);
        ViewPager channels = classify.findViewById(R.id.classify_content);
        // The channel pager gets its adapter after setup, so the test waits for it before reading
        // pages.
        waitUntil(() -> channels.getAdapter() != null);
        View man = ((FragmentPagerAdapter) channels.getAdapter()).getItem(0).getView();
        assertTrue(texts(man).startsWith("玄幻 | 都市 | 仙侠 | 历史 | 科幻 | 悬疑"));
        assertTrue(texts(((FragmentPagerAdapter) channels.getAdapter()).getItem(1).getView()).startsWith("古代言情"));

        // 都市 holds 都市之巅, finished and free for a while: the serial grid is empty
        ViewPager categories = man.findViewById(R.id.classify_content);
        View city = ((FragmentPagerAdapter) categories.getAdapter()).getItem(1).getView();
        waitUntil(() -> texts(city).contains("都市之巅"));
        assertEquals(1, BookStoreTest.items(city, R.id.classify_pay_book_rv));
        assertEquals(1, BookStoreTest.items(city, R.id.classify_end_book_rv));
        assertEquals(0, BookStoreTest.items(city, R.id.classify_serialize_book_rv));
        assertEquals(1, BookStoreTest.items(city, R.id.classify_free_book_rv));
        BookStoreTest.assertOpensDetail(city.findViewById(R.id.classify_end_book_rv), 0);
        // 玄幻's only book is neither free nor finished: its free grid is hidden
        View fantasy = ((FragmentPagerAdapter) categories.getAdapter()).getItem(0).getView();
        waitUntil(() -> BookStoreTest.items(fantasy, R.id.classify_serialize_book_rv) == 1);
        // A hidden layout reads GONE, not INVISIBLE, so it takes no space on the page.
        assertEquals(View.GONE, fantasy.findViewById(R.id.classify_free_layout).getVisibility());

        // The city category's free more link opens the sort activity, titled with the category
        // name.
        city.findViewById(R.id.classify_free_more_page).performClick();
        Activity sort = startNext(classify);
        assertTrue(sort instanceof BookSortActivity);
        assertEquals("都市", ((TextView) sort.findViewById(R.id.booksort_title)).getText());
        ViewPager filters = sort.findViewById(R.id.sort_vp_content);
        // Expected counts for the four filter pages, in pager order. The page expecting 0 is
        // checked for the no-data text instead of the book.
        int[] books = {1, 1, 0, 1};
        for (int filter = 0; filter < 4; filter++) {
            View page = ((FragmentPagerAdapter) filters.getAdapter()).getItem(filter).getView();
            String shown = books[filter] == 0 ? "暂无数据" : "都市之巅";
            waitUntil(() -> texts(page).contains(shown));
            assertEquals(books[filter], RankingTest.list(page).getAdapter().getItemCount());
        }
        // The serial filter button moves the pager to page 2, the one counted as empty above.
        sort.findViewById(R.id.sort_serial).performClick();
        assertEquals(2, filters.getCurrentItem());
        RecyclerView all = RankingTest.list(((FragmentPagerAdapter) filters.getAdapter()).getItem(0).getView());
        BookStoreTest.assertOpensDetail(all, 0);
    }

    @Test
    public void screensRecreatedAfterRotationKeepTheirChannelAndCategory() {
        Intent woman = new Intent(RuntimeEnvironment.getApplication(), BookClassifyActivity.class).putExtra("enter_sex", 1);
        ActivityController<BookClassifyActivity> classify = Robolectric.buildActivity(BookClassifyActivity.class, woman).setup();
        View shown = classify.get().getWindow().getDecorView();
        waitUntil(() -> texts(shown).contains("春深似海"));
        classify.recreate();
        ViewPager channels = classify.get().findViewById(R.id.classify_content);
        waitUntil(() -> texts(classify.get().getWindow().getDecorView()).contains("春深似海"));
        assertEquals(1, channels.getCurrentItem());

        // BookSortActivity.start is given the application as its context. Its started intent is
        // captured and used to build a sort activity that is set up and recreated at once.
        BookSortActivity.start(RuntimeEnvironment.getApplication(), 2, 12, "都市");
        Intent city = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<BookSortActivity> sort = Robolectric.buildActivity(BookSortActivity.class, city).setup().recreate();
        waitUntil(() -> texts(sort.get().getWindow().getDecorView()).contains("都市之巅"));
        assertEquals("都市", ((TextView) sort.get().findViewById(R.id.booksort_title)).getText());
    }

    @Test
    public void aFailedLoadShowsTheErrorAndRetryLoads() {
        // Both the classify activity and the sort activity it starts load while the URL points
        // where nothing answers.
        PrefsHelper.getInstance().putString("server_url", "http://127.0.0.1:1");
        Activity classify = Robolectric.buildActivity(BookClassifyActivity.class).setup().get();
        BookSortActivity.start(classify, 2, 12, "都市");
        Activity sort = startNext(classify);
        for (Activity page : new Activity[]{classify, sort}) {
            waitUntil(() -> texts(page.getWindow().getDecorView()).contains("加载失败"));
        }

        PrefsHelper.getInstance().putString("server_url", server.url());
        BookDetailTest.find(classify.getWindow().getDecorView(), "重新加载").performClick();
        waitUntil(() -> texts(classify.getWindow().getDecorView()).contains("古代言情"));
        // Each retry button still found on the sort page is clicked. The loop ends only once a
        // click leaves no button with that text in the tree.
        for (View retry; (retry = BookDetailTest.find(sort.getWindow().getDecorView(), "重新加载")) != null; ) {
            retry.performClick();
        }
        waitUntil(() -> texts(sort.getWindow().getDecorView()).contains("都市之巅"));
    }
}
