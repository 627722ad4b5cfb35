/*
 * Describes one chapter download job and turns its range of the book's chapter list into catalogue
 * entries for the downloader. lastChapter stays 0 until it is set, and getChapters returns nothing
 * until then.
 */
package ym.xiaoshuo.kd.model.bean;

import java.util.ArrayList;
import java.util.List;

import ym.xiaoshuo.kd.widget.page.ChapterCategory;

/**
 * A request to download chapters of a book, from the chapter at startChapter up to (not
 * including) lastChapter.
 */
public class DownloadTaskBean {

    private String taskName;
    private String bookId;
    private List<BookChapterBean> bookChapters;
    private int startChapter;
    private int lastChapter;

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setBookChapters(List<BookChapterBean> bookChapters) {
        this.bookChapters = bookChapters;
        // Starts from the first chapter whenever a whole list is given, so a start left by an
        // earlier setChaptersFrom call does not carry over.
        this.startChapter = 0;
    }

    public void setChaptersFrom(List<BookChapterBean> bookChapters, int start) {
        this.bookChapters = bookChapters;
        this.startChapter = start;
    }

    public void setRemainingChapters(List<BookChapterBean> bookChapters, int start) {
        this.bookChapters = bookChapters;
        this.startChapter = start;
    }

    public void setLastChapter(int lastChapter) {
        this.lastChapter = lastChapter;
    }

    public String getBookId() {
        return bookId;
    }

    /**
     * The chapters to download, as catalogue entries of this book.
     */
    public List<ChapterCategory> getChapters() {
        List<ChapterCategory> chapters = new ArrayList<>();
        // Stops at whichever comes first, the end of the list or lastChapter. For example, start
        // 2, last 5 and four chapters build entries 2 and 3. bookChapters must be set before this
        // runs.
        for (int i = startChapter; i < bookChapters.size() && i < lastChapter; i++) {
            ChapterCategory chapter = new ChapterCategory();
            chapter.setBookId(bookId);
            chapter.setTitle(bookChapters.get(i).getTitle());
            chapter.setChapterId(bookChapters.get(i).getChapterId());
            chapters.add(chapter);
        }
        return chapters;
    }
}
