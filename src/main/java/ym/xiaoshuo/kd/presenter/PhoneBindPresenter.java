/*
 * Runs the three steps of binding a phone number, each posting the caller's form body. loadAccount
 * posts to sendsms, updateAccount posts to checksms, and logout posts to bindphone. Every reply is
 * decrypted and parsed: code 200 posts a message for that step, while any other code, an
 * unreadable reply or a network failure builds errorText and posts message 2. loadAccount and
 * updateAccount also start a watchdog thread that calls cancelAll after 4999 ms unless the
 * callback interrupts it first. The userid returned by checksms and bindphone is stored through
 * PrefsHelper.
 */
package ym.xiaoshuo.kd.presenter;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;
import java.util.Map;

import org.json.JSONObject;

import contract.PhoneBindContract;
import ym.xiaoshuo.kd.ui.base.BasePresenter;
import ym.xiaoshuo.kd.util.CryptoUtil;
import ym.xiaoshuo.kd.util.HttpClient;
import ym.xiaoshuo.kd.util.PrefsHelper;

/**
 * Sends an SMS code, checks it, and binds a phone. The code, message and errorText fields are
 * shared by all three calls. Message codes: 1 show account, 2 show errorText, 3 hide loading, 4
 * show logout.
 */
public class PhoneBindPresenter extends BasePresenter<PhoneBindContract.View> implements PhoneBindContract.Presenter {

    private HttpClient httpClient;
    /**
     * The handler reads this field when message 2 is delivered, so it must be set before sending
     * 2.
     */
    private String errorText;
    /**
     * Message 1 follows a 200 from sendsms, message 3 a 200 from checksms, and message 4 a 200
     * from bindphone.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (view!=null){
                if (msg.what==1)
                    view.showAccount();
                if (msg.what==2)
                    view.showMessage(errorText);
                if (msg.what==3)
                    view.hideLoading();
                if (msg.what==4)
                    view.showLogout();
            }
        }
    };
    /**
     * message and code hold the values from the latest reply. They only feed errorText, and the
     * handler never reads them.
     */
    private String message;
    private int code;

    @Override
    public void loadAccount(final Map<String, String> body) {
        // cancels pending requests when no answer arrives within about five seconds
        final Thread t=new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // httpClient is read only after the sleep. By then it has been assigned just
                    // below the thread start.
                    Thread.sleep(4999);
                    httpClient.cancelAll();
                } catch (InterruptedException ignore) {
                    ignore.printStackTrace();
                }
            }
        });
        t.start();
        httpClient=HttpClient.getInstance();
        httpClient.post("https://api.reader.example/novel/sendsms", body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // 678 is a local code for network failure, shown as "678:" followed by the text.
                code=678;
                message="获取失败，请检查网络是否畅通";
                errorText=code+":"+message;
                // Interrupting stops the watchdog, so it does not call cancelAll after this
                // request has already ended.
                t.interrupt();
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(CryptoUtil.decrypt(result));
                    code = jsonObject.optInt("code");
                    message = jsonObject.optString("message");
                    t.interrupt();
                    // Example: a reply with code 437 gives errorText "437:" followed by the fixed
                    // text, while code 500 with message x gives "500:x".
                    if (code == 200){
                        handler.sendEmptyMessage(1);
                    }
                    else if (code==437){
                        // For 437 the server message is replaced with fixed text.
                        message="短信有效期3分钟，请过后获取";
                        errorText=code+":"+message;
                        handler.sendEmptyMessage(2);
                    }
                    else{
                        errorText=code+":"+message;
                        handler.sendEmptyMessage(2);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    // A body that fails to decrypt or parse is sent to onFailure. The user then
                    // sees the same network text, and the watchdog is interrupted there.
                    onFailure(call, new IOException(e));
                }
            }
        });
    }

    @Override
    public void updateAccount(final Map<String, String> body) {
        // cancels pending requests when no answer arrives within about five seconds
        final Thread t =new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Same watchdog as in loadAccount: httpClient is read only after the sleep, by
                    // which time the line after start has assigned it.
                    Thread.sleep(4999);
                    httpClient.cancelAll();
                } catch (InterruptedException ignore) {
                    ignore.printStackTrace();
                }
            }
        });
        t.start();
        httpClient=HttpClient.getInstance();
        httpClient.post("https://api.reader.example/novel/checksms", body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                code=678;
                message="验证失败，请检查网络是否畅通";
                errorText=code+":"+message;
                t.interrupt();
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(CryptoUtil.decrypt(result));
                    code = jsonObject.optInt("code");
                    message = jsonObject.optString("message");
                    t.interrupt();
                    if (code == 200){
                        // On success the returned userid is saved under "userid" before loading is
                        // hidden. optInt stores 0 if the reply has no userid.
                        PrefsHelper.getInstance().putInt("userid",jsonObject.optInt("userid"));
                        Log.e("返回数据",jsonObject.toString());
                        // Success only hides loading.
                        handler.sendEmptyMessage(3);
                    }
                    else{
                        errorText=code+":"+message;
                        handler.sendEmptyMessage(2);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    onFailure(call, new IOException(e));
                }
            }
        });
    }

    @Override
    public void logout(Map<String, String> body) {
        // No watchdog thread is started here, so this request is never cancelled by this class.
        httpClient=HttpClient.getInstance();
        httpClient.post("https://api.reader.example/novel/bindphone", body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                code=678;
                message="绑定失败，请检查网络是否畅通";
                errorText=code+":"+message;
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(CryptoUtil.decrypt(result));
                    code = jsonObject.optInt("code");
                    message = jsonObject.optString("message");
                    if (code == 200){
                        PrefsHelper.getInstance().putInt("userid",jsonObject.optInt("userid"));
                        Log.e("返回数据",jsonObject.toString());
                        // Success stores userid the same way as checksms, then posts message 4.
                        handler.sendEmptyMessage(4);
                    }
                    else{
                        errorText=code+":"+message;
                        handler.sendEmptyMessage(2);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    onFailure(call, new IOException(e));
                }
            }
        });
    }

    @Override
    public void detachView() {
        super.detachView();
        // Queued messages are dropped, but watchdog threads that have already started keep running
        // until they finish sleeping or are interrupted.
        handler.removeCallbacksAndMessages(null);
    }
}
