/*
 * Loads the home page feed for the view. loadRanking sends a GET through the shared HttpClient,
 * decrypts the body with CryptoUtil and parses five JSON arrays into fresh Book and CategoryBean
 * lists held in fields. It then sends an empty message to the handler. The handler turns message 1
 * into view.showRanking with all five lists and message 2 into view.showLoading. Parsing runs
 * inside the OkHttp callback and view calls run on the handler's looper, so the list fields are
 * the only state the two sides share.
 */
package ym.xiaoshuo.kd.presenter;

import android.os.Handler;
import android.os.Message;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

import ym.xiaoshuo.app.ApiUrls;
import ym.xiaoshuo.kd.model.bean.Book;
import ym.xiaoshuo.kd.model.bean.CategoryBean;
import contract.WomanHomeContract;
import ym.xiaoshuo.kd.ui.base.BasePresenter;
import ym.xiaoshuo.kd.util.CryptoUtil;
import ym.xiaoshuo.kd.util.HttpClient;

/**
 * 首页的Presenter
 */
public class WomanHomePresenter extends BasePresenter<WomanHomeContract.View> implements WomanHomeContract.Presenter {
    /**
     * Each load fills new list objects on the OkHttp callback thread, so the objects the view was
     * handed earlier, not copies, are never changed under it.
     */
    private List<Book> bannerList = new ArrayList<>();
    /**
     * These four lists follow the same rule as bannerList. The handler reads whichever objects the
     * fields hold when message 1 is handled, not the ones that existed when it was sent.
     */
    private List<Book> hotRankList = new ArrayList<>();
    private List<Book> limitFreeList = new ArrayList<>();
    private List<CategoryBean> categoryList = new ArrayList<>();
    private List<Book> subCategoryBookList = new ArrayList<>();
    /**
     * Assigned again from HttpClient.getInstance() on every loadRanking call, just before the
     * request is sent.
     */
    private HttpClient httpClient;

    /**
     * Fetches and decrypts the home payload. A full parse sends message 1; a network failure or a
     * decrypt or parse error sends message 2.
     */
    @Override
    public void loadRanking() {
        String url = ApiUrls.getHomepageUrl(1);
        httpClient = HttpClient.getInstance();
        // Neither callback method touches view. They post only data-less messages, so the handler
        // reads the results from the fields.
        httpClient.get(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // No retry is made here. A failed request ends in the same message 2 as a parse
                // failure.
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String url, value;
                // url holds the encrypted response body, not an address. OkHttp lets
                // body().string() be read only once.
                url = response.body().string();
                // Decryption, JSON syntax, a missing result object and a missing array all land in
                // the catch below. Lists already reassigned by then stay partly filled, but
                // message 1 is not sent for them.
                try {
                    value = CryptoUtil.decrypt(url);
                    JSONObject object = new JSONObject(value);
                    // optJSONObject returns null when result is absent, and the getJSONArray calls
                    // below then throw. Each getJSONArray also throws if its key is missing, which
                    // aborts the whole load.
                    JSONObject result = object.optJSONObject("result");

                    //每次在重新解析数据的时候，都要换成新的空列表，否则会造成数据添加的混乱
                    bannerList = new ArrayList<>();
                    categoryList = new ArrayList<>();
                    limitFreeList = new ArrayList<>();
                    hotRankList = new ArrayList<>();
                    subCategoryBookList = new ArrayList<>();

                    //解析热点信息的数据开始
                    JSONArray hotRankList = result.getJSONArray("hotRankList");
                    // The local hotRankList array shadows the field, so the field is reached
                    // through WomanHomePresenter.this.
                    for (int i = 0; i < hotRankList.length(); i++) {
                        // Hot-rank entries carry SubCategoryName but no price or free-time fields.
                        Book hotBook = new Book();
                        JSONObject entry = hotRankList.getJSONObject(i);
                        // optString and optInt fall back to defaults instead of throwing when a
                        // key is missing, so one incomplete entry does not abort the parse.
                        hotBook.setBookPic(entry.optString("BookPic"));
                        hotBook.setIntro(entry.optString("Intro"));
                        hotBook.setAuthorName(entry.optString("AuthorName"));
                        hotBook.setName(entry.optString("Name"));
                        hotBook.setBookId(entry.optString("BookId"));
                        hotBook.setSubCategoryName(entry.optString("SubCategoryName"));
                        WomanHomePresenter.this.hotRankList.add(hotBook);
                    }
                    //解析热点信息的数据结束

                    //解析限时免费的数据开始
                    JSONArray limitTimeFreeList = result.getJSONArray("limitTimeFreeList");
                    // Unlike the hot and sub-category loops, no local variable shadows
                    // limitFreeList, so this loop adds to the field directly.
                    for (int i = 0; i < limitTimeFreeList.length(); i++) {
                        Book limitFreeBook = new Book();
                        JSONObject entry = limitTimeFreeList.getJSONObject(i);
                        limitFreeBook.setBookPic(entry.optString("BookPic"));
                        limitFreeBook.setIntro(entry.optString("Intro"));
                        limitFreeBook.setAuthorName(entry.optString("AuthorName"));
                        limitFreeBook.setName(entry.optString("Name"));
                        limitFreeBook.setBookId(entry.optString("BookId"));
                        // optInt yields 0 when BookPrice is absent or cannot be read as a number,
                        // and LimitedTimeFreeExpSecond below behaves the same way.
                        limitFreeBook.setBookPrice(entry.optInt("BookPrice"));
                        limitFreeBook.setIsLimitedTimeFree(entry.optString("IsLimitedTimeFree"));
                        limitFreeBook.setLimitedTimeFreeExpSecond(entry.optInt("LimitedTimeFreeExpSecond"));
                        limitFreeList.add(limitFreeBook);
                    }
                    //解析限时免费的数据结束

                    //解析分类书籍的数据开始
                    JSONArray subCategoryBookList = result.getJSONArray("subCategoryBookList");
                    // As above, the local array shadows the field of the same name.
                    for (int i = 0; i < subCategoryBookList.length(); i++) {
                        Book subCategoryBook = new Book();
                        JSONObject entry = subCategoryBookList.getJSONObject(i);
                        subCategoryBook.setBookPic(entry.optString("BookPic"));
                        subCategoryBook.setIntro(entry.optString("Intro"));
                        subCategoryBook.setAuthorName(entry.optString("AuthorName"));
                        subCategoryBook.setName(entry.optString("Name"));
                        subCategoryBook.setBookId(entry.optString("BookId"));
                        subCategoryBook.setSubCategoryName(entry.optString("SubCategoryName"));
                        WomanHomePresenter.this.subCategoryBookList.add(subCategoryBook);
                    }
                    //解析分类书籍的数据结束

                    JSONArray subCategoryList = result.getJSONArray("subCategoryList");
                    // Up to six categories are read. Extra entries are ignored.
                    for (int i = 0; i < Math.min(6, subCategoryList.length()); i++) {
                        CategoryBean categoryBean = new CategoryBean();
                        JSONObject entry = subCategoryList.getJSONObject(i);
                        // SubCategoryId falls back to 0 when it is missing from an entry.
                        categoryBean.setSubCategoryId(entry.optInt("SubCategoryId"));
                        categoryBean.setCategoryName(entry.optString("CategoryName"));
                        categoryList.add(categoryBean);
                    }
                    JSONArray focusCoverList = result.getJSONArray("focusCoverList");
                    for (int i = 0; i < focusCoverList.length(); i++) {
                        // Banners keep the order of focusCoverList.
                        Book banner = new Book();
                        JSONObject entry = focusCoverList.getJSONObject(i);
                        // Banners reuse Book, with ImgUrl stored as the picture and only BookId
                        // set besides it.
                        banner.setBookPic(entry.optString("ImgUrl"));
                        banner.setBookId(entry.optString("BookId"));
                        bannerList.add(banner);
                    }
                    // Keeps three random distinct free books, or the same list when there are
                    // fewer than three. This runs before message 1, so the view sees the trimmed
                    // list.
                    limitFreeList = pickRandom(limitFreeList, 3);
                    // Reached only after all five arrays parsed without an exception, so the view
                    // never gets message 1 for a half-built feed.
                    handler.sendEmptyMessage(1);
                } catch (Exception e) {
                    // The stack trace goes to standard error, and the view gets message 2
                    // whichever stage failed.
                    e.printStackTrace();
                    handler.sendEmptyMessage(2);
                }
            }
        });

    }

    // 从列表中随机挑选num个不重复的元素，数量不足时返回原列表
    public List pickRandom(List<Book> beans, int num) {
        // A list that is too short is returned itself, not copied. A num of 0 or less yields an
        // empty new list.
        if (beans.size() < num) return beans;
        // A new list that holds the picked Book objects themselves, not copies of them.
        List<Book> list = new ArrayList<>();
        Random random = new Random();
        // Drawn indices are kept as decimal strings, so contains compares whole strings. For
        // example, 3 and 30 never match each other.
        List<String> numList = new ArrayList<>();
        // A duplicate index steps i back and is redrawn, so the loop ends only after num distinct
        // indices are drawn. For example, 5 books with num 3 gives 3 of indices 0..4 in draw
        // order.
        for (int i = 0; i < num; i++) {
            // The early return guarantees beans.size() is at least num, and num is at least 1
            // whenever the body runs, so nextInt always gets a positive bound.
            int rn = random.nextInt(beans.size());
            if (numList.contains("" + rn)) {
                // The number of draws is random. With 5 books and num 3, each draw for the third
                // pick repeats an earlier index with chance 2/5 and is simply tried again.
                i -= 1;
            } else {
                numList.add("" + rn);
                // The result follows draw order, not the order of beans.
                list.add(beans.get(rn));
            }
        }
        return list;
    }

    // 1：数据解析完成，2：请求失败
    private Handler handler = new Handler() {
        // The no-argument Handler uses the looper of the thread that constructed the presenter, so
        // view calls run there, not on the OkHttp thread. Messages are dropped while view is null.
        @Override
        public void handleMessage(Message msg) {
            if (view != null) {
                // showRanking receives the field lists themselves, which is why each load builds
                // new lists instead of clearing these ones.
                if (msg.what == 1) {
                    view.showRanking(bannerList, hotRankList, limitFreeList, categoryList, subCategoryBookList);
                }
                // A failure reuses showLoading. This presenter has no separate error callback.
                if (msg.what == 2) {
                    view.showLoading();
                }

            }
        }
    };
}
