/*
 * Holds one search-history entry. getKeyword and getContent return the same word, and time orders
 * the history, with a larger value meaning newer.
 */
package ym.xiaoshuo.kd.model.bean;

/**
 * A word the user searched for, and when.
 */
public class SearchRecord {

    private String word;
    private long time;

    public String getKeyword() {
        return word;
    }

    public String getContent() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
