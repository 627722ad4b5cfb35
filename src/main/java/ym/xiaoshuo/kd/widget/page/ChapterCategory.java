/*
 * A plain holder filled in by the page loader. Network chapters copy their fields from the chapter
 * list; a chapter of a local file gets its index in the catalogue as its id. getLock reads the
 * same field as getPayStatus, so setting either value sets both.
 */
package ym.xiaoshuo.kd.widget.page;

/**
 * One entry of a book's catalogue, as the reader shows it in the drawer. The pay status and the
 * lock are one value: 1 means a paid chapter that is not bought yet.
 */
public class ChapterCategory {

    private String title;
    private String chapterId;
    private String bookId;
    private int payStatus;
    // Where the chapter's text comes from; null for chapters of a local file.
    private String link;
    private int wordCount;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    /**
     * Returns payStatus itself; there is no separate lock field to keep in step.
     */
    public int getLock() {
        return payStatus;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setWordCount(int wordCount) {
        this.wordCount = wordCount;
    }
}
