/*
 * Holds one chapter-list row; setChapterName and setVip write title and payStatus, which views
 * read through getTitle and getPayStatus.
 */
package ym.xiaoshuo.kd.model.bean;

/**
 * One entry of a book's chapter list.
 */
public class BookChapterBean {

    private String bookId;
    private String chapterId;
    private String title;
    // 1 when the chapter must be bought before reading
    private int payStatus;
    private boolean cached;
    private int wordCount;

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getTitle() {
        return title;
    }

    public void setChapterName(String chapterName) {
        this.title = chapterName;
    }

    public int getPayStatus() {
        return payStatus;
    }

    /**
     * setVip writes payStatus, so a vip value of 1 reads back as getPayStatus() == 1.
     */
    public void setVip(int vip) {
        this.payStatus = vip;
    }

    public void setCached(boolean cached) {
        this.cached = cached;
    }

    public int getWordCount() {
        return wordCount;
    }
}
