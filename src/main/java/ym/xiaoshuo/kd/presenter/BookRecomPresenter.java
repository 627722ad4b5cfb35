/*
 * Loads one page of picture-list books for a sex and page, decrypts the reply with CryptoUtil,
 * parses its "result" array into Book objects and hands the growing list to the view. The OkHttp
 * callback runs off the main thread, so it only rebuilds results and seenNames and then posts a
 * message. handler delivers that message on its own thread, and only there is the view touched.
 * Message 1 shows the list, and message 2 shows loading after a failed request or an unreadable
 * reply. Page 1 must be requested before later pages, because only page 1 resets the shared state.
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
import contract.ListPagingContract;
import ym.xiaoshuo.kd.ui.base.BasePresenter;
import ym.xiaoshuo.kd.util.CryptoUtil;
import ym.xiaoshuo.kd.util.HttpClient;

public class BookRecomPresenter extends BasePresenter<ListPagingContract.View>
        implements ListPagingContract.Presenter {

    /**
     * The list last handed to the view. Each parsed reply replaces it with a new list instead of
     * editing it in place.
     */
    private List<Book> results = new ArrayList<>();
    /**
     * Names accepted so far. Books are de-duplicated by name only, so two different books with the
     * same name keep just the first. Each contains() check scans the whole list.
     */
    private List<String> seenNames = new ArrayList<>();

    private HttpClient network;

    /**
     * Built with no Looper argument, so it binds to the looper of the thread that creates the
     * presenter. Messages that arrive once view is null are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (view != null) {
                if (msg.what == 1) {
                    view.showList(results);
                }
                if (msg.what == 2) {
                    view.showLoading();
                }
            }
        }
    };

    @Override
    public void loadRange(int sex, int page) {
        network = HttpClient.getInstance();
        network.get(ApiUrls.getBookPictureListUrl(sex, page), new Callback() {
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

                    // Page 1 resets both the results and the name history. Any other value
                    // appends to them, the results in a copy, so the list the view holds never
                    // changes under it.
                    if (page == 1) {
                        results = new ArrayList<>();
                        seenNames.clear();
                    } else {
                        results = new ArrayList<>(results);
                    }
                    // optJSONArray gives null when "result" is missing. The loop then throws, and
                    // the catch sends message 2.
                    JSONArray result = json.optJSONArray("result");
                    for (int i = 0; i < result.length(); i++) {
                        JSONObject book = result.getJSONObject(i);
                        Book bookBean = new Book();
                        bookBean.setBookId(book.optString("BookId"));
                        bookBean.setName(book.optString("Name"));
                        // optString gives an empty string for a missing key, so an incomplete
                        // entry still becomes a Book instead of failing the page.
                        bookBean.setIntro(book.optString("Intro"));
                        // This endpoint supplies the cover under "BookPicUrl", not "BookPic".
                        bookBean.setBookPic(book.optString("BookPicUrl"));
                        //去重
                        if (!seenNames.contains(bookBean.getName())) {
                            results.add(bookBean);
                            seenNames.add(bookBean.getName());
                        }
                    }

                    // Posted even when every entry was a duplicate, so the view may get an
                    // unchanged list.
                    handler.sendEmptyMessage(1);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(2);
                }
            }
        });
    }


}
