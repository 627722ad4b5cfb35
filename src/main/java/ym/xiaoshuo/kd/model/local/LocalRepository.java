/*
 * Clears, on logout, the tables that hold the signed-in user's data. It goes through
 * BookRecordManager's own helper, so it works on the same database file.
 */
package ym.xiaoshuo.kd.model.local;

import android.database.sqlite.SQLiteDatabase;

/**
 * The signed-in user's own data on the device, for logout: the shelf, which the server keeps
 * per user, the reading records that come with it, and the chapter lists, whose locks follow
 * the user's purchases. Chapter contents, recent reads and search records belong to the device
 * and stay.
 */
public class LocalRepository {

    private static LocalRepository instance;

    public static synchronized LocalRepository getInstance() {
        if (instance == null) {
            instance = new LocalRepository();
        }
        return instance;
    }

    public void clearUserData() {
        // Three separate deletes with no transaction: shelf rows first, then reading records, then
        // chapter lists.
        SQLiteDatabase db = BookRecordManager.getInstance().helper.getWritableDatabase();
        db.delete("coll_book", null, null);
        db.delete("book_record", null, null);
        db.delete("chapter", null, null);
    }
}
