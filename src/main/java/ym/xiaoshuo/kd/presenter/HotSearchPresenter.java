/*
 * Backs the hot-search screen with two sources. loadTopic requests the hot books for a pid,
 * decrypts and parses the reply on the OkHttp thread, then posts message 1 so handler shows them.
 * loadMore and refreshTopic read or clear the locally stored search records through
 * BookRecordManager and call the view directly. books is the only state shared between the
 * callback and the handler. detachView drops pending messages so no list reaches a view that has
 * been detached.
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
import ym.xiaoshuo.kd.model.local.BookRecordManager;
import ym.xiaoshuo.kd.model.bean.Book;
import ym.xiaoshuo.kd.model.bean.SearchRecord;
import contract.HotSearchContract;
import ym.xiaoshuo.kd.ui.base.BasePresenter;
import ym.xiaoshuo.kd.util.CryptoUtil;
import ym.xiaoshuo.kd.util.HttpClient;

/**
 * Loads hot-search books for a category and manages saved search records. Message codes: 1 show
 * books, 2 show loading.
 */
public class HotSearchPresenter extends BasePresenter<HotSearchContract.View> implements HotSearchContract.Presenter {

    private HttpClient httpClient;
    private List<Book> books=new ArrayList<>();
    /**
     * Bound to the looper of the thread that creates the presenter, so the view methods run there
     * even though the callback does not.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (view!=null){
                if (msg.what==1)
                    view.showBooks(books);
                if (msg.what==2)
                    view.showLoading();
            }
        }
    };

    @Override
    public void loadTopic(int pid) {
        httpClient=HttpClient.getInstance();
        httpClient.get(ApiUrls.getHotSearchBookInfoUrl(pid), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
              // On failure, message 2 is sent, which calls showLoading.
              handler.sendEmptyMessage(2);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read outside the try, so an IOException here leaves onResponse
                // without posting anything.
                String result = response.body().string();
                try {
                    JSONObject jsonObject=new JSONObject(CryptoUtil.decrypt(result));
                    JSONArray array=jsonObject.optJSONArray("result");
                    // A new list is filled, so the one the view holds never changes under it. This
                    // happens after decryption and parsing succeed, so a failed reply keeps the
                    // previous books. A missing "result" array empties the list and posts nothing.
                    books = new ArrayList<>();
                    for (int i=0;i<array.length();i++){
                        Book book=new Book();
                        JSONObject object=array.getJSONObject(i);
                        // optString turns a missing key into an empty string, so one incomplete
                        // entry does not fail the whole list.
                        book.setBookPic(object.optString("BookPic"));
                        book.setIntro(object.optString("Intro"));
                        book.setAuthorName(object.optString("AuthorName"));
                        book.setName(object.optString("Name"));
                        book.setBookId(object.optString("BookId"));
                        book.setSubCategoryName(object.optString("SubCategoryName"));
                        books.add(book);
                    }
                    // Sent after every successful parse, even for an empty array, so the view then
                    // gets an empty list.
                    handler.sendEmptyMessage(1);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void loadMore() {
        // Records are read and shown on the calling thread, not through handler.
        List<SearchRecord> records= BookRecordManager.getInstance().getSearchRecords();
        // Unlike the handler path, this call does not check view for null first.
        view.showTopics(records);
    }

    @Override
    public void refreshTopic() {
        // Records are cleared before loading is hidden.
        BookRecordManager.getInstance().clearSearchRecords();
        view.hideLoading();
    }

    @Override
    public void detachView() {
        super.detachView();
        // A null token matches everything queued, so every pending message and callback on handler
        // is removed.
        handler.removeCallbacksAndMessages(null);
    }
}
