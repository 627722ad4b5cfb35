/*
 * Carries one row of the recent-read list between BookRecordManager and the screens, and turns it
 * into a CollBookBean when the book is reopened. Setter names differ from field names: setBookName
 * fills title, setChapterName fills chapterTitle and setChapterIndex fills currentChapter.
 */
package ym.xiaoshuo.kd.model.bean;

/**
 * A recently read book: where the reader left it and when.
 */
public class RecentReadBean {

    private String bookId;
    private String title;
    private String cover;
    private String chapterTitle;
    private int currentChapter;
    private int chapterCount;
    private String readTime;

    public String getId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getTitle() {
        return title;
    }

    public void setBookName(String bookName) {
        this.title = bookName;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getChapterTitle() {
        return chapterTitle;
    }

    public void setChapterName(String chapterName) {
        this.chapterTitle = chapterName;
    }

    public int getCurrentChapter() {
        return currentChapter;
    }

    public void setChapterIndex(int chapterIndex) {
        this.currentChapter = chapterIndex;
    }

    /**
     * Number of chapters of the book stored on the device; the storage fills it in.
     */
    public int getChapterCount() {
        return chapterCount;
    }

    public void setChapterCount(int chapterCount) {
        this.chapterCount = chapterCount;
    }

    public String getReadTime() {
        return readTime;
    }

    public void setReadTime(String readTime) {
        this.readTime = readTime;
    }

    /**
     * The book to open in the reader.
     */
    public CollBookBean getCollBook() {
        // Only id, title and cover are copied. Everything else keeps CollBookBean's defaults:
        // local is false, chapterIndex is 0 and chapters is null.
        CollBookBean bean = new CollBookBean();
        bean.id = bookId;
        bean.title = title;
        bean.cover = cover;
        return bean;
    }
}
