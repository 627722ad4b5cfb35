/*
 * Refreshes the home page with one asynchronous request through HttpClient. Its decrypted result
 * object is parsed into hot-rank, limit-free, sub-category and focus-banner Book lists, plus up to
 * six categories. The lists live in fields that are replaced at the start of each parse. The
 * callback thread fills them and then posts a Handler message: code 1 passes all five lists to
 * showHome, and code 2 shows the error state. Before code 1, pickRandom cuts the limit-free list
 * to three random entries when it holds at least three.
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
import contract.HomeContract;
import ym.xiaoshuo.kd.ui.base.BasePresenter;
import ym.xiaoshuo.kd.util.CryptoUtil;
import ym.xiaoshuo.kd.util.HttpClient;

public class HomePresenter extends BasePresenter<HomeContract.View>
        implements HomeContract.Presenter {

    private HttpClient httpHelper;
    private List<Book> focusBanners = new ArrayList<>();
    private List<Book> hotRankBooks = new ArrayList<>();
    private List<Book> limitFreeBooks = new ArrayList<>();
    private List<CategoryBean> subCategories = new ArrayList<>();
    private  List<Book> subCategoryBooks = new ArrayList<>();
    /**
     * Code 1 shows all lists. Code 2, posted on network failure or an unreadable answer, calls the
     * view's showLoading, which shows the error state with its retry.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages arriving after the view is detached are dropped.
            if (view != null) {
                if (msg.what == 1) {
                    view.showHome(focusBanners, hotRankBooks, limitFreeBooks,subCategories,subCategoryBooks);
                }
                if (msg.what == 2) {
                    view.showLoading();
                }
            }
        }
    };


    @Override
    public void refreshHome() {

        httpHelper = HttpClient.getInstance();
        // The homepage URL is built with the fixed argument 2. Unlike the discover page, no sex or
        // type comes from the caller.
        httpHelper.get(ApiUrls.getHomepageUrl(2), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is decrypted before JSON parsing. A failed decrypt or parse goes to the
                // catch and posts code 2.
                String data = response.body().string();
                try {
                    data = CryptoUtil.decrypt(data);
                    JSONObject jo = new JSONObject(data);
                    // optJSONObject returns null when result is absent. The first getJSONArray
                    // then throws, and code 2 is posted.
                    JSONObject  output = jo.optJSONObject("result");

                    // Each refresh fills new lists, so the lists the view already holds are
                    // never changed on this thread.
                    focusBanners = new ArrayList<>();
                    subCategories = new ArrayList<>();
                    limitFreeBooks = new ArrayList<>();
                    hotRankBooks = new ArrayList<>();
                    subCategoryBooks = new ArrayList<>();

                    // Arrays are read one after another. A missing one throws partway, which
                    // leaves earlier fields filled but unshown, since only code 2 is posted.
                    JSONArray ranks = output.getJSONArray("hotRankList");

                    for (int i = 0; i < ranks.length(); i++) {
                        Book book = new Book();
                        JSONObject rank = ranks.getJSONObject(i);
                        String cover = rank.optString("BookPic");
                        String desc = rank.optString("Intro");
                        String author = rank.optString("AuthorName");
                        String title = rank.optString("Name");
                        String id = rank.optString("BookId");
                        String type = rank.optString("SubCategoryName");
                        book.setCover(cover);
                        book.setIntro(desc);
                        book.setAuthor(author);
                        book.setTitle(title);
                        book.setBookId(id);
                        book.setCategoryName(type);
                        hotRankBooks.add(book);
                    }
                    JSONArray frees = output.getJSONArray("limitTimeFreeList");
                    for (int i = 0; i < frees.length(); i++) {
                        Book book = new Book();
                        JSONObject rank = frees.getJSONObject(i);
                        String cover = rank.optString("BookPic");
                        String desc = rank.optString("Intro");
                        String author = rank.optString("AuthorName");
                        String title = rank.optString("Name");
                        String id = rank.optString("BookId");
                        // Limit-free entries take price, flag and expiry, and optInt gives 0 for a
                        // missing price or expiry. Unlike the other book lists, they take no
                        // category name.
                        int price = rank.optInt("BookPrice");
                        String isLimitFree = rank.optString("IsLimitedTimeFree");
                        int expSeconds = rank.optInt("LimitedTimeFreeExpSecond");

                        book.setCover(cover);
                        book.setIntro(desc);
                        book.setAuthor(author);
                        book.setTitle(title);
                        book.setBookId(id);
                        book.setPrice(price);
                        book.setLimitedFree(isLimitFree);
                        book.setLimitedFreeExpSeconds(expSeconds);

                        limitFreeBooks.add(book);
                    }
                    JSONArray rcmds = output.getJSONArray("subCategoryBookList");
                    for (int i = 0; i < rcmds.length(); i++) {
                        Book book = new Book();
                        JSONObject rank = rcmds.getJSONObject(i);
                        String cover = rank.optString("BookPic");
                        String desc = rank.optString("Intro");
                        String author = rank.optString("AuthorName");
                        String title = rank.optString("Name");
                        String id = rank.optString("BookId");
                        String type = rank.optString("SubCategoryName");
                        book.setCover(cover);
                        book.setIntro(desc);
                        book.setAuthor(author);
                        book.setTitle(title);
                        book.setBookId(id);
                        book.setCategoryName(type);
                        subCategoryBooks.add(book);
                    }

                    // 轮播
                    JSONArray focus = output.getJSONArray("focusCoverList");
                    // Banners carry only the image URL, stored as the cover, and the book id.
                    // Other Book fields stay unset.
                    for (int i = 0; i < focus.length(); i++) {
                        Book book = new Book();
                        JSONObject b = focus.getJSONObject(i);
                        String cover = b.optString("ImgUrl");
                        String id = b.optString("BookId");
                        book.setCover(cover);
                        book.setBookId(id);
                        focusBanners.add(book);
                    }


                    JSONArray categories = output.getJSONArray("subCategoryList");

                    // Reads up to six categories. Entries past six are ignored.
                    for (int i = 0; i < Math.min(6, categories.length()); i++) {
                        CategoryBean categoryBean = new CategoryBean();
                        JSONObject c = categories.getJSONObject(i);
                        categoryBean.setId(c.optInt("SubCategoryId"));
                        categoryBean.setName(c.optString("CategoryName"));
                        subCategories.add(categoryBean);
                    }


                    // pickRandom returns a new three-entry list, or the same list unchanged when
                    // fewer than three parsed. For example, two parsed entries stay as they are,
                    // in order.
                    limitFreeBooks = pickRandom(limitFreeBooks, 3);
                    handler.sendEmptyMessage(1);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(2);
                }
            }
        });
    }

    // Picks num distinct random entries when the list holds at least num of them
    public List pickRandom(List<Book> list, int num) {
        // When list.size() is below num, the input list itself is returned. With num 0 the loop
        // never runs and an empty list comes back.
        if (list.size() >= num) {
            Random rand = new Random();
            // Chosen indices are kept as strings and checked with contains, so each index is taken
            // at most once.
            List<String> containerNum = new ArrayList<String>();
            List<Book> boolList = new ArrayList<Book>();

            for (int i = 0; i < num; i++) {
                int randomNum = 0;
                // Example with size 5 and num 3: draws 2, 2, 4, 0 take indices 2, 4 and 0. The
                // second 2 is rejected, and i-- repeats that turn. The loop ends once num distinct
                // indices are drawn, and enough exist because size is at least num.
                randomNum = rand.nextInt(list.size());

                if (!containerNum.contains("" + randomNum)) {
                    containerNum.add("" + randomNum);
                    boolList.add((Book) list.get(randomNum));
                } else
                    i--;
            }

            // The returned order follows the draws, not the source order.
            return boolList;
        } else
            return list;
    }


}
