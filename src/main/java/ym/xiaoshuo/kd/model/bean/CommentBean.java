/*
 * Holds one reader comment as filled from server data: the book it belongs to, the writer's name
 * and avatar, the text, the like count and the time. Some setters have names other than the field
 * they write, so setUserPic fills avatar and both publish-time setters fill time.
 */
package ym.xiaoshuo.kd.model.bean;

/**
 * A reader's comment on a book.
 */
public class CommentBean {

    private int id;
    private String bookId;
    private String userId;
    private String userName;
    private String avatar;
    private String content;
    /**
     * goodCount is an int, while replyCount and time stay as the strings they were set with.
     */
    private int goodCount;
    private String replyCount;
    private String time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setUserPic(String userPic) {
        this.avatar = userPic;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getGoodCount() {
        return goodCount;
    }

    public void setGoodCount(int goodCount) {
        this.goodCount = goodCount;
    }

    public void setReplyCount(String replyCount) {
        this.replyCount = replyCount;
    }

    public String getTime() {
        return time;
    }

    public void setPublishTime(String publishTime) {
        this.time = publishTime;
    }

    /**
     * Same as setPublishTime; whichever of the two is called last wins.
     */
    public void setPublishTimeString(String publishTime) {
        this.time = publishTime;
    }
}
