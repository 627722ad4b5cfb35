/*
 * Drives the bookshelf screen: it loads the shelf from the server and merges it into the local
 * store kept by BookRecordManager, fetches recommendations, and deletes books on the server and
 * locally. Each network callback decrypts its reply and parses it into presenter fields, then
 * posts a code that the handler turns into a view call. Codes 1 and 4 show the empty and loading
 * states and 2 shows sign-in status with one limit-free book. Codes 3 and 6 hide the two loading
 * indicators and 5 shows the recommendations. The fields are written on the callback thread and
 * read when the handler runs, so a message always shows the latest values at that time.
 */
package ym.xiaoshuo.kd.presenter;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

import com.google.gson.Gson;

import ym.xiaoshuo.app.ApiUrls;
import ym.xiaoshuo.kd.model.local.BookRecordManager;
import ym.xiaoshuo.kd.model.bean.BookInfoBean;
import ym.xiaoshuo.kd.model.bean.BookRecordBean;
import ym.xiaoshuo.kd.model.bean.ChapterRecord;
import ym.xiaoshuo.kd.model.bean.CollBookBean;
import contract.ShelfContract;
import ym.xiaoshuo.kd.ui.base.BasePresenter;
import ym.xiaoshuo.kd.util.CryptoUtil;
import ym.xiaoshuo.kd.util.HttpClient;
import ym.xiaoshuo.kd.util.PrefsHelper;

public class BookShelfPresenter extends BasePresenter<ShelfContract.View> implements ShelfContract.Presenter {
    private static final String logTag = "BookShelfPresenter";
    /**
     * Cleared and refilled in place by each recommendation reply; the same object is passed to
     * showCategories.
     */
    private List<BookInfoBean> recomList = new ArrayList<>();
    private List<BookInfoBean> limitFreeList = new ArrayList<>();
    /**
     * Set from the shelf reply's signInStatus and read only by message 2.
     */
    private int signInStatus;
    /**
     * Refilled on each shelf reply; it only carries books from parsing to the local-store merge
     * further down the same callback.
     */
    private List<BookInfoBean> shelfList = new ArrayList<>();
    /**
     * Both this and httpClient are fetched again at the start of each network method, so neither
     * needs setup before the first call.
     */
    private PrefsHelper prefs;
    private HttpClient httpClient;
    /**
     * Bound to the Looper of the thread that creates the presenter; every view call except the one
     * in selectAll goes through here and is skipped while view is null.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (view != null) {
                if (msg.what == 1) {
                    view.showEmpty();
                }
                if (msg.what == 2) {
                    // The first limit-free book, or null when the sync brought none.
                    view.updateItem(signInStatus, limitFreeList.isEmpty() ? null : limitFreeList.get(0));
                }
                if (msg.what == 3) {
                    view.hideLoading();
                }
                if (msg.what == 4) {
                    view.showLoading();
                }
                if (msg.what == 5) {
                    view.showCategories(recomList);
                }
                if (msg.what == 6) {
                    view.hideLoading2();
                }
            }
        }
    };

    @Override
    public void selectAll() {
        // Reads the local store on the calling thread and calls the view directly, without the
        // null check the handler applies, so a view must be attached.
        List<CollBookBean> list = BookRecordManager.getInstance().getAllBooks();
        view.showBooks(list);
    }

    @Override
    public void editMode() {
        httpClient = HttpClient.getInstance();
        prefs = PrefsHelper.getInstance();
        // If encrypt throws, report keeps whatever getString returned, and the request below is
        // still sent.
        String report = null;
        try {
            report = prefs.getString("guide_recom_report");
            report = CryptoUtil.encrypt(report);
        } catch (Exception e) {
            e.printStackTrace();
        }
        httpClient.get(ApiUrls.RECOMMEND_SHELVES_BY_SCATE_URL + "?json=" + report, new Callback() {
            public void onFailure(Call arg0, IOException arg1) {
                // A failed recommendation request shows the empty state after a delay of 1000 ms.
                handler.sendEmptyMessageDelayed(1, 1000);
            }

            public void onResponse(Call arg0, Response arg1) throws IOException {
                String str = arg1.body().string();
                try {
                    // Cleared before parsing, so a reply that throws partway leaves the list
                    // partly filled and posts nothing.
                    recomList.clear();
                    JSONObject jsonObject = new JSONObject(CryptoUtil.decrypt(str));
                    JSONArray jsonArray = jsonObject.optJSONArray("result");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject oj = jsonArray.getJSONObject(i);
                        BookInfoBean bi = new BookInfoBean();
                        bi.setBookId(oj.optString("BookId"));
                        bi.setName(oj.optString("Name"));
                        bi.setCover(oj.optString("BookPic"));
                        bi.setAuthorName(oj.optString("AuthorName"));
                        bi.setIntro(oj.optString("Intro"));
                        bi.setChapterCount(oj.optInt("ChapterCount"));
                        bi.setLimitedTimeFree(oj.optInt("IsLimitedTimeFree"));
                        JSONObject ojs = oj.optJSONObject("LastChapter");
                        bi.setLastChapterName(ojs.optString("ChapterName"));
                        recomList.add(bi);
                    }
                    // Posted only after the whole result array has been parsed.
                    handler.sendEmptyMessage(5);
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void exitEditMode() {
        httpClient = HttpClient.getInstance();
        prefs = PrefsHelper.getInstance();
        // Unix time in seconds, encrypted below and used as the request's sign value.
        String timestamp = System.currentTimeMillis() / 1000 + "";
        // Falls back to 2 when no UserSex value is stored.
        String sex = prefs.getInt("UserSex", 2) + "";
        String apiUrl = null;
        try {
            // Logged-in users are identified by their encrypted ID; other users get the sign-only
            // URL.
            if (prefs.getBoolean("is_login", false)) {
                String userId = prefs.getInt("ID", 0) + "";
                apiUrl = ApiUrls.getBookshelvesUrl(CryptoUtil
                        .encrypt(userId), CryptoUtil.encrypt(timestamp), sex);
            } else {
                apiUrl = ApiUrls.getBookshelvesBySignUrl(
                        CryptoUtil.encrypt(timestamp), sex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        httpClient.get(apiUrl, new Callback() {
            public void onFailure(Call arg0, IOException arg1) {
                // Only a network failure hides loading2 here; the success path posts 2 and 1
                // instead.
                handler.sendEmptyMessage(6);
            }

            public void onResponse(Call arg0, Response arg1) throws IOException {
                String str = arg1.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(CryptoUtil.decrypt(str));
                    // Both lists are cleared before refilling. getInt and getJSONArray throw on
                    // missing keys, so a reply without them ends in the catch and posts nothing.
                    shelfList.clear();
                    limitFreeList.clear();
                    signInStatus = jsonObject.getInt("signInStatus");
                    JSONArray jsonArray = jsonObject.getJSONArray("bookShelves");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject bookShelf = jsonArray.getJSONObject(i);
                        String bookId = bookShelf.getString("BookId");

                        BookInfoBean info = new BookInfoBean();
                        info.setLimitedTimeFree(bookShelf.optInt("IsLimitedTimeFree"));
                        info.setCover(bookShelf.getString("BookCover"));
                        info.setName(bookShelf.getString("BookName"));
                        info.setBookId(bookId);
                        JSONObject ljs = bookShelf.optJSONObject("LastChapter");
                        info.setLastChapterName(ljs.optString("ChapterName"));
                        // A nonzero chapter index is stored as a reading record with status 0. The
                        // chapter record below is added for every shelf book, even at index 0.
                        int savedIndex = bookShelf.getInt("ChapterIndex");
                        if (savedIndex != 0) {
                            BookRecordBean bookRecord = new BookRecordBean();
                            bookRecord.setChapterIndex(savedIndex);
                            bookRecord.setBookId(bookId);
                            bookRecord.setStatus(0);
                            BookRecordManager.getInstance().addBookRecord(bookRecord);
                        }
                        ChapterRecord cr = new ChapterRecord();
                        cr.setChapterIndex(bookShelf.getInt("ChapterIndex"));
                        cr.setChapterId(bookShelf.getInt("ChapterId"));
                        cr.setBookId(bookId);
                        BookRecordManager.getInstance().addChapterRecord(cr);

                        shelfList.add(info);
                    }
                    JSONArray jsonArray2 = jsonObject.getJSONArray("limitTimeFreeBookList");
                    for (int j = 0; j < jsonArray2.length(); j++) {
                        JSONObject bookShelf = jsonArray2.getJSONObject(j);
                        BookInfoBean info = new BookInfoBean();
                        info.setBookId(bookShelf.optString("BookId"));
                        info.setName(bookShelf.optString("Name"));
                        info.setCover(bookShelf.optString("BookPic"));
                        info.setAuthorName(bookShelf.optString("AuthorName"));
                        info.setIntro(bookShelf.optString("Intro"));
                        info.setChapterCount(bookShelf.optInt("ChapterCount"));
                        info.setSubCategoryName(bookShelf.optString("SubCategoryName"));
                        info.setLimitedTimeFree(bookShelf.optInt("IsLimitedTimeFree"));
                        info.setLimitedTimeFreeExpSecond(bookShelf.optInt("LimitedTimeFreeExpSecond"));
                        limitFreeList.add(info);
                    }

                    // Keeps one random limit-free book. For an empty list, size 0 is less than 1,
                    // so the empty list comes back and the handler passes null.
                    limitFreeList = randomPick(limitFreeList, 1);
                    // Posted before the local merge, so the sign-in status and limit-free book
                    // appear without waiting for the store writes.
                    handler.sendEmptyMessage(2);
                    for (int i = 0; i < shelfList.size(); i++) {
                        // Each server book is matched to a stored one by path. New books are
                        // saved. A stored book is saved again with updated set only when the
                        // chapter index or last chapter differ: stored index 3 against server
                        // index 5 is saved as updated, and equal values are left alone.
                        CollBookBean bean = shelfList.get(i).toCollBook();
                        CollBookBean record = BookRecordManager.getInstance().findBook(bean.getPath());
                        if (record == null) {
                            BookRecordManager.getInstance().saveBook(bean);
                        } else {
                            if (!(bean.getChapterIndex() == record.getChapterIndex()
                                    && bean.getLastChapter().equals(record.getLastChapter()))) {
                                bean.setUpdated(true);
                                BookRecordManager.getInstance().saveBook(bean);
                            }
                        }
                    }
                    // Posted after all shelf books are merged.
                    handler.sendEmptyMessage(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void deleteBooks(final List<String> bookIds) {
        prefs = PrefsHelper.getInstance();
        httpClient = HttpClient.getInstance();
        if (prefs.getBoolean("is_login", false)) {
            // Gson writes the ids as a JSON array, so ids "12" and "34" with ID 7 give
            // {"userId":7,"bookid":["12","34"]} before encryption.
            String bookList = new Gson().toJson(bookIds);
            String rawReport = "{\"userId\":" + prefs.getInt("ID", 0) + ",\"bookid\":" + bookList + "}";
            String timestamp = System.currentTimeMillis() / 1000 + "";
            try {
                Log.e(logTag, "00000");
                rawReport = CryptoUtil.encrypt(rawReport);
                timestamp = CryptoUtil.encrypt(timestamp);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(logTag, "11111");
            }
            Log.e(logTag, "report:" + rawReport);
            Map<String, String> params = new HashMap<>();
            // The encrypted report goes in the json field and the encrypted timestamp in sign,
            // matching the sign parameter used for the shelf request.
            params.put("json", rawReport);
            params.put("sign", timestamp);
            httpClient.post("http://api.novelshelf.example/novel/deletebookshelves", params, new Callback() {
                public void onFailure(Call arg0, IOException arg1) {
                    handler.sendEmptyMessage(4);
                }

                public void onResponse(Call arg0, Response arg1) throws IOException {
                    String str = arg1.body().string();
                    try {
                        JSONObject jsonObject = new JSONObject(CryptoUtil.decrypt(str));
                        int code = jsonObject.getInt("code");
                        // Any code other than 200 shows loading and keeps the local books; a reply
                        // that fails to decrypt or parse posts nothing.
                        if (code == 200) {
                            // Here local deletion runs on the callback thread; in the branch that
                            // is not logged in, it runs on the caller's thread.
                            deleteLocalBooks(bookIds);
                        } else {
                            handler.sendEmptyMessage(4);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            deleteLocalBooks(bookIds);
        }
    }

    /**
     * Deletes local data for each id by looking up the stored book. The book's file is removed if
     * present, then its reading record, stored entry and chapter records, all keyed by path.
     * Message 3 is posted once, after the whole list.
     */
    private void deleteLocalBooks(List<String> bookIds) {
        for (int i = 0; i < bookIds.size(); i++) {
            CollBookBean bean = BookRecordManager.getInstance().findBook(bookIds.get(i));
            File book = new File(bean.getPath());
            if (book.exists())
                book.delete();
            BookRecordManager.getInstance().deleteBookRecord(bean.getPath());
            BookRecordManager.getInstance().deleteBook(bean);
            BookRecordManager.getInstance().deleteChapterRecords(bean.getPath());
        }
        handler.sendEmptyMessage(3);
    }

    // Picks count distinct random items; a list smaller than count is returned unchanged.
    public static List randomPick(List<BookInfoBean> list, int count) {
        // Indexes are drawn at random, and each one used is remembered as a string. A repeated
        // index undoes the loop step with i-- and draws again. Because count is at most the list
        // size, every draw can eventually find a new index and the loop ends. With count 1 the
        // first draw always succeeds.
        if (list.size() < count) {
            return list;
        }
        Random rand = new Random();
        List checkList = new ArrayList();
        List randoms = new ArrayList();
        for (int i = 0; i < count; i++) {
            int num = rand.nextInt(list.size());
            if (!checkList.contains(num + "")) {
                checkList.add(num + "");
                randoms.add(list.get(num));
            } else {
                i--;
            }
        }
        return randoms;
    }
}
