/*
 * Two separate jobs share this singleton. cacheNearbyChapters posts one pass over the shelf to the
 * main looper, creates a single ReadPresenter on first use and reuses it on every later pass, and
 * hands each book's ChapterCategory window to that presenter. save collects every book id,
 * encrypts a small JSON payload and a timestamp signature with CryptoUtil, and fires one form POST
 * whose reply is discarded.
 */
package ym.xiaoshuo.kd.util;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import ym.xiaoshuo.app.ApiUrls;
import ym.xiaoshuo.kd.model.bean.BookChapterBean;
import ym.xiaoshuo.kd.model.bean.ChapterRecord;
import ym.xiaoshuo.kd.model.bean.CollBookBean;
import ym.xiaoshuo.kd.model.local.BookRecordManager;
import ym.xiaoshuo.kd.presenter.ReadPresenter;
import ym.xiaoshuo.kd.widget.page.ChapterCategory;

/**
 * Keeps the shelf books readable offline: for each shelved book with a stored chapter list, the
 * chapter of its reading record and the next two are fetched and stored when they are not yet
 * (cacheNearbyChapters). The fetch is the reader's own (ReadPresenter.saveBookmarks, on a
 * presenter with no view), run on the main thread, where the presenter's handler lives. save and
 * sync put the device shelf's books onto the logged-in user's server shelf.
 */
public class CacheManager {

    /**
     * This is an upper bound per book, and fewer entries come out near the end of the list: start
     * 9 in a 10-chapter book yields only index 9.
     */
    private static final int NEARBY_CHAPTERS = 3;

    private static CacheManager instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The presenter is created lazily inside the posted runnable, so it is only ever created and
     * used on the main thread.
     */
    private ReadPresenter presenter;

    public static synchronized CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    public void cacheNearbyChapters() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (presenter == null) {
                    presenter = new ReadPresenter();
                }
                BookRecordManager manager = BookRecordManager.getInstance();
                for (CollBookBean book : manager.getAllBooks()) {
                    String bookId = book.getBookId();
                    // blockingGet makes the loop wait for each book's stored chapter list before
                    // it goes on, so books are handled one after another.
                    List<BookChapterBean> chapters = manager.getBookChapters(bookId).blockingGet();
                    ChapterRecord record = manager.getChapterRecord(bookId);
                    // With no reading record the window starts at index 0, and record.getChapter()
                    // is used directly as a zero-based index into chapters.
                    int start = record == null ? 0 : record.getChapter();
                    List<ChapterCategory> categories = new ArrayList<>();
                    // Both bounds are needed: the size check stops at the last chapter and the
                    // start check stops after three entries, so a start beyond the list produces
                    // nothing.
                    for (int i = start; i < chapters.size() && i < start + NEARBY_CHAPTERS; i++) {
                        ChapterCategory category = new ChapterCategory();
                        category.setBookId(bookId);
                        category.setTitle(chapters.get(i).getTitle());
                        category.setChapterId(chapters.get(i).getChapterId());
                        categories.add(category);
                    }
                    // Books with no chapters in range are skipped, so the presenter is never
                    // called with an empty list.
                    if (!categories.isEmpty()) {
                        presenter.saveBookmarks(bookId, categories);
                    }
                }
            }
        });
    }

    /**
     * One POST shaped like the shelf's deletebookshelves, with all books of the device shelf;
     * logged out nothing is sent.
     */
    public void save() {
        PrefsHelper prefs = PrefsHelper.getInstance();
        // A logged-out user sends nothing. Both the login state and the user id come from the
        // shared preferences.
        if (!prefs.getBoolean("is_login", false)) {
            return;
        }
        List<String> bookIds = new ArrayList<>();
        for (CollBookBean book : BookRecordManager.getInstance().getAllBooks()) {
            bookIds.add(book.getBookId());
        }
        Map<String, String> params = new HashMap<>();
        try {
            // The payload is built by concatenation, with Gson serializing the id list. User 7
            // with books a and b gives {"userId":7,"bookid":["a","b"]}, and a missing ID becomes
            // 0.
            params.put("json", CryptoUtil.encrypt("{\"userId\":" + prefs.getInt("ID", 0) + ",\"bookid\":" + new Gson().toJson(bookIds) + "}"));
            // The signature is the current Unix time in whole seconds, encrypted the same way as
            // the payload.
            params.put("sign", CryptoUtil.encrypt(System.currentTimeMillis() / 1000 + ""));
        } catch (Exception e) {
            e.printStackTrace();
            // If either encryption throws, no request is made.
            return;
        }
        // The callback runs on an okhttp thread. Failures are ignored, and a response is closed
        // unread so its connection is released.
        HttpClient.getInstance().post(ApiUrls.ADD_BOOKSHELVES_URL, params, new Callback() {
            public void onFailure(Call call, IOException e) {
            }

            public void onResponse(Call call, Response response) {
                response.close();
            }
        });
    }

    /**
     * Identical to save, so calling both sends two requests.
     */
    public void sync() {
        save();
    }
}
