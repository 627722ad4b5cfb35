/*
 * Checks the ranking screens: two channel pages of four lists each, their first pages, a list ad,
 * load-more by dragging, a pull that resets paging, and recreation. Lists are found by the
 * fragment tags android:switcher:<pager id>:<position> that FragmentPagerAdapter gives its pages.
 * The channel page comes from the activity's manager and the kind from that page's child manager.
 * The w411dp-h891dp qualifier gives a phone-sized screen where four books don't fill a list, so a
 * drag up reaches its end and asks for the next page.
 */
package ym.xiaoshuo.kd;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Collections;

import ym.xiaoshuo.app.R;
import ym.xiaoshuo.kd.ui.activity.BookRankingActivity;
import ym.xiaoshuo.kd.ui.fragment.RankingContentFragment;
import zsjh.advertising.system.bean.AdInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class RankingTest extends AppTestCase {

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void rankingsListFourKindsInBothChannelsLoadMoreAndOpenBooks() {
        Activity main = BookStoreTest.openStore().getActivity();
        main.findViewById(R.id.bookstore_ranking_list_channle).performClick();
        Activity ranking = startNext(main);
        assertTrue(ranking instanceof BookRankingActivity);

        // man, then woman: selling, finished, serial and original, 4 books a page
        int[][] firstPages = {{4, 3, 3, 4}, {4, 2, 3, 4}};
        for (int channel = 0; channel < 2; channel++) {
            for (int kind = 0; kind < 4; kind++) {
                RecyclerView list = list(page(ranking, channel, kind));
                // Each list loads on its own, so the test waits for items in each before counting
                // them.
                waitUntil(() -> list.getAdapter().getItemCount() > 0);
                assertEquals(firstPages[channel][kind], list.getAdapter().getItemCount());
            }
        }

        // a list ad that arrives for the woman channel's two finished books goes last
        RankingContentFragment finished = (RankingContentFragment) fragment(ranking, 1, 1);
        // An empty ad list must add nothing; one ad raises the count from two books to three.
        finished.showAdBook(Collections.emptyList());
        finished.showAdBook(Collections.singletonList(new AdInfo()));
        assertEquals(3, list(finished.getView()).getAdapter().getItemCount());

        RecyclerView list = list(page(ranking, 0, 0));
        // on a phone's screen the first page does not fill the list: a drag asks for more
        dragUp((View) list.getParent());
        // Six is the first page's four books plus two from the second page.
        waitUntil(() -> list.getAdapter().getItemCount() == 6);
        BookStoreTest.assertOpensDetail(list, 5);
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void aPullRestartsPagingSoTheNextLoadMoreBringsTheSecondPage() throws Exception {
        Activity main = BookStoreTest.openStore().getActivity();
        main.findViewById(R.id.bookstore_ranking_list_channle).performClick();
        RecyclerView list = list(page(startNext(main), 0, 0));
        waitUntil(() -> list.getAdapter().getItemCount() == 4);
        dragUp((View) list.getParent());
        waitUntil(() -> list.getAdapter().getItemCount() == 6);

        // A pull brings the list back to its first four books, and the next drag must bring the
        // second page again, not a third.
        HomeTest.pull((SwipeRefreshLayout) list.getParent());
        waitUntil(() -> list.getAdapter().getItemCount() == 4);
        dragUp((View) list.getParent());
        waitUntil(() -> list.getAdapter().getItemCount() == 6);
    }

    @Test
    public void aRecreatedRankingScreenShowsItsLists() {
        ActivityController<BookRankingActivity> controller = Robolectric.buildActivity(BookRankingActivity.class).setup();
        // recreate destroys and rebuilds the activity, so the lists below come from the restored
        // fragments, found by the same tags.
        controller.recreate();
        RecyclerView list = list(page(controller.get(), 1, 0));
        waitUntil(() -> list.getAdapter().getItemCount() == 4);
    }

    /** A finger drawn up the view, as a user asks a list for more. */
    static void dragUp(View view) {
        // All four events share one down time, as one gesture needs; the finger moves from y 300
        // to y 150 over 150 ms.
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, 100, 250, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_MOVE, 100, 150, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 150, MotionEvent.ACTION_UP, 100, 150, 0));
    }

    /** The list of one kind (0..3) of one channel (0 man, 1 woman). */
    static View page(Activity ranking, int channel, int kind) {
        return fragment(ranking, channel, kind).getView();
    }

    /** The page shown for one kind of one channel (after a recreation, the restored one). */
    static Fragment fragment(Activity ranking, int channel, int kind) {
        // Only pages the pagers have already created can be found by tag.
        Fragment channelPage = ((FragmentActivity) ranking).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.ranking_vp_content + ":" + channel);
        return channelPage.getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.ranking_content_vp + ":" + kind);
    }

    /** The RecyclerView inside a page's ScrollRefreshRecyclerView. */
    static RecyclerView list(View page) {
        // Depth-first search that returns the view itself if it is a RecyclerView, or else the
        // first match among its children in order. It returns null when nothing matches, including
        // for a null page.
        if (page instanceof RecyclerView) {
            return (RecyclerView) page;
        }
        for (int i = 0; page instanceof ViewGroup && i < ((ViewGroup) page).getChildCount(); i++) {
            RecyclerView found = list(((ViewGroup) page).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
