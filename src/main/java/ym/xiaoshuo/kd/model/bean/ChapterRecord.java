/*
 * Holds one book's reading position as it goes to and from the book_record table: a chapter index
 * and a page within that chapter.
 */
package ym.xiaoshuo.kd.model.bean;

/**
 * Where the reader is in a book: chapter index (zero-based) and page within the chapter.
 */
public class ChapterRecord {

    private String bookId;
    private int chapter;
    private int pagePos;
    private int chapterId;

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public int getChapter() {
        return chapter;
    }

    public void setChapter(int chapter) {
        this.chapter = chapter;
    }

    /**
     * Same as setChapter: setChapterIndex and setPosition both write the chapter field, not the
     * page.
     */
    public void setChapterIndex(int chapterIndex) {
        this.chapter = chapterIndex;
    }

    public void setPosition(int position) {
        this.chapter = position;
    }

    public int getPagePos() {
        return pagePos;
    }

    public void setPagePos(int pagePos) {
        this.pagePos = pagePos;
    }

    public void setPageIndex(int pageIndex) {
        this.pagePos = pageIndex;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }
}
