/*
 * Wraps one SQLiteOpenHelper that creates six tables on first use. Every read and write runs
 * synchronously on the calling thread, except the chapter list, which comes back as a Single that
 * queries when subscribed. Shelf books, chapter lists and chapter contents are stored as Gson JSON
 * in a data column, so their layout follows the bean fields; reading records, recent reads and
 * search records use real columns. Writes that must keep an existing row use INSERT OR IGNORE,
 * writes that overwrite use CONFLICT_REPLACE, and every query closes its cursor before returning.
 */
package ym.xiaoshuo.kd.model.local;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import ym.xiaoshuo.app.AppApplication;
import ym.xiaoshuo.kd.model.bean.BookChapterBean;
import ym.xiaoshuo.kd.model.bean.BookRecord;
import ym.xiaoshuo.kd.model.bean.BookRecordBean;
import ym.xiaoshuo.kd.model.bean.ChapterContent;
import ym.xiaoshuo.kd.model.bean.ChapterRecord;
import ym.xiaoshuo.kd.model.bean.CollBookBean;
import ym.xiaoshuo.kd.model.bean.RecentReadBean;
import ym.xiaoshuo.kd.model.bean.SearchRecord;

/**
 * The books and reading data kept on the device, in one SQLite database: the shelf, each book's
 * reading record (one per book: chapter index and page), chapter lists, chapter contents,
 * recent reads and search records. Callers use several names for one operation; each group of
 * names below does the same thing on the same table.
 */
public class BookRecordManager {

    private static final String DB_NAME = "book_record.db";
    private static final int DB_VERSION = 1;

    /**
     * Created lazily by getInstance and shared by the whole app, so every caller works on the same
     * helper and database.
     */
    private static BookRecordManager instance;
    /**
     * Package-private so that LocalRepository can open the same database to clear user data.
     */
    final SQLiteOpenHelper helper;
    /**
     * One Gson instance serves all JSON columns; each read parses rows into the current bean
     * fields, so a change to a bean class changes what older rows parse into.
     */
    private final Gson gson = new Gson();

    private BookRecordManager(Context context) {
        // The version is 1, and tables are created only in onCreate, which runs once when the
        // database file does not exist yet. Changing a table here does not alter a database
        // already on a device.
        helper = new SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE coll_book (id TEXT PRIMARY KEY, data TEXT, time INTEGER)");
                // One row per book; the primary key on book_id is what lets the inserts below
                // ignore or replace by book.
                db.execSQL("CREATE TABLE book_record (book_id TEXT PRIMARY KEY, chapter INTEGER, page_pos INTEGER)");
                // idx is the chapter's position in the list it was saved from, so ordering by idx
                // returns the list in order.
                db.execSQL("CREATE TABLE chapter (book_id TEXT, idx INTEGER, data TEXT, PRIMARY KEY (book_id, idx))");
                // Content is keyed by chapter title rather than position, so two chapters of one
                // book with the same title share one row.
                db.execSQL("CREATE TABLE chapter_content (book_id TEXT, title TEXT, data TEXT, PRIMARY KEY (book_id, title))");
                db.execSQL("CREATE TABLE recent_read (book_id TEXT PRIMARY KEY, title TEXT, cover TEXT, chapter_title TEXT,"
                        + " chapter_index INTEGER, read_time TEXT, time INTEGER)");
                db.execSQL("CREATE TABLE search_record (word TEXT PRIMARY KEY, time INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * Uses the application context rather than an activity's, so the helper it holds does not keep
     * a screen alive. It is synchronized so that two threads cannot build two instances.
     */
    public static synchronized BookRecordManager getInstance() {
        if (instance == null) {
            instance = new BookRecordManager(AppApplication.getAppContext());
        }
        return instance;
    }

    // ======================= shelf

    public void saveCollBook(CollBookBean bean) {
        // Stores the whole bean as JSON and stamps the current time. Saving a book that is already
        // shelved replaces its row and moves it to the front of getCollBooks.
        ContentValues values = new ContentValues();
        values.put("id", bean.getId());
        values.put("data", gson.toJson(bean));
        values.put("time", System.currentTimeMillis());
        helper.getWritableDatabase().insertWithOnConflict("coll_book", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * save and saveBook are aliases of saveCollBook.
     */
    public void save(CollBookBean bean) {
        saveCollBook(bean);
    }

    public void saveBook(CollBookBean bean) {
        saveCollBook(bean);
    }

    /**
     * Removes only the shelf row; the book's reading record, chapter list and contents stay until
     * they are removed through their own methods.
     */
    public void removeBook(String bookId) {
        helper.getWritableDatabase().delete("coll_book", "id = ?", new String[]{bookId});
    }

    public void removeCollBook(CollBookBean bean) {
        removeBook(bean.getId());
    }

    public void deleteBook(CollBookBean bean) {
        removeBook(bean.getId());
    }

    /**
     * The shelf, the book saved last first.
     */
    public List<CollBookBean> getCollBooks() {
        List<CollBookBean> books = new ArrayList<>();
        Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT data FROM coll_book ORDER BY time DESC", null);
        while (cursor.moveToNext()) {
            // Each row's JSON is parsed back into a bean; chapters come back null because they
            // were never stored.
            books.add(gson.fromJson(cursor.getString(0), CollBookBean.class));
        }
        cursor.close();
        return books;
    }

    public List<CollBookBean> getAllBooks() {
        return getCollBooks();
    }

    /**
     * The shelved book with this id, or null.
     */
    public CollBookBean findBook(String bookId) {
        CollBookBean bean = null;
        // id is the primary key, so at most one row matches.
        Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT data FROM coll_book WHERE id = ?", new String[]{bookId});
        if (cursor.moveToFirst()) {
            bean = gson.fromJson(cursor.getString(0), CollBookBean.class);
        }
        cursor.close();
        return bean;
    }

    public CollBookBean getBook(String bookId) {
        return findBook(bookId);
    }

    // ======================= reading record (one per book)

    /**
     * Makes sure the book has a reading record; an existing one keeps its position.
     */
    public void saveBookRecord(BookRecord record) {
        // A new record starts at chapter 0, page 0; only the book id of the given record is used.
        helper.getWritableDatabase().execSQL("INSERT OR IGNORE INTO book_record (book_id, chapter, page_pos) VALUES (?, 0, 0)",
                new Object[]{record.getBookId()});
    }

    /**
     * Sets the chapter of the book's reading record; the page stays.
     */
    public void addBookRecord(BookRecordBean record) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Creates the row first so the UPDATE always has a row to change. A new book ends at the
        // given chapter with page 0, and an existing book keeps its page.
        db.execSQL("INSERT OR IGNORE INTO book_record (book_id, chapter, page_pos) VALUES (?, 0, 0)",
                new Object[]{record.getBookId()});
        // For example, a stored record of chapter 3, page 7 and a call with chapter 5 leave
        // chapter 5, page 7.
        db.execSQL("UPDATE book_record SET chapter = ? WHERE book_id = ?",
                new Object[]{record.getChapter(), record.getBookId()});
    }

    /**
     * Sets the chapter and page of the book's reading record.
     */
    public void saveChapterRecord(ChapterRecord record) {
        ContentValues values = new ContentValues();
        values.put("book_id", record.getBookId());
        values.put("chapter", record.getChapter());
        values.put("page_pos", record.getPagePos());
        // REPLACE deletes any conflicting row and inserts this one, so both chapter and page are
        // overwritten, unlike in addBookRecord.
        helper.getWritableDatabase().insertWithOnConflict("book_record", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void addChapterRecord(ChapterRecord record) {
        saveChapterRecord(record);
    }

    /**
     * The book's reading record (its chapter), or null when there is none.
     */
    public BookRecordBean getBookRecord(String bookId) {
        BookRecordBean record = null;
        // Reads the same row as getChapterRecord but returns only the chapter and drops the page.
        Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT chapter FROM book_record WHERE book_id = ?", new String[]{bookId});
        if (cursor.moveToFirst()) {
            record = new BookRecordBean();
            record.setBookId(bookId);
            record.setChapterIndex(cursor.getInt(0));
        }
        cursor.close();
        return record;
    }

    public BookRecordBean findBookRecord(String bookId) {
        return getBookRecord(bookId);
    }

    /**
     * The book's reading record (chapter and page), or null when there is none.
     */
    public ChapterRecord getChapterRecord(String bookId) {
        ChapterRecord record = null;
        Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT chapter, page_pos FROM book_record WHERE book_id = ?",
                new String[]{bookId});
        if (cursor.moveToFirst()) {
            record = new ChapterRecord();
            record.setBookId(bookId);
            record.setChapter(cursor.getInt(0));
            record.setPagePos(cursor.getInt(1));
        }
        cursor.close();
        return record;
    }

    /**
     * deleteRecord, deleteBookRecord and deleteChapterRecords all end here and delete only the
     * book_record row; the stored list in the chapter table stays.
     */
    public void removeBookRecord(String bookId) {
        helper.getWritableDatabase().delete("book_record", "book_id = ?", new String[]{bookId});
    }

    public void deleteRecord(String bookId) {
        removeBookRecord(bookId);
    }

    public void deleteBookRecord(String bookId) {
        removeBookRecord(bookId);
    }

    public void deleteChapterRecords(String bookId) {
        removeBookRecord(bookId);
    }

    // ======================= chapter lists and contents

    /**
     * Replaces the stored chapter list of the book the chapters belong to.
     */
    public void saveChapters(List<BookChapterBean> chapters) {
        // An empty list writes nothing and leaves the old list in place, since there is no element
        // to take a book id from.
        if (chapters.isEmpty()) {
            return;
        }
        // Every chapter is filed under the first chapter's book id, so the list must belong to one
        // book.
        String bookId = chapters.get(0).getBookId();
        SQLiteDatabase db = helper.getWritableDatabase();
        // The delete and all inserts run in one transaction. If an insert throws, endTransaction
        // runs without setTransactionSuccessful, the work is rolled back and the old list survives
        // intact.
        db.beginTransaction();
        try {
            db.delete("chapter", "book_id = ?", new String[]{bookId});
            for (int i = 0; i < chapters.size(); i++) {
                ContentValues values = new ContentValues();
                values.put("book_id", bookId);
                // The list position becomes idx, so getBookChapters returns chapters in the saved
                // order.
                values.put("idx", i);
                values.put("data", gson.toJson(chapters.get(i)));
                db.insert("chapter", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The book's stored chapter list, in order; empty when none is stored.
     */
    public Single<List<BookChapterBean>> getBookChapters(final String bookId) {
        // fromCallable defers the query until subscription and runs it on whatever scheduler the
        // caller subscribes on; each subscription queries again.
        return Single.fromCallable(new Callable<List<BookChapterBean>>() {
            @Override
            public List<BookChapterBean> call() {
                List<BookChapterBean> chapters = new ArrayList<>();
                Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT data FROM chapter WHERE book_id = ? ORDER BY idx",
                        new String[]{bookId});
                while (cursor.moveToNext()) {
                    chapters.add(gson.fromJson(cursor.getString(0), BookChapterBean.class));
                }
                cursor.close();
                return chapters;
            }
        });
    }

    /**
     * Stores a chapter's content as given (encrypted), under the book id and chapter title.
     */
    public void saveChapterContent(String bookId, String title, ChapterContent content) {
        ContentValues values = new ContentValues();
        values.put("book_id", bookId);
        values.put("title", title);
        values.put("data", gson.toJson(content));
        // Saving the same book id and title again replaces the earlier content.
        helper.getWritableDatabase().insertWithOnConflict("chapter_content", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * The stored content of the book's chapter with this title, or null.
     */
    public ChapterContent getChapterContent(String bookId, String title) {
        // Android's rawQuery rejects null bind arguments, so a missing id or title returns null
        // here instead of throwing.
        if (bookId == null || title == null) {
            return null;
        }
        ChapterContent content = null;
        Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT data FROM chapter_content WHERE book_id = ? AND title = ?",
                new String[]{bookId, title});
        if (cursor.moveToFirst()) {
            content = gson.fromJson(cursor.getString(0), ChapterContent.class);
        }
        cursor.close();
        return content;
    }

    /**
     * Drops every stored chapter content (the cache clearing of the user tab).
     */
    public void clearChapterContents() {
        // Deletes the content rows of every book; shelf, records and chapter lists are untouched.
        helper.getWritableDatabase().delete("chapter_content", null, null);
    }

    // ======================= recent reads

    /**
     * Keeps the book as the most recent read; a book has one entry.
     */
    public void saveRecentRead(RecentReadBean bean) {
        ContentValues values = new ContentValues();
        values.put("book_id", bean.getId());
        values.put("title", bean.getTitle());
        values.put("cover", bean.getCover());
        values.put("chapter_title", bean.getChapterTitle());
        values.put("chapter_index", bean.getCurrentChapter());
        values.put("read_time", bean.getReadTime());
        values.put("time", System.currentTimeMillis());
        // REPLACE on book_id keeps one row per book, and the fresh time moves that row to the top
        // of getRecentReads.
        helper.getWritableDatabase().insertWithOnConflict("recent_read", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * The recent reads, newest first, each with the number of its book's stored chapters.
     */
    public List<RecentReadBean> getRecentReads() {
        List<RecentReadBean> reads = new ArrayList<>();
        Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT book_id, title, cover, chapter_title, chapter_index, read_time,"
                + " (SELECT COUNT(*) FROM chapter WHERE chapter.book_id = recent_read.book_id) FROM recent_read ORDER BY time DESC", null);
        while (cursor.moveToNext()) {
            RecentReadBean bean = new RecentReadBean();
            bean.setBookId(cursor.getString(0));
            bean.setBookName(cursor.getString(1));
            bean.setCover(cursor.getString(2));
            bean.setChapterName(cursor.getString(3));
            bean.setChapterIndex(cursor.getInt(4));
            bean.setReadTime(cursor.getString(5));
            bean.setChapterCount(cursor.getInt(6));
            reads.add(bean);
        }
        cursor.close();
        return reads;
    }

    // ======================= search records

    public void insertSearchRecord(SearchRecord record) {
        ContentValues values = new ContentValues();
        // word is the primary key, so searching a word again replaces its row with the new time
        // and moves it to the top instead of adding a duplicate.
        values.put("word", record.getKeyword());
        values.put("time", record.getTime());
        helper.getWritableDatabase().insertWithOnConflict("search_record", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * The searched words, newest first.
     */
    public List<SearchRecord> getSearchRecords() {
        List<SearchRecord> records = new ArrayList<>();
        Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT word, time FROM search_record ORDER BY time DESC", null);
        while (cursor.moveToNext()) {
            SearchRecord record = new SearchRecord();
            record.setWord(cursor.getString(0));
            record.setTime(cursor.getLong(1));
            records.add(record);
        }
        cursor.close();
        return records;
    }

    public void clearSearchRecords() {
        // Deletes the whole search history at once.
        helper.getWritableDatabase().delete("search_record", null, null);
    }
}
