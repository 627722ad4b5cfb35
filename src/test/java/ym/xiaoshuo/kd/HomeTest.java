/*
 * Checks the home tab of MainActivity: the man and woman recommendation pages in its pager and how
 * the starting channel is picked. It covers paging and pull-to-refresh, opening the reader from a
 * row, the error view with its retry, and a tap with no network. page reaches a pager fragment's
 * view, and list finds and lays out the RecyclerView inside its pull-to-refresh wrapper. rows
 * counts that list's adapter, and pull runs the refresh listener as a user's pull would. When the
 * server is restarted, both the server field and the URL in PrefsHelper are replaced.
 */
package ym.xiaoshuo.kd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import server.NovelServer;
import ym.xiaoshuo.app.R;
import ym.xiaoshuo.kd.model.bean.CollBookBean;
import ym.xiaoshuo.kd.ui.activity.MainActivity;
import ym.xiaoshuo.kd.ui.activity.ReadActivity;
import ym.xiaoshuo.kd.ui.base.FragmentListAdapter;
import ym.xiaoshuo.kd.util.PrefsHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The home tab (MainActivity tab 0): the recommended books of the man (page 0) and woman (page 1)
 * channels, against the server stand-in (4 books a page).
 */
public class HomeTest extends AppTestCase {

    /** A pull on a list: the spinner shows and the list's refresh listener runs. */
    static void pull(SwipeRefreshLayout view) throws Exception {
        // mListener is private in SwipeRefreshLayout, so reflection is the only way to reach the
        // page's listener.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // The spinner is turned on first, so its turning off later shows that the refresh ended.
        view.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(view)).onRefresh();
    }

    private static View page(Activity main, int page) {
        ViewPager pages = main.findViewById(R.id.recom_vp_content);
        return ((FragmentListAdapter) pages.getAdapter()).getItem(page).getView();
    }

    /** The RecyclerView inside the page's pull-to-refresh list, laid out at its size. */
    private static RecyclerView list(Activity main, int page) {
        ViewGroup refresh = page(main, page).findViewById(R.id.book_recom_content);
        for (int i = 0; ; i++) {
            if (refresh.getChildAt(i) instanceof RecyclerView) {
                RecyclerView list = (RecyclerView) refresh.getChildAt(i);
                // Measuring at the list's current size forces a layout pass, so rows exist for
                // getChildAt taps.
                list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
                list.layout(0, 0, list.getWidth(), list.getHeight());
                return list;
            }
        }
    }

    private static int rows(Activity main, int page) {
        return list(main, page).getAdapter().getItemCount();
    }

    @Test
    public void showsTheChannelsBooksPageByPageAndOpensTheReader() throws Exception {
        PrefsHelper.getInstance().putInt("UserSex", 2);
        // The channel last chosen in the store wins over the user's sex.
        PrefsHelper.getInstance().putInt("is_store_enter_sex", 1);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pages = main.findViewById(R.id.recom_vp_content);
        // Page 1 is shown because is_store_enter_sex is 1, even though UserSex is set too.
        assertEquals(1, pages.getCurrentItem());
        waitUntil(() -> rows(main, 1) == 4);
        assertTrue(texts(list(main, 1)).startsWith("春深似海 | "));

        // Scrolling to the end loads one more book, taking the count from 4 to 5. The pull then
        // resets the list to its first 4.
        list(main, 1).scrollBy(0, 2000);
        waitUntil(() -> rows(main, 1) == 5);
        SwipeRefreshLayout refresh = page(main, 1).findViewById(R.id.book_recom_content);
        pull(refresh);
        waitUntil(() -> rows(main, 1) == 4 && !refresh.isRefreshing());

        main.findViewById(R.id.bookstore_man_channel_btn).performClick();
        assertEquals(0, pages.getCurrentItem());
        waitUntil(() -> rows(main, 0) == 4);
        assertTrue(texts(list(main, 0)).startsWith("星河剑主 | "));
        // A home row opens the reader rather than the detail page; the CollBookBean extra carries
        // that row's id and title.
        list(main, 0).getChildAt(0).performClick();
        Intent reader = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), reader.getComponent().getClassName());
        CollBookBean book = reader.getParcelableExtra(ReadActivity.EXTRA_COLL_BOOK);
        assertEquals("1001", book.getId());
        assertEquals("星河剑主", book.getTitle());
    }

    @Test
    public void offlineShowsTheErrorViewAndRetryLoads() {
        // The server is stopped before the activity is built, so page 0's first load fails into
        // the error view.
        server.stop();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View error = page(main, 0).findViewById(R.id.refresh_layout);
        waitUntil(() -> texts(error).contains("加载失败，请检查网络"));

        server = NovelServer.start();
        // The restarted server's URL is stored so that the retry reaches it.
        PrefsHelper.getInstance().putString("server_url", server.url());
        Button retry = null;
        // The retry button is taken as the last Button among the error view's touchable views.
        for (View v : error.getTouchables()) {
            retry = v instanceof Button ? (Button) v : retry;
        }
        retry.performClick();
        waitUntil(() -> rows(main, 0) == 4);
        assertTrue(texts(error).startsWith("星河剑主 | "));

        // Without a network a tap only tells so.
        ConnectivityManager network = (ConnectivityManager) main.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the tap only posts a toast. Idling the looper lets the
        // toast show, and no activity is started.
        Shadows.shadowOf(network).setActiveNetworkInfo(null);
        list(main, 0).getChildAt(0).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("网络连接不可用，请检查网络状态！", ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(main).getNextStartedActivity());
    }
}
