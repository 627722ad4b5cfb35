/*
 * Holds one store book for the list screens and converts it to a CollBookBean for the reader. Each
 * setter pair aliases one field, so whichever runs last wins: setName("A") then setTitle("B")
 * leaves getName() and getTitle() both returning "B".
 */
package ym.xiaoshuo.kd.model.bean;

/**
 * A book in the store lists. The presenters fill it through two families of setter names
 * (setName/setTitle, setBookPic/setCover, ...); each pair writes the same field that the views
 * read.
 */
public class Book {

    private String bookId;
    private String title;
    private String author;
    private String cover;
    private String intro;
    private String category;
    private String tag;
    private int price;
    // "1" when the book is free for a limited time
    private String isFree = "0";
    // seconds left of the limited free time
    private int limitTime;
    private boolean ad;

    /**
     * Returns the same bookId as getBookId.
     */
    public String getId() {
        return bookId;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getName() {
        return title;
    }

    public String getTitle() {
        return title;
    }

    public void setName(String name) {
        this.title = name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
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

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCategoryName(String categoryName) {
        this.category = categoryName;
    }

    /**
     * Writes category as well, so it overwrites any category name set earlier.
     */
    public void setSubCategoryName(String subCategoryName) {
        this.category = subCategoryName;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setBookPrice(int bookPrice) {
        this.price = bookPrice;
    }

    public String getIsFree() {
        return isFree;
    }

    /**
     * Either setter stores the string as given; only exactly "1" later counts as free in
     * toCollBookBean.
     */
    public void setLimitedFree(String limitedFree) {
        this.isFree = limitedFree;
    }

    public void setIsLimitedTimeFree(String isLimitedTimeFree) {
        this.isFree = isLimitedTimeFree;
    }

    public int getLimitTime() {
        return limitTime;
    }

    /**
     * Both setters write limitTime; toCollBookBean does not copy it.
     */
    public void setLimitedFreeExpSeconds(int seconds) {
        this.limitTime = seconds;
    }

    public void setLimitedTimeFreeExpSecond(int seconds) {
        this.limitTime = seconds;
    }

    public boolean isAd() {
        return ad;
    }

    public void setAd(boolean ad) {
        this.ad = ad;
    }

    /**
     * The reader's form of this book.
     */
    public CollBookBean toCollBookBean() {
        // Copies id, title, cover, author and intro; category, tag, price, limit time and ad stay
        // behind.
        CollBookBean bean = new CollBookBean();
        bean.id = bookId;
        bean.title = title;
        bean.cover = cover;
        bean.author = author;
        bean.intro = intro;
        // equals on the constant tolerates a null isFree: "1" gives true, while "0", null or any
        // other text gives false.
        bean.limitFree = "1".equals(isFree);
        return bean;
    }
}
