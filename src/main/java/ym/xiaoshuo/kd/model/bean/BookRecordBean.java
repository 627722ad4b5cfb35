/*
 * Records per book the chapter reached: setChapterIndex stores it into chapter, which getChapter
 * returns unchanged.
 */
package ym.xiaoshuo.kd.model.bean;

/**
 * A book's reading record: the index of the chapter read last (zero-based).
 */
public class BookRecordBean {

    private String bookId;
    /**
     * Defaults to 0, the first chapter, until setChapterIndex runs.
     */
    private int chapter;
    private int status;

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public int getChapter() {
        return chapter;
    }

    public void setChapterIndex(int chapterIndex) {
        this.chapter = chapterIndex;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
