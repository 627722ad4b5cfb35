/*
 * Handles phone login by SMS code. requestSmsCode posts the caller's map as given, while login
 * encrypts the phone, the code, the stored sex, a timestamp sign and fixed app fields before
 * posting. Both callbacks decrypt the answer, read code and message, and tell the view through one
 * Handler. A code 200 login stores the profile in PrefsHelper. When the server shelf count is 0,
 * it also records each locally collected book and syncs the cache. detachView clears pending
 * messages.
 */
package ym.xiaoshuo.kd.presenter;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import ym.xiaoshuo.kd.model.bean.ChapterRecord;
import ym.xiaoshuo.kd.model.bean.CollBookBean;
import ym.xiaoshuo.kd.model.local.BookRecordManager;
import contract.PhoneLoginContract;
import ym.xiaoshuo.kd.ui.base.BasePresenter;
import ym.xiaoshuo.kd.util.CacheManager;
import ym.xiaoshuo.kd.util.CryptoUtil;
import ym.xiaoshuo.kd.util.HttpClient;
import ym.xiaoshuo.kd.util.PrefsHelper;

public class LoginPresenter extends BasePresenter<PhoneLoginContract.View>
        implements PhoneLoginContract.Presenter {

    private final String TAG = "LoginPresenter";
    private PrefsHelper prefs;
    private HttpClient httpHelper;
    /**
     * Text shown by message 2. Each failure path sets it just before posting.
     */
    private String errorMessage;
    /**
     * errorText and errorCode hold the last server message and code read by either request.
     */
    private String errorText;
    private int errorCode;

    /**
     * Message codes: 1 shows the login success, 2 shows errorMessage, and 3 shows that the SMS
     * code was sent. Messages are ignored while no view is attached.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (view != null) {
                if (msg.what == 1) {
                    view.showLoginSuccess();
                }

                if (msg.what == 2) {
                    view.showError(errorMessage);
                }
                if (msg.what == 3) {
                    view.showSmsCodeSent();
                }
            }

        }
    };

    /**
     * Posts the caller's map unchanged. Unlike login, no field is encrypted here, so the map
     * must already be in the form the server expects.
     */
    @Override
    public void requestSmsCode(Map<String, String> data) {

        prefs = PrefsHelper.getInstance();

        httpHelper = HttpClient.getInstance();
        httpHelper.post("https://api.reader.example/novel/sendsms", data, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                errorMessage = "获取验证码失败，请检查网络设置";
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String data = response.body().string();
                try {
                    // optInt and optString give 0 and an empty string when keys are missing. So a
                    // decrypted object without them falls to the last branch and shows "0:".
                    JSONObject jo = new JSONObject(CryptoUtil.decrypt(data));
                    errorCode = jo.optInt("code");
                    errorText = jo.optString("message");
                    if(errorCode == 200){
                        handler.sendEmptyMessage(3);
                    }else if(errorCode == 437){
                        errorText = "短信有效期3分钟，请过后获取";
                        errorMessage = errorCode + ":" + errorText;
                        handler.sendEmptyMessage(2);
                    }else{
                        errorMessage = errorCode + ":" + errorText;
                        handler.sendEmptyMessage(2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A decrypt or parse failure is routed to onFailure, so the user sees the same
                    // network text as for a failed request, not the cause.
                    onFailure(call, new IOException(e));
                }
            }
        });

    }


    @Override
    public void login(String phone, String smsCode) {
        prefs = PrefsHelper.getInstance();
        // Seconds since the epoch, encrypted below as sign.
        long second = System.currentTimeMillis() / 1000;
        String ostype = null;
        String acid = null;
        String appver = null;
        String packageName = null;
        String gender = null;
        String codeString = null;
        String userPhone = null;
        // -10 remains only if an encrypt call throws before the preference is read.
        int sex = -10;
        String sign = null;
        try {
            userPhone = CryptoUtil.encrypt(phone);
            codeString = CryptoUtil.encrypt(smsCode);
            sign = CryptoUtil.encrypt("" + second);
            // Sex defaults to 2 when UserSex was never stored.
            sex = prefs.getInt("UserSex", 2);

            gender = CryptoUtil.encrypt("" + sex);
            appver = CryptoUtil.encrypt("1.0.0");
            ostype = CryptoUtil.encrypt("2");
            packageName = CryptoUtil.encrypt("ym.xiaoshuo.kd");

            acid = CryptoUtil.encrypt("8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If an encrypt call throws, that value and all after it stay null, and the map is still
        // posted with them.
        Map<String, String> data = new HashMap<>();
        data.put("pn",userPhone);
        data.put("code",codeString);
        data.put("gender",gender);
        data.put("appver", appver);
        data.put("ostype", ostype);
        data.put("packagename", packageName);
        data.put("acid", acid);
        data.put("sign", sign);

        httpHelper = HttpClient.getInstance();
        httpHelper.post("https://api.reader.example/novel/PhoneQuickLogin", data, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                errorMessage = "登录请求失败，请检查网络设置";
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String data = response.body().string();
                try {

                    JSONObject jo = new JSONObject(CryptoUtil.decrypt(data));
                    errorCode = jo.optInt("code");
                    errorText = jo.optString("message");

                    // getInt and getString throw on a missing key. The catch then stops the
                    // remaining writes, is_login is not yet set, and the failure is shown.
                    if(errorCode == 200){
                        // optJSONObject gives null for a missing result. output.toString() then
                        // throws, and the catch reports it as a failure.
                        JSONObject  output = jo.optJSONObject("result");
                        Log.e("1111",output.toString());
                        prefs.putInt("LoginType",1);
                        prefs.putInt("ID",output.getInt("ID"));
                        prefs.putString("NickName",output.getString("NickName"));
                        prefs.putString("HeadPicUrl",output.optString("HeadPicUrl"));
                        prefs.putInt("TotalCoin",output.getInt("TotalCoin"));
                        prefs.putInt("BookCoin",output.getInt("BookCoin"));
                        prefs.putString("UserTel",output.getString("Tel"));
                        prefs.putInt("Uncompleted",output.getInt("Uncompleted"));
                        prefs.putInt("IsNewUser",output.getInt("IsNewUser"));
                        int bookcount = output.getInt("BookShelvesCount");
                        // is_login is set only after every profile field read with getInt or
                        // getString has been stored.
                        prefs.putBoolean("is_login",true);
                        // An empty server shelf gets the locally collected books
                        if(bookcount == 0){
                            // Each locally collected book gets a chapter record at chapter 0 and
                            // page position 0, then CacheManager syncs. With no local books, the
                            // sync is skipped.
                            List<CollBookBean> lists = BookRecordManager.getInstance().getCollBooks();
                            if(lists != null && lists.size() > 0){
                                for(int i = 0; i < lists.size(); i++){
                                    CollBookBean collBookBean = lists.get(i);
                                    String bookId = collBookBean.getId();
                                    ChapterRecord chapterRecord = new ChapterRecord();
                                    chapterRecord.setBookId(bookId);
                                    chapterRecord.setChapter(0);
                                    chapterRecord.setPagePos(0);
                                    BookRecordManager.getInstance().saveChapterRecord(chapterRecord);
                                }
                                CacheManager.getInstance().sync();
                            }
                        }
                        // Message 1 is posted whether or not the shelf step added anything.
                        handler.sendEmptyMessage(1);

                    }else if(errorCode == 408){
                        errorMessage = "用户名或密码错误";
                        handler.sendEmptyMessage(2);
                    }else{
                        errorMessage = errorCode + ":" + errorText;
                        handler.sendEmptyMessage(2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Errors thrown by the profile or shelf steps also end here and are shown with
                    // the network failure text.
                    onFailure(call, new IOException(e));
                }
            }
        });
    }


    @Override
    public void detachView() {
        super.detachView();
        // Dropping queued messages keeps replies that are already posted from reaching a detached
        // view. handleMessage's null check covers messages posted after this.
        handler.removeCallbacksAndMessages(null);
    }
}
