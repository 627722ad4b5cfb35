/*
 * Fetches the discover page for one sex and block type, decrypts the answer, and parses its result
 * object into three Book lists: limit-time-free, must-read and chosen. The request runs through
 * the shared HttpClient, and its callback runs off the view's thread. So the parsed lists are kept
 * in fields, and a Handler message carries the outcome back: code 1 shows the lists and code 2
 * shows the error state. Each field is replaced before parsing, so a second call does not mix with
 * the first.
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

import org.json.JSONArray;
import org.json.JSONObject;

import ym.xiaoshuo.app.ApiUrls;
import ym.xiaoshuo.kd.model.bean.Book;
import contract.DiscoverContract;
import ym.xiaoshuo.kd.ui.base.BasePresenter;
import ym.xiaoshuo.kd.util.CryptoUtil;
import ym.xiaoshuo.kd.util.HttpClient;

/**
 * Loads the discover page for one sex and block type and hands three lists to the view.
 */
public class BoutiquePresenter extends BasePresenter<DiscoverContract.View>
        implements DiscoverContract.Presenter {

    /**
     * Reset from HttpClient.getInstance at the start of each loadDiscover call.
     */
    private HttpClient httpHelper;
    private List<Book> limitFreeBooks = new ArrayList<>();
    private List<Book> mustReadBooks = new ArrayList<>();
    private List<Book> chosenBooks = new ArrayList<>();

    /**
     * Code 1 shows the three lists. Code 2, posted on network failure or an unreadable answer,
     * calls the view's showLoading, which shows the error state with its retry.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A view detached before the answer arrives makes the message a no-op, so nothing is
            // shown.
            if (view != null) {
                if (msg.what == 1) {
                    view.showDiscover(limitFreeBooks, mustReadBooks, chosenBooks);
                }
                if (msg.what == 2) {
                    view.showLoading();
                }
            }
        }
    };


    @Override
    public void loadDiscover(int sex, int type) {

        httpHelper = HttpClient.getInstance();
        // The request is asynchronous. loadDiscover returns at once, and the outcome reaches the
        // view only through handler message codes 1 and 2.
        httpHelper.get(ApiUrls.getBlockPageUrl(sex, type), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body string is read once here. It must be decrypted before it is JSON, so a
                // body that fails to decrypt or parse lands in the catch and posts code 2.
                String data = response.body().string();
                try {
                    data = CryptoUtil.decrypt(data);
                    JSONObject jo = new JSONObject(data);
                    // A missing result makes the first getJSONArray throw. That is caught, and
                    // code 2 is posted.
                    JSONObject  output = jo.optJSONObject("result");
                    // Each call fills new lists, so it neither appends to earlier answers nor
                    // changes the lists the view already holds.
                    limitFreeBooks = new ArrayList<>();
                    mustReadBooks = new ArrayList<>();
                    chosenBooks = new ArrayList<>();
                    // The three arrays are read in a fixed order. If any is absent, getJSONArray
                    // throws and code 2 is posted, so the view is never handed a partial page.
                    JSONArray ranks = output.getJSONArray("limitTimeFreeBookList");

                    for (int i = 0; i < ranks.length(); i++) {
                        Book book = new Book();
                        JSONObject rank = ranks.getJSONObject(i);
                        String cover = rank.optString("BookPic");
                        String desc = rank.optString("Intro");
                        String author = rank.optString("AuthorName");
                        String title = rank.optString("Name");
                        String id = rank.optString("BookId");
                        String type = rank.optString("SubCategoryName");
                        String isLimitFree = rank.optString("IsLimitedTimeFree");
                        // optInt yields 0 when the expiry key is missing or not numeric, and
                        // optString yields an empty string, so a sparse entry still becomes a
                        // Book.
                        int expSeconds = rank.optInt("LimitedTimeFreeExpSecond");
                        book.setCover(cover);
                        book.setIntro(desc);
                        book.setAuthor(author);
                        book.setTitle(title);
                        book.setBookId(id);
                        book.setCategoryName(type);
                        book.setLimitedFree(isLimitFree);
                        book.setLimitedFreeExpSeconds(expSeconds);

                        limitFreeBooks.add(book);
                    }
                    // Must-read and chosen entries get no limit-free flag or expiry. Only the
                    // first list sets those.
                    JSONArray rcmds = output.getJSONArray("mustReadBookList");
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
                        mustReadBooks.add(book);
                    }
                    JSONArray chosens = output.getJSONArray("chosenBookList");
                    for (int i = 0; i < chosens.length(); i++) {
                        Book book = new Book();
                        JSONObject rank = chosens.getJSONObject(i);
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
                        chosenBooks.add(book);
                    }

                    // Posted only after all three arrays parse. The handler then passes the three
                    // current field lists to showDiscover.
                    handler.sendEmptyMessage(1);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(2);
                }
            }
        });
    }


}
