/*
 * Sends a nickname change for the stored user ID, with each form value encrypted and a seconds
 * timestamp sent as sign, and reacts to the decrypted reply. Code 200 saves the nickname in
 * preferences and hides loading; any other code passes the server's message to showResult. A
 * network failure posts showLoading. Results reach the view through a Handler on the looper of the
 * thread that created the presenter.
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

import ym.xiaoshuo.app.ApiUrls;
import contract.NicknameContract;
import ym.xiaoshuo.kd.ui.base.BasePresenter;
import ym.xiaoshuo.kd.util.CryptoUtil;
import ym.xiaoshuo.kd.util.HttpClient;
import ym.xiaoshuo.kd.util.PrefsHelper;

public class NicknamePresenter extends BasePresenter<NicknameContract.View> implements NicknameContract.Presenter {
    private HttpClient httpClient;
    /**
     * Written on the callback thread just before message 3, then read by the handler.
     */
    private String errorMessage;
    private PrefsHelper prefs;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (view != null) {
                if (msg.what == 1) {
                    view.hideLoading();
                }
                if (msg.what == 2) {
                    view.showLoading();
                }
                if (msg.what == 3) {
                    view.showResult(errorMessage);
                }
            }
        }
    };

    @Override
    public void changeNickname(final String nickname) {
        httpClient = HttpClient.getInstance();
        prefs = PrefsHelper.getInstance();
        // Milliseconds divided by 1000 and truncated to whole seconds.
        final long unixTime = System.currentTimeMillis() / 1000L;
        // Reads the user ID stored under "ID", or 0 when none is stored.
        int userId = prefs.getInt("ID", 0);
        Map<String, String> params = new HashMap<>();
        // every request parameter is sent encrypted
        try {
            params.put("uid", CryptoUtil.encrypt("" + userId));
            params.put("nname", CryptoUtil.encrypt(nickname));
            params.put("sign", CryptoUtil.encrypt("" + unixTime));
        } catch (Exception e) {
            e.printStackTrace();
        }

        httpClient.post(ApiUrls.CHANGE_NICK_NAME_URL, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException exception) {
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                try {
                    String xd = CryptoUtil.decrypt(result);
                    JSONObject object = new JSONObject(xd);
                    int code = object.optInt("code");
                    if (code == 200) {
                        // The nickname is only stored after the server accepts it; prefs was
                        // assigned before the request was sent.
                        prefs.put("NickName", nickname);
                        handler.sendEmptyMessage(1);
                    } else {
                        errorMessage = object.optString("message");
                        handler.sendEmptyMessage(3);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
