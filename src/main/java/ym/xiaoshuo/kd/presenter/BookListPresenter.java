/*
 * Fetches one page of a sub-category's book list, decrypts and parses the reply, and hands the
 * result to the view through a Handler. loadFeed starts the request, and its callback fills
 * bookList and totalPage before it posts a message code. The handler reads both fields only when
 * that message is handled, and it does nothing while view is null. detachView drops messages that
 * are still queued, so none of them reach the view afterwards.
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
import contract.FeedContract;
import ym.xiaoshuo.kd.ui.base.BasePresenter;
import ym.xiaoshuo.kd.util.CryptoUtil;
import ym.xiaoshuo.kd.util.HttpClient;

/**
 * Presenter for a paged book feed. Code 1 shows bookList with totalPage. Code 2 shows loading
 * after a failed request or an unreadable reply.
 */
public class BookListPresenter extends BasePresenter<FeedContract.View> implements FeedContract.Presenter {
    /**
     * A reply never mutates the list it finds here; it always assigns a new list first, so the
     * reference given to showFeed stays stable once handed over.
     */
    private List<Book> bookList = new ArrayList<>();
    private HttpClient httpClient;
    /**
     * Taken from the last reply only; optInt yields 0 when the key is missing.
     */
    private int totalPage;
    /**
     * A no-argument Handler binds to the Looper of the thread that builds the presenter, so
     * handleMessage runs there and not on the network callback thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (view != null) {
                if (msg.what == 1) {
                    view.showFeed(bookList, totalPage);
                }
                if (msg.what == 2) {
                    view.showLoading();
                }
            }
        }
    };

    @Override
    public void loadFeed(int sex, int subCategoryId, int listType, final int currentPage) {
        httpClient = HttpClient.getInstance();
        httpClient.get(ApiUrls.getSubCategoryBookListUrl(sex, subCategoryId, listType, currentPage), new Callback() {
            public void onFailure(Call arg0, IOException arg1) {
                handler.sendEmptyMessage(2);
            }

            public void onResponse(Call arg0, Response arg1) throws IOException {
                // The body is read outside the try, so an IOException here leaves onResponse
                // without posting message 2.
                String respons = arg1.body().string();
                try {
                    String str = CryptoUtil.decrypt(respons);
                    JSONObject jsonObject = new JSONObject(str);
                    // Page 1 starts a new list and later pages append to a copy, so the list the
                    // view holds never changes under it. Loading the same later page twice adds
                    // duplicates.
                    if (currentPage == 1)
                        bookList = new ArrayList<>();
                    else
                        bookList = new ArrayList<>(bookList);
                    totalPage = jsonObject.optInt("totalPage");
                    JSONArray jsonArray = jsonObject.optJSONArray("result");
                    // A reply without a result array posts nothing, and the view keeps whatever it
                    // showed before.
                    if (jsonArray != null) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject oj = jsonArray.getJSONObject(i);
                            Book info = new Book();

                            info.setBookId(oj.optString("BookId"));
                            info.setName(oj.optString("Name"));
                            info.setAuthorName(oj.optString("AuthorName"));
                            info.setIntro(oj.optString("Intro"));
                            info.setCover(oj.optString("BookPic"));
                            info.setSubCategoryName(oj.optString("SubCategoryName"));

                            bookList.add(info);
                        }

                        // Posted once, after every book is added; an empty result array still
                        // posts 1 with the copied or fresh list.
                        handler.sendEmptyMessage(1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(2);
                }
            }
        });
    }

    @Override
    public void detachView() {
        super.detachView();
        // Only queued messages are removed; a request already in flight is not cancelled and can
        // still post when it completes.
        handler.removeCallbacksAndMessages(null);
    }
}
