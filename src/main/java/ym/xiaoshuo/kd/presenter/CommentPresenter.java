/*
 * Fetches one page of a book's comments, decrypts and parses the JSON reply on the network
 * callback thread, and hands the gathered list to the view through a Handler. The callback writes
 * comments and totalPage and then posts message 1; the Handler reads those fields on the thread
 * whose looper it belongs to, so the view is only touched there. A network failure posts message
 * 2, which shows the loading state. A search for page 1 starts a fresh list, and higher pages are
 * appended in the order their replies arrive.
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
import ym.xiaoshuo.kd.model.bean.CommentBean;
import contract.CommentListContract;
import ym.xiaoshuo.kd.ui.base.BasePresenter;
import ym.xiaoshuo.kd.util.CryptoUtil;
import ym.xiaoshuo.kd.util.HttpClient;

public class CommentPresenter extends BasePresenter<CommentListContract.View> implements CommentListContract.Presenter {

    private HttpClient httpClient;
    /**
     * Overwritten by every parsed reply; optInt gives 0 when the key is missing.
     */
    private int totalPage = 1;
    private List<CommentBean> comments = new ArrayList<>();
    /**
     * The no-argument Handler binds to the looper of the thread that creates the presenter, and
     * messages are dropped once the view is null.
     */
    private Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            if (view != null){
                if (msg.what == 1){
                    view.showResults(comments, totalPage);
                }
                if (msg.what == 2){
                    view.showLoading();
                }
            }
        }
    };

    @Override
    public void search(String bookId, int page) {
        httpClient = HttpClient.getInstance();
        httpClient.get(ApiUrls.getBookCommentsPageUrl(bookId, page), new Callback() {
            @Override
            public void onFailure(Call call, IOException exception) {
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // If decryption or parsing below throws, the exception is only printed and no
                // message is sent, so the view gets neither results nor loading.
                String result = response.body().string();
                try {
                    String xd = CryptoUtil.decrypt(result);
                    JSONObject object = new JSONObject(xd);
                    JSONObject result1 = object.getJSONObject("result");
                    totalPage = result1.optInt("totalPage");
                    // getJSONArray throws when "commentList" is missing, which is caught before
                    // comments changes, though totalPage is already updated by then.
                    JSONArray array = result1.getJSONArray("commentList");
                    // the first page replaces the list, later pages append to a copy of it, so the
                    // list the view got earlier is never changed on this thread
                    if (page == 1) {
                        comments = new ArrayList<>();
                    } else {
                        comments = new ArrayList<>(comments);
                    }
                    // For example, page 2 with 10 entries on a list of 20 leaves 30 comments.
                    for (int i = 0; i < array.length(); i++) {
                        CommentBean commentBean = new CommentBean();
                        JSONObject jsonObject = array.getJSONObject(i);
                        commentBean.setId(jsonObject.optInt("ID"));
                        commentBean.setBookId(jsonObject.optString("BookId"));
                        commentBean.setUserId(jsonObject.optString("UserId"));
                        commentBean.setUserName(jsonObject.optString("UserName"));
                        commentBean.setUserPic(jsonObject.optString("UserPic"));
                        commentBean.setContent(jsonObject.optString("Content"));
                        commentBean.setGoodCount(jsonObject.optInt("GoodCount"));
                        // ReplyCount is read as a string while GoodCount is read as an int;
                        // optString gives a number's text form.
                        commentBean.setReplyCount(jsonObject.optString("ReplyCount"));
                        commentBean.setPublishTime(jsonObject.optString("PublishTimeString"));
                        comments.add(commentBean);
                    }

                    handler.sendEmptyMessage(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
