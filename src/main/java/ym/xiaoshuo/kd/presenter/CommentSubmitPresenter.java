/*
 * Submits a user's grade and comment for a book. submit builds a JSON entity from the stored user
 * ID, encrypts it together with a time-based sign, and posts both as form fields. The response
 * callback decrypts the reply, reads its code and posts a message to handler, which hides loading
 * on success and shows it otherwise. handler is declared after submit, but it is set when the
 * object is created, so it exists before any callback runs.
 */
package ym.xiaoshuo.kd.presenter;

import android.os.Handler;
import android.os.Message;
import android.util.ArrayMap;

import java.io.IOException;
import java.util.Map;

import org.json.JSONObject;

import contract.CommentSubmitContract;
import ym.xiaoshuo.kd.ui.base.BasePresenter;
import ym.xiaoshuo.kd.util.CryptoUtil;
import ym.xiaoshuo.kd.util.HttpClient;
import ym.xiaoshuo.kd.util.PrefsHelper;

/**
 * 用户评论的Presenter
 */
public class CommentSubmitPresenter extends BasePresenter<CommentSubmitContract.View> implements CommentSubmitContract.Presenter{
    private HttpClient httpClient;
    private PrefsHelper prefs;
    /**
     * Builds the comment JSON by hand, encrypts it along with a timestamp sign, and posts both
     * fields.
     */
    @Override
    public void submit(String bookid, int grade, String content) {
        // prefs and httpClient are looked up again on every call, and nothing else reads them.
        prefs = PrefsHelper.getInstance();
        String entityjson = null;
        String sign = null;
        try{
            // With no stored ID the userid sent is 0.
            String userid = prefs.getInt("ID", 0) + "";
            // bookid is inserted unquoted, so it must be a numeric string to give valid JSON.
            // content goes through JSONObject.quote, which escapes quotes and backslashes.
            entityjson = "{\"userid\":" + userid + ",\"bookid\":" + bookid +",\"pid\":0," +
                    "\"grade\":" + grade + "," + "\"content\":" + JSONObject.quote(content) + "}";
            // Example: stored ID 12, bookid "345", grade 5 and content good give
            // {"userid":12,"bookid":345,"pid":0,"grade":5,"content":"good"} before encryption.
            entityjson = CryptoUtil.encrypt(entityjson);
            // The sign is the current time in whole seconds since the epoch, encrypted afterwards.
            sign = (System.currentTimeMillis() / 1000L) + "";
            sign = CryptoUtil.encrypt(sign);
        }catch (Exception e){
            // The request still goes out with whatever the fields held when the exception was
            // thrown, such as the unencrypted JSON or a null sign.
            e.printStackTrace();
        }
        //创建请求参数
        Map<String, String> map = new ArrayMap<>();
        map.put("entityjson", entityjson);
        map.put("sign", sign);
        httpClient = HttpClient.getInstance();
        httpClient.post("http://api.bookserver.example/novel/addbookcomments", map,new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                String url, value;
                // The body is read outside the try, so an IOException here leaves onResponse
                // without sending any message.
                url = response.body().string();
                try {
                    value = CryptoUtil.decrypt(url);
                    JSONObject object = new JSONObject(value);
                    // Only code 200 sends message 1. Any other code, like a network failure, sends
                    // message 2. A missing code or a decrypt error sends nothing.
                    int result = object.getInt("code");
                    if (result == 200){
                        handler.sendEmptyMessage(1);
                    }else{
                        handler.sendEmptyMessage(2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Bound to the looper of the thread that creates the presenter. The view is checked first, so
     * a detached view gets nothing.
     */
    private Handler handler = new Handler() {
        // Message 1 hides the loading state and 2 shows it.
        @Override
        public void handleMessage(Message msg) {
            if (view != null) {
                if (msg.what == 1) {
                    view.hideLoading();
                }
                if (msg.what == 2) {
                    view.showLoading();
                }

            }

        }
    };
}
