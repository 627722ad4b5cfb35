/*
 * Holds a book's detail as received and turns it into a CollBookBean. Several setters alias one
 * field: setName fills title, setBookPic and setCover both fill cover, setSubCategoryName fills
 * category, and setLimitedTimeFree and setIsLimitedTimeFree both fill limitedTimeFree, the last
 * call winning.
 */
package ym.xiaoshuo.kd.model.bean;

/**
 * A book as the detail page and the shelf sync receive it.
 */
public class BookInfoBean {

    private String bookId;
    private String title;
    private String author;
    private String cover;
    private String intro;
    private String category;
    /**
     * score is a string, so numeric comparisons need parsing first.
     */
    private String score;
    private boolean finished;
    private int chapterCount;
    private String lastChapterName;
    // 1 when the book is free for a limited time
    private int limitedTimeFree;
    /**
     * Stored only; toCollBook does not carry it over.
     */
    private int limitedTimeFreeExpSecond;

    public String getId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getTitle() {
        return title;
    }

    public void setName(String name) {
        this.title = name;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthorName(String authorName) {
        this.author = authorName;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setBookPic(String bookPic) {
        this.cover = bookPic;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getCategory() {
        return category;
    }

    public void setSubCategoryName(String subCategoryName) {
        this.category = subCategoryName;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void setChapterCount(int chapterCount) {
        this.chapterCount = chapterCount;
    }

    public void setLastChapterName(String lastChapterName) {
        this.lastChapterName = lastChapterName;
    }

    public void setLimitedTimeFree(int limitedTimeFree) {
        this.limitedTimeFree = limitedTimeFree;
    }

    public void setIsLimitedTimeFree(int isLimitedTimeFree) {
        this.limitedTimeFree = isLimitedTimeFree;
    }

    public void setLimitedTimeFreeExpSecond(int seconds) {
        this.limitedTimeFreeExpSecond = seconds;
    }

    /**
     * The shelf's and the reader's form of this book.
     */
    public CollBookBean toCollBook() {
        // Copies id, title, cover, author, intro and the last chapter name; score, category,
        // finished, chapterCount and the expiry seconds are left out.
        CollBookBean bean = new CollBookBean();
        bean.id = bookId;
        bean.title = title;
        bean.cover = cover;
        bean.author = author;
        bean.intro = intro;
        bean.lastChapter = lastChapterName;
        // Only exactly 1 marks the book limited-free: 1 gives true, while 0, 2 or any other value
        // gives false.
        bean.limitFree = limitedTimeFree == 1;
        return bean;
    }
}
