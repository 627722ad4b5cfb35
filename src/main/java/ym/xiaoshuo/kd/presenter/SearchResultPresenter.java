/*
 * Runs a keyword search. loadBanner stores the word as a local search record, builds a GET URL
 * with the URL-encoded word and an encrypted time sign, and sends it through HttpClient. A
 * watchdog thread calls cancel after 4999 ms unless the callback interrupts it first. The callback
 * decrypts the reply and, on code 200, refills bookList from the "data" array before posting a
 * message. handler then calls the view on the thread that created the presenter.
 */
package ym.xiaoshuo.kd.presenter;

import android.os.Handler;
import android.os.Message;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import ym.xiaoshuo.kd.model.local.BookRecordManager;
import ym.xiaoshuo.kd.model.bean.Book;
import ym.xiaoshuo.kd.model.bean.SearchRecord;
import contract.SearchResultContract;
import ym.xiaoshuo.kd.ui.base.BasePresenter;
import ym.xiaoshuo.kd.util.CryptoUtil;
import ym.xiaoshuo.kd.util.HttpClient;

/**
 * Presenter for keyword search. The network callback never calls the view directly; it posts a
 * message to the handler below.
 */
public class SearchResultPresenter extends BasePresenter<SearchResultContract.View> implements SearchResultContract.Presenter {
    /**
     * Never reassigned, so the view always holds this same instance and sees its contents change
     * when a search succeeds.
     */
    private List<Book> bookList = new ArrayList<>();
    private HttpClient http;
    /**
     * Message codes: 1 shows the parsed books, 2 shows the loading state after a network failure,
     * 3 shows the empty state for a non-200 code. Once the view is detached, messages are dropped.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (view != null) {
                if (msg.what == 1) {
                    view.showBanners(bookList);
                }
                if (msg.what == 2) {
                    view.showLoading();
                }
                if (msg.what==3){
                    view.showBannerEmpty();
                }
            }
        }
    };
    @Override
    public void loadBanner(String cw) {
        // The word is saved as a local search record before the request goes out, so it is kept
        // even if the request fails.
        SearchRecord record = new SearchRecord();
        record.setWord(cw);
        record.setTime(System.currentTimeMillis());

        BookRecordManager.getInstance().insertSearchRecord(record);
        // Seconds since the epoch. Its encrypted form is sent as the sign.
        long unixTime = System.currentTimeMillis() / 1000;
        String sign = null;
        String word = cw;
        try {
            sign = CryptoUtil.encrypt("" + unixTime);
            // If encryption or encoding throws, the request is still sent, with sign left null or
            // word left as the raw input.
            word = URLEncoder.encode(cw, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Example: the word a b is encoded as a+b, so the URL ends in ?word=a+b&sign= followed by
        // the encrypted seconds.
        String path = "https://api.novel.example/Novel/booksearch?word=" + word + "&sign=" + sign;
        // cancels the request if it has not finished after about five seconds
        final Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(4999);
                    // http is read only after the sleep. It is assigned just after the thread
                    // starts, so it is set by then.
                    http.cancel();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        t.start();
        http =  HttpClient.getInstance();
        http.get(path, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Stops the watchdog once the failure is reported, then shows loading.
                t.interrupt();
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read outside the try. An IOException here sends no message and does
                // not interrupt the watchdog.
                String result = response.body().string();
                try {
                    String json = CryptoUtil.decrypt(result);
                    JSONObject jsonObj = new JSONObject(json);
                    // Only a reply that decrypts and parses stops the timeout thread.
                    t.interrupt();
                    // optInt gives 0 when "code" is missing, which counts as non-200. bookList is
                    // then left as it was, and the empty state is shown.
                    int code = jsonObj.optInt("code");
                    if (code == 200) {
                        // New results replace the previous search instead of adding to it.
                        bookList.clear();
                        JSONArray array = jsonObj.optJSONArray("data");
                        if (array != null) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject obj = array.getJSONObject(i);
                                Book book = new Book();
                                book.setBookId(obj.optString("BookId"));
                                book.setName(obj.optString("Name"));
                                book.setAuthorName(obj.optString("AuthorName"));
                                book.setIntro(obj.optString("Intro"));
                                book.setBookPic(obj.optString("BookPic"));
                                book.setSubCategoryName(obj.optString("SubCategoryName"));
                                bookList.add(book);
                            }
                            // This is sent only when "data" is present. A 200 reply without it
                            // clears the list and sends no message.
                            handler.sendEmptyMessage(1);
                        }
                    }else{
                        handler.sendEmptyMessage(3);
                    }
                } catch (Exception e) {
                    // A reply that fails here sends no message, so the view keeps whatever state
                    // it already shows.
                    e.printStackTrace();
                }
            }
        });
    }
    @Override
    public void detachView() {
        super.detachView();
        // Drops queued messages so none are handled after detaching.
        handler.removeCallbacksAndMessages(null);
    }
}
