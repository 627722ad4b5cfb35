/*
 * Checks the bookstore tab: the man and woman channel pages, pull-to-refresh, the error state with
 * its retry, and that limited-free countdowns stop once their screens are destroyed. It also holds
 * static helpers that the other tests reuse. openStore builds the main activity and returns its
 * store fragment, and items counts a list's adapter. assertOpensDetail lays a list out, taps a row
 * and checks that the detail intent carries that row's book id. The two find overloads look up a
 * fragment by class or a Button by exact text. Tests steer the app through PrefsHelper keys such
 * as the server URL and AppEnterType.
 */
package ym.xiaoshuo.kd;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import ym.xiaoshuo.app.R;
import ym.xiaoshuo.kd.model.bean.Book;
import ym.xiaoshuo.kd.ui.activity.BookDetailActivity;
import ym.xiaoshuo.kd.ui.activity.EndListActivity;
import ym.xiaoshuo.kd.ui.activity.MainActivity;
import ym.xiaoshuo.kd.ui.base.BaseRecyclerAdapter;
import ym.xiaoshuo.kd.ui.fragment.BookStoreFragment;
import ym.xiaoshuo.kd.ui.fragment.ManBookStoreFragment;
import ym.xiaoshuo.kd.ui.fragment.WomanBookSotreFragment;
import ym.xiaoshuo.kd.util.PrefsHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class BookStoreTest extends AppTestCase {

    /**
     * The man page is a child fragment of the store fragment; its free list filling is the sign
     * that its home load finished.
     */
    @Test
    public void manAndWomanPagesShowTheHomePageAndOpenTheirBooks() throws Exception {
        Fragment store = openStore();
        View man = find(store.getChildFragmentManager(), ManBookStoreFragment.class).getView();
        waitUntil(() -> items(man, R.id.bookstore_free_time_rv) > 0);
        String shown = texts(man);
        assertTrue(shown, shown.contains("玄幻 | 都市 | 仙侠 | 历史 | 科幻 | 悬疑"));
        assertEquals("02", ((TextView) man.findViewById(R.id.limit_book_day)).getText());
        assertEquals(2, items(man, R.id.bookstore_free_time_rv));
        assertEquals(6, items(man, R.id.bookstore_recommend_rv));
        assertEquals(6, items(man, R.id.bookstore_subcategory_book_rv));
        ViewPager banner = man.findViewById(R.id.book_store_banner);
        assertEquals(3, banner.getAdapter().getCount());
        // The banner tap starts an activity, and its book id extra is read off the application's
        // next started intent.
        banner.getChildAt(0).performClick();
        assertEquals("1001", Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                .getStringExtra("extra_book_id"));
        assertOpensDetail(man.findViewById(R.id.bookstore_recommend_rv), 2);
        assertOpensDetail(man.findViewById(R.id.bookstore_free_time_rv), 1);

        // pull to refresh reloads the page and ends the spinner
        SwipeRefreshLayout swipe = man.findViewById(R.id.bookstore_swipe_refresh);
        swipe.setRefreshing(true);
        // The refresh listener is read by reflection from SwipeRefreshLayout's private mListener
        // field. Calling it runs the page's reload as a pull would, and the spinner turning off
        // shows that the reload ended.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        waitUntil(() -> !swipe.isRefreshing());

        // The woman button must both store 1 under is_store_enter_sex and move the store's pager
        // to page 1.
        store.getView().findViewById(R.id.bookstore_woman_channel_btn).performClick();
        assertEquals(1, PrefsHelper.getInstance().getInt("is_store_enter_sex", 0));
        assertEquals(1, ((ViewPager) store.getView().findViewById(R.id.vp_bookstore_content)).getCurrentItem());
        View woman = find(store.getChildFragmentManager(), WomanBookSotreFragment.class).getView();
        waitUntil(() -> items(woman, R.id.bookstore_subcategory_book_rv) > 0);
        assertTrue(texts(woman).contains("春深似海"));
        assertOpensDetail(woman.findViewById(R.id.bookstore_subcategory_book_rv), 0);
    }

    @Test
    public void aFailedLoadShowsTheErrorStateAndItsRetryLoads() {
        // With the URL pointing where nothing answers, the man page's first load fails, showing
        // both a toast and an in-page message.
        PrefsHelper.getInstance().putString("server_url", "http://127.0.0.1:1");
        Fragment store = openStore();
        View man = find(store.getChildFragmentManager(), ManBookStoreFragment.class).getView();
        waitUntil(() -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(texts(man).contains("加载失败，请检查网络"));

        PrefsHelper.getInstance().putString("server_url", server.url());
        // The retry button is found by its exact text anywhere under the man page.
        Button retry = find(man, "重新加载");
        retry.performClick();
        waitUntil(() -> items(man, R.id.bookstore_free_time_rv) > 0);
        assertFalse(texts(man).contains("加载失败，请检查网络"));
    }

    @Test
    public void limitedFreeCountdownsStopWithTheirPages() {
        PrefsHelper.getInstance().putInt("AppEnterType", 2);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ActivityController<EndListActivity> end = Robolectric.buildActivity(EndListActivity.class).setup();
        FragmentManager pages = find(main.get().getSupportFragmentManager(), BookStoreFragment.class).getChildFragmentManager();
        View[] views = {find(pages, ManBookStoreFragment.class).getView(),
                find(pages, WomanBookSotreFragment.class).getView(), end.get().getWindow().getDecorView()};
        int[] free = {R.id.bookstore_free_time_rv, R.id.bookstore_free_time_rv, R.id.end_free_time_rv};
        for (int i = 0; i < 3; i++) {
            View view = views[i];
            int list = free[i];
            waitUntil(() -> items(view, list) > 0);
        }
        main.destroy();
        end.destroy();
        // After both activities are destroyed, idling the main looper for three seconds must leave
        // every seconds field unchanged.
        String before = seconds(views);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(before, seconds(views));
    }

    /**
     * Joins each view's limit_book_sec text with a trailing space, for example "59 59 58 ". Two
     * snapshots are then equal only if no countdown changed.
     */
    private static String seconds(View[] views) {
        String out = "";
        for (View view : views) {
            out += ((TextView) view.findViewById(R.id.limit_book_sec)).getText() + " ";
        }
        return out;
    }

    /**
     * AppEnterType is written as 2 before setup, which these tests rely on for MainActivity to
     * host a BookStoreFragment. find returns null if it doesn't.
     */
    static Fragment openStore() {
        PrefsHelper.getInstance().putInt("AppEnterType", 2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return find(main.getSupportFragmentManager(), BookStoreFragment.class);
    }

    /**
     * Returns the adapter's item count, not the number of rows laid out on screen.
     */
    static int items(View page, int listId) {
        return ((RecyclerView) page.findViewById(listId)).getAdapter().getItemCount();
    }

    /** Taps the book at pos in the list and checks that its detail page was asked for. */
    static void assertOpensDetail(RecyclerView list, int pos) {
        // Without a layout pass, findViewHolderForAdapterPosition returns null for a row that has
        // no view yet.
        layout(list);
        list.findViewHolderForAdapterPosition(pos).itemView.performClick();
        // The expected book is read from the adapter at the same position, so the check holds
        // whatever data the server returned.
        Book book = (Book) ((BaseRecyclerAdapter) list.getAdapter()).getItem(pos);
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(book.getBookId(), next.getStringExtra("extra_book_id"));
    }

    /**
     * A fixed 480 by 2000 pixel layout gives the list room to bind the rows that the tests tap.
     */
    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 2000);
    }

    /**
     * Returns the first fragment of the given type among the manager's own fragments, or null.
     * Child fragment managers are not searched.
     */
    static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /**
     * Depth-first search, parent before children, for a Button whose text equals the given text
     * exactly. Returns the first match, or null.
     */
    static Button find(View view, String text) {
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
            return (Button) view;
        }
        // The instanceof test in the loop condition ends the loop at once for a view that has no
        // children.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Button found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
