package ym.xiaoshuo.kd;

import android.app.Activity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;

import ym.xiaoshuo.app.R;
import ym.xiaoshuo.kd.ui.activity.BookSortActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CategoryTest extends AppTestCase {

    @Test
    public void categoriesShowFourGridsAndTheirMoreOpensTheFilteredLists() {
        Activity main = BookStoreTest.openStore().getActivity();
        main.findViewById(R.id.bookstore_classify_channle).performClick();
        Activity classify = startNext(main);
        ViewPager channels = classify.findViewById(R.id.classify_content);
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
        assertEquals(View.GONE, fantasy.findViewById(R.id.classify_free_layout).getVisibility());

        city.findViewById(R.id.classify_free_more_page).performClick();
        Activity sort = startNext(classify);
        assertTrue(sort instanceof BookSortActivity);
        assertEquals("都市", ((TextView) sort.findViewById(R.id.booksort_title)).getText());
        ViewPager filters = sort.findViewById(R.id.sort_vp_content);
        int[] books = {1, 1, 0, 1};
        for (int filter = 0; filter < 4; filter++) {
            View page = ((FragmentPagerAdapter) filters.getAdapter()).getItem(filter).getView();
            String shown = books[filter] == 0 ? "暂无数据" : "都市之巅";
            waitUntil(() -> texts(page).contains(shown));
            assertEquals(books[filter], RankingTest.list(page).getAdapter().getItemCount());
        }
        sort.findViewById(R.id.sort_serial).performClick();
        assertEquals(2, filters.getCurrentItem());
        RecyclerView all = RankingTest.list(((FragmentPagerAdapter) filters.getAdapter()).getItem(0).getView());
        BookStoreTest.assertOpensDetail(all, 0);
    }
}
