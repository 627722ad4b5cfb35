/*
 * Drives SearchActivity as a user would. The first test opens it from the store's search button
 * and checks the hot-book list, blank input, a matching and an unmatched word, the history tags
 * kept between searches, and clearing them. The second test checks that a page started for channel
 * 1 shows the same hot books after it is recreated. The private search helper types a word, sends
 * a full Enter press and returns the page it started.
 */
package ym.xiaoshuo.kd;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import me.gujun.android.taggroup.TagGroup;
import ym.xiaoshuo.app.R;
import ym.xiaoshuo.kd.ui.activity.SearchActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SearchTest extends AppTestCase {

    @Test
    public void searchShowsHotBooksFindsBooksAndKeepsTheHistory() {
        // The search page is built from the intent the store's button actually fired, so whatever
        // extras it carries reach SearchActivity.
        Activity main = BookStoreTest.openStore().getActivity();
        main.findViewById(R.id.bookstore_search_btn).performClick();
        Intent open = Shadows.shadowOf(main).getNextStartedActivity();
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class, open).setup();
        SearchActivity search = controller.get();
        RecyclerView hot = search.findViewById(R.id.search_hot_book_rv);
        // The hot list fills asynchronously, so the count is only checked once items have arrived.
        waitUntil(() -> hot.getAdapter().getItemCount() > 0);
        assertEquals(6, hot.getAdapter().getItemCount());
        assertTrue(texts(hot).startsWith("星河剑主"));
        BookStoreTest.assertOpensDetail(hot, 1);

        // Input of only spaces counts as empty: a toast appears and no results page may be
        // started.
        search("  ", search);
        waitUntil(() -> "输入框为空，请输入".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(Shadows.shadowOf(search).getNextStartedActivity());

        Activity found = search("都市", search);
        RecyclerView results = found.findViewById(R.id.search_content);
        waitUntil(() -> results.getAdapter().getItemCount() > 0);
        assertTrue(texts(results).startsWith("都市之巅"));
        BookStoreTest.assertOpensDetail(results, 0);
        // A word with no match still opens a results page; that page must show its empty-state
        // text.
        Activity none = search("没有这本书", search);
        waitUntil(() -> texts(none.getWindow().getDecorView()).contains("暂无数据"));

        // back on the search page: the words searched, newest first; a tag searches again
        controller.pause().resume();
        TagGroup tags = search.findViewById(R.id.search_tag_group);
        assertEquals(Arrays.asList("没有这本书", "都市"), Arrays.asList(tags.getTags()));
        // Tags are newest first, so child 1 is 都市, the older word; tapping it must open a results
        // page that fills again.
        tags.getChildAt(1).performClick();
        RecyclerView again = startNext(search).findViewById(R.id.search_content);
        waitUntil(() -> again.getAdapter().getItemCount() > 0);

        // The delete button removes every history tag at once, leaving none.
        search.findViewById(R.id.search_delete_btn).performClick();
        assertEquals(0, tags.getTags().length);
    }

    @Test
    public void aRecreatedSearchPageShowsTheHotBooksOfItsChannel() {
        // Going through SearchActivity.start builds the same intent the app uses for channel 1;
        // the intent is then taken back from the application to build the activity.
        SearchActivity.start(RuntimeEnvironment.getApplication(), 1);
        Intent open = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class, open).setup();
        RecyclerView hot = controller.get().findViewById(R.id.search_hot_book_rv);
        waitUntil(() -> hot.getAdapter().getItemCount() > 0);
        String woman = texts(hot);
        // recreate destroys and rebuilds the activity from the same intent, so the hot list can
        // only match if the channel survives recreation.
        controller.recreate();
        RecyclerView again = controller.get().findViewById(R.id.search_hot_book_rv);
        waitUntil(() -> again.getAdapter().getItemCount() > 0);
        assertEquals(woman, texts(again));
    }

    /** Types the word and presses Enter; returns the results page it opened, if any. */
    private static Activity search(String word, Activity search) {
        EditText input = search.findViewById(R.id.search_input_et);
        input.setText(word);
        // Sends a full key press, down then up, as a hardware keyboard would.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        return startNext(search);
    }
}
