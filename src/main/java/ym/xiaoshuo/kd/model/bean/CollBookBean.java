/*
 * Carries a book between shelf storage, the screens and the reader. Gson turns the whole bean into
 * the JSON kept in each shelf row, and Parcelable lets the bean travel in an Intent or Bundle. The
 * parcel constructor and writeToParcel must read and write the same fields in the same order,
 * because a parcel has no field names. Several getters and setters are aliases for one field.
 */
package ym.xiaoshuo.kd.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A book on the shelf, and the book the reader opens. For a network book the id is also its
 * path; a local book's id is the path of its text file. The chapter list travels with the bean
 * only inside one screen: it is kept out of the parcel and of the stored form.
 */
public class CollBookBean implements Parcelable {

    /**
     * These fields are package-private rather than private so that RecentReadBean, in the same
     * package, can fill id, title and cover directly when it builds a bean to open.
     */
    String id;
    String title;
    String cover;
    String author;
    String intro;
    String lastChapter;
    boolean limitFree;
    private boolean updated;
    private boolean local;
    private boolean select;
    private int chapterIndex;
    private String lastRead;
    private String updateTime;
    /**
     * Marked transient, which Gson skips by default, so saving the shelf never writes the chapter
     * list into the stored JSON. A bean read back from storage or from a parcel has null here
     * until setChapters is called.
     */
    private transient List<BookChapterBean> chapters;

    public CollBookBean() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them: six strings, four booleans
     * as bytes, the chapter index, then two strings. A new field must go at the same position in
     * both methods, or every later field shifts.
     */
    protected CollBookBean(Parcel in) {
        id = in.readString();
        title = in.readString();
        cover = in.readString();
        author = in.readString();
        intro = in.readString();
        lastChapter = in.readString();
        limitFree = in.readByte() != 0;
        updated = in.readByte() != 0;
        local = in.readByte() != 0;
        select = in.readByte() != 0;
        chapterIndex = in.readInt();
        lastRead = in.readString();
        updateTime = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(cover);
        dest.writeString(author);
        dest.writeString(intro);
        dest.writeString(lastChapter);
        // Each boolean is written as one byte, 1 for true; the parcel constructor turns it back
        // with != 0.
        dest.writeByte((byte) (limitFree ? 1 : 0));
        dest.writeByte((byte) (updated ? 1 : 0));
        dest.writeByte((byte) (local ? 1 : 0));
        dest.writeByte((byte) (select ? 1 : 0));
        dest.writeInt(chapterIndex);
        dest.writeString(lastRead);
        dest.writeString(updateTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CollBookBean> CREATOR = new Creator<CollBookBean>() {
        @Override
        public CollBookBean createFromParcel(Parcel in) {
            return new CollBookBean(in);
        }

        @Override
        public CollBookBean[] newArray(int size) {
            return new CollBookBean[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getBookId() {
        return id;
    }

    public String getPath() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getLastChapter() {
        return lastChapter;
    }

    public boolean isLimitFree() {
        return limitFree;
    }

    public boolean isUpdate() {
        return updated;
    }

    public boolean isUpdated() {
        return updated;
    }

    public void setUpdated(boolean updated) {
        this.updated = updated;
    }

    public boolean isLocal() {
        return local;
    }

    public boolean isSelect() {
        return select;
    }

    public void setChecked(boolean checked) {
        this.select = checked;
    }

    public int getChapterIndex() {
        return chapterIndex;
    }

    public void setLastRead(String lastRead) {
        this.lastRead = lastRead;
    }

    public void setLastReadTime(String lastReadTime) {
        this.lastRead = lastReadTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public List<BookChapterBean> getBookChapters() {
        return chapters;
    }

    public void setChapters(List<BookChapterBean> chapters) {
        this.chapters = chapters;
    }
}
