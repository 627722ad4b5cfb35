/*
 * Stores one chapter of one book, keyed by bookId and chapterId; all six values are strings,
 * including price, isVip and wordCount, and only details can be read back.
 */
package ym.xiaoshuo.kd.model.bean;

/**
 * A chapter's content as stored on the device. Every field holds the encrypted text.
 */
public class ChapterContent {

    private String bookId;
    private String chapterId;
    private String details;
    private String price;
    private String isVip;
    private String wordCount;

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getDetails() {
        return details;
    }

    /**
     * Stores the value unchanged; turning it back into readable text is left to whoever calls
     * getDetails.
     */
    public void setDetails(String details) {
        this.details = details;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }

    public void setWordCount(String wordCount) {
        this.wordCount = wordCount;
    }
}
