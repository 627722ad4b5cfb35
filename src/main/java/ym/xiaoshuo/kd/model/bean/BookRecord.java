/*
 * Holds the book the reader last opened: id, title, cover, a long lastRead and an updated flag,
 * each set through its own setter.
 */
package ym.xiaoshuo.kd.model.bean;

/**
 * The book the reader has just opened; saving it makes sure the book has its reading record.
 */
public class BookRecord {

    private String bookId;
    private String title;
    private String cover;
    private long lastRead;
    private boolean updated;

    /**
     * The only getter, so bookId is the one value other code can read from this bean.
     */
    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setLastRead(long lastRead) {
        this.lastRead = lastRead;
    }

    public void setUpdated(boolean updated) {
        this.updated = updated;
    }
}
