/*
 * Fetches the user's profile, stores its fields in preferences and tells the view whether the load
 * worked. loadUserInfo encrypts the user ID and a time sign, starts a watchdog thread that cancels
 * through the shared HttpClient after 4999 ms, then posts the request. Either callback interrupts
 * the watchdog, and the handler relays success as message 1 or failure as message 2. The profile
 * values go only into preferences; the handler passes none of them to the view.
 */
package ym.xiaoshuo.kd.presenter;

import android.os.Handler;
import android.os.Message;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import contract.UserInfoContract;
import ym.xiaoshuo.kd.ui.base.BasePresenter;
import ym.xiaoshuo.kd.util.CryptoUtil;
import ym.xiaoshuo.kd.util.HttpClient;
import ym.xiaoshuo.kd.util.PrefsHelper;

public class UserInfoPresenter extends BasePresenter<UserInfoContract.View> implements UserInfoContract.Presenter {
    private final String tag = "UserPresenter";
    private HttpClient http;
    private PrefsHelper prefs;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (view != null) {
                if (msg.what == 1) {
                    view.showUserInfo();
                }
                if (msg.what == 2) {
                    view.showLoadFailed();
                }
            }
        }
    };

    @Override
    public void loadUserInfo() {
        http = HttpClient.getInstance();
        prefs = PrefsHelper.getInstance();
        long unixTime = System.currentTimeMillis() / 1000;
        // Both stay null if encryption throws, and the map is then sent with null values.
        String sign = null;
        String uid = null;

        try {
            uid = CryptoUtil.encrypt(prefs.getInt("ID", 0) + "");
            sign = CryptoUtil.encrypt(unixTime + "");

        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("sign", sign);

        // cancels the request if it has not finished after about five seconds
        final Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // An interrupt during the sleep throws InterruptedException, which skips the
                    // cancel call.
                    Thread.sleep(4999);
                    http.cancel();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        t.start();

        http.post("https://api.novel.example/Novel/UserInfo", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Stops the watchdog before reporting failure.
                t.interrupt();
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                try {
                    String json = CryptoUtil.decrypt(result);
                    JSONObject jObj = new JSONObject(json);
                    // Reached only after the body decrypts and parses, so an exception before it
                    // leaves the watchdog running until its cancel.
                    t.interrupt();
                    int code = jObj.optInt("code");
                    if (code == 200) {
                        JSONObject obj = jObj.optJSONObject("data");
                        // getString and getInt throw on a missing field, which skips the remaining
                        // writes and the message; HeadPicUrl uses optString, so its absence stores
                        // "".
                        prefs.putString("NickName", obj.getString("NickName"));
                        prefs.putString("HeadPicUrl", obj.optString("HeadPicUrl"));
                        prefs.putInt("TotalCoin", obj.getInt("TotalCoin"));
                        prefs.putInt("BookCoin", obj.getInt("BookCoin"));
                        prefs.putInt("Uncompleted", obj.getInt("Uncompleted"));
                        handler.sendEmptyMessage(1);
                    } else {
                        handler.sendEmptyMessage(2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void detachView() {
        super.detachView();
        // Drops queued messages so a response arriving after detach does not reach the view.
        handler.removeCallbacksAndMessages(null);
    }
}
