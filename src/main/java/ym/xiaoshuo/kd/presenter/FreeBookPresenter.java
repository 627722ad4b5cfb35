/*
 * Loads a free-book shelf and further pages of a ranked list, parsing decrypted JSON replies on
 * the network callback thread and publishing them through a Handler. loadShelf rebuilds both
 * lists, the featured limited-time book and the expiry value, then posts message 1 to show the
 * whole shelf. updateProgress appends to freeBooks and posts message 2, which shows only that
 * list. Both methods share the freeBooks field, so a later loadShelf discards pages added by
 * updateProgress. Network failures are ignored and nothing is sent to the view.
 */
package ym.xiaoshuo.kd.presenter;

import android.os.Handler;
import android.os.Message;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import ym.xiaoshuo.app.ApiUrls;
import ym.xiaoshuo.kd.model.bean.Book;
import contract.FreeBookContract;
import ym.xiaoshuo.kd.ui.base.BasePresenter;
import ym.xiaoshuo.kd.util.CryptoUtil;
import ym.xiaoshuo.kd.util.HttpClient;

public class FreeBookPresenter extends BasePresenter<FreeBookContract.View> implements FreeBookContract.Presenter {

    private HttpClient httpClient;
    /**
     * Taken as a raw int from the reply and passed unchanged to showShelf.
     */
    private int limitedFreeExpire;
    private List<Book> limitTimeFreeBooks = new ArrayList<>();
    private List<Book> freeBooks = new ArrayList<>();
    /**
     * Not reset by loadShelf, so an empty limited-time list keeps the previous book, or null
     * before any reply.
     */
    private Book limitedFreeBook;
    /**
     * Runs on the looper of the creating thread and reads the fields written by the callbacks,
     * skipping everything while the view is detached.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (view != null) {
                if (msg.what == 1) {
                    view.showShelf(limitedFreeExpire, limitedFreeBook, limitTimeFreeBooks, freeBooks);
                }
                if (msg.what == 2) {
                    view.showRecent(freeBooks);
                }
                if (msg.what == 3) {
                    view.showLoading();
                }
            }
        }
    };

    @Override
    public void loadShelf(int page) {
        httpClient = HttpClient.getInstance();
        httpClient.get(ApiUrls.getFreeRankListUrl(page),new Callback() {
            @Override
            public void onFailure(Call call, IOException exception) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                try {
                    String xd = CryptoUtil.decrypt(result);
                    JSONObject object = new JSONObject(xd);
                    // optJSONObject returns null when "result" is missing; the getInt below then
                    // throws and is caught, after both lists were already replaced with empty ones
                    // and with no message posted.
                    JSONObject object1 = object.optJSONObject("result");
                    // New lists, so the ones the view got earlier are never changed on this thread.
                    freeBooks = new ArrayList<>();
                    limitTimeFreeBooks = new ArrayList<>();
                    // getInt throws when the key is missing, which drops the whole reply.
                    limitedFreeExpire = object1.getInt("limitedFreeExpire");
                    // A missing array leaves array null, and the length call throws into the catch
                    // below, so no message is sent.
                    JSONArray array = object1.optJSONArray("freeBookList");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);
                        Book free = new Book();
                        free.setBookId(jsonObject.optString("BookId"));
                        free.setName(jsonObject.optString("Name"));
                        free.setAuthorName(jsonObject.optString("AuthorName"));
                        free.setIntro(jsonObject.optString("Intro"));
                        free.setBookPic(jsonObject.optString("BookPic"));
                        free.setSubCategoryName(jsonObject.optString("SubCategoryName"));
                        freeBooks.add(free);
                    }

                    JSONArray array1 = object1.optJSONArray("limitTimeFreeBookList");
                    // For example, 4 entries make entry 0 the featured book and entries 1 to 3 the
                    // list.
                    for (int i = 0; i < array1.length(); i++) {
                        JSONObject jsonObject = array1.getJSONObject(i);
                        Book limitedFree = new Book();
                        limitedFree.setBookId(jsonObject.optString("BookId"));
                        limitedFree.setName(jsonObject.optString("Name"));
                        limitedFree.setAuthorName(jsonObject.optString("AuthorName"));
                        limitedFree.setIntro(jsonObject.optString("Intro"));
                        limitedFree.setBookPic(jsonObject.optString("BookPic"));
                        limitedFree.setSubCategoryName(jsonObject.optString("SubCategoryName"));
                        // the first limited-time book is shown on its own, the rest as a list
                        if (i == 0){
                            limitedFreeBook = limitedFree;
                        }else {
                            limitTimeFreeBooks.add(limitedFree);
                        }
                    }
                    handler.sendEmptyMessage(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void updateProgress(int page, int pageNumber) {
        httpClient = HttpClient.getInstance();
        // page and pageNumber are passed through; the other two arguments are fixed.
        httpClient.get(ApiUrls.getBookRankListUrl(page, 6, 0, pageNumber), new Callback() {
            @Override
            public void onFailure(Call call, IOException exception) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                try {
                    String xd = CryptoUtil.decrypt(result);
                    JSONObject object = new JSONObject(xd);
                    // When "result" is missing or not an array, the reply is skipped: freeBooks
                    // stays as it was and no message is sent.
                    JSONArray array = object.optJSONArray("result");
                    if (array != null) {
                        // A copy takes the new page, as the view may still hold the old list.
                        freeBooks = new ArrayList<>(freeBooks);
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jsonObject = array.getJSONObject(i);
                            Book free = new Book();
                            free.setBookId(jsonObject.optString("BookId"));
                            free.setName(jsonObject.optString("Name"));
                            free.setAuthorName(jsonObject.optString("AuthorName"));
                            free.setIntro(jsonObject.optString("Intro"));
                            free.setBookPic(jsonObject.optString("BookPic"));
                            free.setSubCategoryName(jsonObject.optString("SubCategoryName"));
                            freeBooks.add(free);
                        }
                        // For example, 10 books already loaded plus 10 new ones shows 20.
                        handler.sendEmptyMessage(2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
