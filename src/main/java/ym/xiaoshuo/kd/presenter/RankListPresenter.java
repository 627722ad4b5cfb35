/*
 * Loads one page of a ranking list, chosen by sex, rank kind, sort and page, and feeds the growing
 * list of books to the view. loadPage gets the URL from ApiUrls. The OkHttp callback decrypts the
 * body, parses "result" into Book objects and replaces books with a new list before posting
 * message 1. handler then calls showPage on the thread that created the presenter. Page 1 must be
 * loaded first, because every other page number is appended to whatever books already holds.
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
import contract.PageListContract;
import ym.xiaoshuo.kd.ui.base.BasePresenter;
import ym.xiaoshuo.kd.util.CryptoUtil;
import ym.xiaoshuo.kd.util.HttpClient;

public class RankListPresenter extends BasePresenter<PageListContract.View>
        implements PageListContract.Presenter {

    /**
     * Handed to the view by reference. The network thread fills a new list, a copy for later pages,
     * so the one the view holds never changes under it.
     */
    private List<Book> books = new ArrayList<>();

    private HttpClient network;


    /**
     * Message 1 shows the page and message 2 shows loading after a network failure or an unreadable
     * reply.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (view != null) {
                if (msg.what == 1) {
                    view.showPage(books);
                }
                if (msg.what == 2) {
                    view.showLoading();
                }
            }
        }
    };

    @Override
    public void loadPage(int sex, int rankKind, int sort, int page) {
        // The client is looked up on each call and kept in network, and nothing else reads it.
        network = HttpClient.getInstance();
        network.get(ApiUrls.getBookRankListUrl(sex, rankKind, sort, page), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read outside the try, so an IOException here leaves onResponse and
                // sends neither message.
                String resultStr = response.body().string();

                try {
                    String decryptStr = CryptoUtil.decrypt(resultStr);

                    JSONObject json = new JSONObject(decryptStr);

                    // The fourth argument is the page number the view asks for (the URL's page), so
                    // page 1 starts a new list and later pages are added to a copy of the earlier.
                    if (page == 1) {
                        // Example: page 1 with 20 books gives a list of 20, and page 2 with 20
                        // more copies those and adds them, giving 40. Entries are not
                        // de-duplicated.
                        books = new ArrayList<>();
                    } else {
                        books = new ArrayList<>(books);
                    }
                    JSONArray list = json.optJSONArray("result");
                    // A missing or non-array "result" sends no message, so the view keeps waiting.
                    if (list != null) {
                        for (int i = 0; i < list.length(); i++) {
                            JSONObject book = list.getJSONObject(i);
                            Book bookBean = new Book();
                            bookBean.setBookId(book.optString("BookId"));
                            bookBean.setName(book.optString("Name"));
                            // optString makes a missing key an empty string, so the page still
                            // loads.
                            bookBean.setAuthorName(book.optString("AuthorName"));
                            bookBean.setIntro(book.optString("Intro"));
                            bookBean.setBookPic(book.optString("BookPic"));
                            bookBean.setSubCategoryName(book.optString("SubCategoryName"));
                            books.add(bookBean);
                        }
                        // Sent even for an empty page, so the view still gets the current list.
                        handler.sendEmptyMessage(1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(2);
                }
            }
        });
    }

}
