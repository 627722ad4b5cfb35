/*
 * Checks the recent-reading screen end to end. It saves five chapters of book 1001 and two
 * recent-read records through BookRecordManager, opens RecentReadActivity, lays out its list and
 * compares the rows' texts. It then taps the first row and checks that ReadActivity is started
 * with that book. The records are saved 1003 first, then 1001, so the expected texts put the later
 * save on top.
 */
package ym.xiaoshuo.kd;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import ym.xiaoshuo.app.R;
import ym.xiaoshuo.kd.model.bean.BookChapterBean;
import ym.xiaoshuo.kd.model.bean.CollBookBean;
import ym.xiaoshuo.kd.model.bean.RecentReadBean;
import ym.xiaoshuo.kd.model.local.BookRecordManager;
import ym.xiaoshuo.kd.ui.activity.ReadActivity;
import ym.xiaoshuo.kd.ui.activity.RecentReadActivity;

import static org.junit.Assert.assertEquals;

public class RecentReadTest extends AppTestCase {

    @Test
    public void recentReadsShowNewestFirstWithProgressAndOpenTheReader() {
        // Five chapters are saved for 1001 so its progress has a chapter count to work from: index
        // 2 of 5 chapters is expected as 40%.
        List<BookChapterBean> chapters = new ArrayList<>();
        for (int i = 1; i <= 5; i++) {
            BookChapterBean chapter = new BookChapterBean();
            chapter.setBookId("1001");
            chapter.setChapterName("第" + i + "章");
            chapters.add(chapter);
        }
        BookRecordManager.getInstance().saveChapters(chapters);
        read("1003", "青云问道", "第1章", 0);
        // Spins until the clock has moved past the millisecond of the first save, so the second
        // record is never saved in the same millisecond. Both records carry the same read-time
        // text, so that text cannot order them.
        long saved = System.currentTimeMillis();
        while (System.currentTimeMillis() == saved) {
            Thread.yield();
        }
        read("1001", "星河剑主", "第3章", 2);

        Activity recent = Robolectric.buildActivity(RecentReadActivity.class).setup().get();
        RecyclerView list = recent.findViewById(R.id.recent_reading_rv);
        LaunchAndGuideTest.layOut(list);
        // Each row reads name, chapter, percent and the read-time text. 1001 at index 2 of five
        // chapters shows 40%; 1003 at index 0 with no saved chapters shows 0%.
        assertEquals("星河剑主 | 第3章 | 40% \t\t05-01 10:00 | 青云问道 | 第1章 | 0% \t\t05-01 10:00 |", texts(list));

        // Row 0 is the newest read, 1001, so the started intent must carry that book's id and
        // title.
        list.getChildAt(0).performClick();
        Intent reader = Shadows.shadowOf(recent).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), reader.getComponent().getClassName());
        CollBookBean book = reader.getParcelableExtra(ReadActivity.EXTRA_COLL_BOOK);
        assertEquals("1001 星河剑主", book.getBookId() + " " + book.getTitle());
    }

    /** Records a read as the reader does when it is left. */
    private static void read(String bookId, String title, String chapter, int chapterIndex) {
        // Cover and read time are fixed, so only the id, name, chapter and index differ between
        // the two records.
        RecentReadBean book = new RecentReadBean();
        book.setCover("cover");
        book.setBookId(bookId);
        book.setBookName(title);
        book.setChapterName(chapter);
        book.setChapterIndex(chapterIndex);
        book.setReadTime("05-01 10:00");
        BookRecordManager.getInstance().saveRecentRead(book);
    }
}
