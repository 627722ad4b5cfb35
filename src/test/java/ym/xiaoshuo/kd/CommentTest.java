/*
 * Follows a book's comments from its detail page. The list opens with its first page, loads a
 * second page on scroll and loads again after being rebuilt. It asks for login before writing or
 * liking, then accepts a rated comment and toggles a like. openComments and rows give every step
 * the list's inner RecyclerView, and layout rebinds its rows. waitForToast waits on the latest
 * toast, and ShadowToast.reset clears it between two equal expected toasts.
 */
package ym.xiaoshuo.kd;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import ym.xiaoshuo.app.R;
import ym.xiaoshuo.kd.ui.activity.CommentListActivity;
import ym.xiaoshuo.kd.ui.activity.WriteCommentActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CommentTest extends AppTestCase {

    /** Taps the detail page's comment count and waits for the list's first page. */
    private static Activity openComments(Activity detail) {
        detail.findViewById(R.id.book_detial_comment).performClick();
        Activity list = startNext(detail);
        assertTrue(list instanceof CommentListActivity);
        waitUntil(() -> rows(list).getAdapter().getItemCount() > 0);
        // Laying out the whole window gives the list child views for the later getChildAt taps.
        layout(list);
        return list;
    }

    /** The RecyclerView inside the list's ScrollRefreshRecyclerView. */
    private static RecyclerView rows(Activity list) {
        // comment_list_rv is a wrapper group; only its direct children are searched for the
        // RecyclerView.
        ViewGroup refresh = list.findViewById(R.id.comment_list_rv);
        for (int i = 0; i < refresh.getChildCount(); i++) {
            if (refresh.getChildAt(i) instanceof RecyclerView) {
                return (RecyclerView) refresh.getChildAt(i);
            }
        }
        throw new AssertionError("no RecyclerView");
    }

    private static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Measures at the window's current size, exactly, so the pass rebinds children without
        // resizing anything.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
    }

    private static void waitForToast(String text) {
        // Only the latest toast is compared, so an earlier toast with the same text would already
        // satisfy the wait.
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theDetailOpensTheCommentsThatPageAndTakeARatedCommentAndALike() {
        Activity detail = BookDetailTest.openLoaded("1001");
        assertEquals("书评（6条）", ((TextView) detail.findViewById(R.id.book_detial_comment)).getText().toString());
        Activity list = openComments(detail);
        RecyclerView comments = rows(list);
        // The first page holds 5 of the 6 comments that the header counts; scrolling far down
        // loads the sixth.
        assertEquals(5, comments.getAdapter().getItemCount());

        comments.scrollBy(0, 10000);
        waitUntil(() -> comments.getAdapter().getItemCount() == 6);
        // Turned, the list keeps its book and loads its comments again.
        Activity turned = Robolectric.buildActivity(CommentListActivity.class, list.getIntent()).setup().recreate().get();
        waitUntil(() -> rows(turned).getAdapter().getItemCount() == 5);

        // Logged out, writing and liking ask for login.
        list.findViewById(R.id.comment_write).performClick();
        waitForToast("请先登录!");
        // Without this reset, the previous login toast would end the next wait before the like tap
        // had run.
        ShadowToast.reset();
        layout(list);
        comments.getChildAt(0).findViewById(R.id.good_count_btn).performClick();
        waitForToast("请先登录!");

        logIn("13800000001");
        list.findViewById(R.id.comment_write).performClick();
        Activity write = startNext(list);
        assertTrue(write instanceof WriteCommentActivity);
        // Sending without a star is refused with a toast; start_group_4 then gives a rating, so
        // the second send succeeds and closes the page.
        write.findViewById(R.id.write_comment_send).performClick();
        waitForToast("请点击星星打个分");
        write.findViewById(R.id.start_group_4).performClick();
        ((EditText) write.findViewById(R.id.write_comment_content)).setText("星河很美");
        write.findViewById(R.id.write_comment_send).performClick();
        waitUntil(write::isFinishing);
        waitForToast("发表成功");

        // Reopening the comments from the same detail page must show the new comment in the first
        // row.
        RecyclerView again = rows(openComments(detail));
        View row = again.getChildAt(0);
        assertEquals("星河很美", ((TextView) row.findViewById(R.id.user_comtent)).getText().toString());

        // A second tap on the same like button undoes the like, so the count goes from 0 to 1 and
        // back to 0.
        row.findViewById(R.id.good_count_btn).performClick();
        waitForToast("点赞成功");
        assertEquals("1", ((TextView) row.findViewById(R.id.comment_good_count)).getText().toString());
        row.findViewById(R.id.good_count_btn).performClick();
        waitForToast("取消点赞");
        assertEquals("0", ((TextView) row.findViewById(R.id.comment_good_count)).getText().toString());
    }
}
