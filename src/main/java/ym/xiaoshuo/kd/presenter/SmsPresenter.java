/*
 * Drives SMS verification: login posts the send request and register posts the check request, both
 * with caller-built params. Each reply writes code, message and errorMessage on the callback
 * thread, then posts 1 for success, 2 for an error or 3 to hide loading; the handler reads
 * errorMessage on its looper thread. login also starts a timer thread that cancels requests after
 * about five seconds unless a reply arrives first and interrupts it. detachView drops queued
 * messages so nothing reaches a detached view.
 */
package ym.xiaoshuo.kd.presenter;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

import java.io.IOException;
import java.util.Map;

import org.json.JSONObject;

import contract.LoginContract;
import ym.xiaoshuo.kd.ui.base.BasePresenter;
import ym.xiaoshuo.kd.util.CryptoUtil;
import ym.xiaoshuo.kd.util.HttpClient;
import ym.xiaoshuo.kd.util.PrefsHelper;

public class SmsPresenter extends BasePresenter<LoginContract.View> implements LoginContract.Presenter {

    private HttpClient httpClient;
    /**
     * Holds the last server code, or the local 678 on failure; errorMessage joins code and
     * message, so 500 and "busy" become "500:busy".
     */
    private int code;
    private String message;
    private String errorMessage;

    private Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            if (view != null){
                if (msg.what == 1){
                    view.showLoginSuccess();
                }
                if (msg.what == 2){
                    view.showError(errorMessage);
                }
                if (msg.what == 3){
                    view.hideLoading();
                }
            }
        }
    };

    @Override
    public void login(Map<String, String> params) {
        // cancels the pending requests if no answer has arrived after about five seconds
        final Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // An interrupt during this sleep throws, so cancelAll is skipped; a cancelled
                    // OkHttp call reports through onFailure, which shows the network error.
                    Thread.sleep(4999);
                    httpClient.cancelAll();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();

        httpClient = HttpClient.getInstance();
        httpClient.post("http://api.novelapp.example/novel/sendsms", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException exception) {
                // The interrupt stops the timer so it cannot cancel later requests.
                code = 678;
                message = "获取失败，请检查网络是否畅通";
                errorMessage = code + ":" + message;
                thread.interrupt();
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                try {
                    String xd = CryptoUtil.decrypt(result);
                    JSONObject object = new JSONObject(xd);
                    code = object.optInt("code");
                    message = object.optString("message");
                    // Interrupting before the branches stops the timer for every decoded reply; if
                    // decoding throws, the catch goes through onFailure, which interrupts it too.
                    thread.interrupt();
                    if (code == 200) {
                        handler.sendEmptyMessage(1);
                    } else if (code == 437){
                        message = "短信有效期3分钟，请过后获取";
                        errorMessage = code + ":" + message;
                        handler.sendEmptyMessage(2);
                    }else {
                        errorMessage = code + ":" + message;
                        handler.sendEmptyMessage(2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Routes decryption and parsing errors to the same local error as a network
                    // failure, wrapped to fit the IOException signature.
                    onFailure(call, new IOException(e));
                }
            }
        });
    }

    @Override
    public void register(Map<String, String> params) {
        httpClient = HttpClient.getInstance();
        httpClient.post("http://api.novelapp.example/novel/checksms", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException exception) {
                code = 678;
                message = "验证失败，请检查网络是否畅通";
                errorMessage = code + ":" + message;
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                try {
                    String xd = CryptoUtil.decrypt(result);
                    JSONObject object = new JSONObject(xd);
                    code = object.optInt("code");
                    message = object.optString("message");
                    if (code == 200) {
                        // Stores the returned user ID; optInt gives 0 if it is missing. Success
                        // here only hides loading instead of reporting a login.
                        PrefsHelper.getInstance().put("userid", object.optInt("userid"));
                        Log.e("返回数据", object.toString());
                        handler.sendEmptyMessage(3);
                    } else {
                        errorMessage = code + ":" + message;
                        handler.sendEmptyMessage(2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(call, new IOException(e));
                }
            }
        });
    }

    @Override
    public void detachView() {
        super.detachView();
        // A null token removes every queued message, so replies that came in before detaching are
        // never delivered.
        handler.removeCallbacksAndMessages(null);
    }
}
