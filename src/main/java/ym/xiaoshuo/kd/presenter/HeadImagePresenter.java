/*
 * Uploads a local image file as the user's head picture in a multipart POST, with the user id and
 * the current Unix second each encrypted by CryptoUtil. The answer is decrypted and its code
 * checked. Code 200 posts message 1, which hides loading. Another code, or a network failure,
 * stores a text in errorMessage and posts message 2, which toasts it and shows the error state.
 * cancelUpload cancels calls on the client from the latest upload.
 */
package ym.xiaoshuo.kd.presenter;

import android.os.Handler;
import android.os.Message;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

import contract.HeadImageContract;
import ym.xiaoshuo.kd.ui.base.BasePresenter;
import ym.xiaoshuo.kd.util.CryptoUtil;
import ym.xiaoshuo.kd.util.HttpClient;
import ym.xiaoshuo.kd.util.ToastUtil;

public class HeadImagePresenter extends BasePresenter<HeadImageContract.View>
        implements HeadImageContract.Presenter {

    private OkHttpClient okHttpClient;
    /**
     * Written on the callback thread just before message 2 is posted, and read by the handler when
     * that message runs.
     */
    private String errorMessage;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (view != null) {
                if (msg.what == 1) {
                    view.hideLoading();
                }
                if (msg.what == 2) {
                    ToastUtil.show(errorMessage);
                    view.showLoading();
                }
            }
        }
    };

    @Override
    public void uploadHeadImage(String imagePath,int userId) {
        // Whole seconds since the epoch, for example 12345678 ms becomes 12345. It is encrypted
        // and sent as the sign field.
        long second = System.currentTimeMillis() / 1000;
        try {
            String encodedUserId = CryptoUtil.encrypt("" + userId);
            String signString = CryptoUtil.encrypt("" + second);
            File file = new File(imagePath);
            // A new client is made on every call and kept in the field. cancelUpload only reaches
            // the most recent one.
            okHttpClient = new OkHttpClient();
            // The part is labelled image/png with the fixed file name head_image, whatever the
            // file holds. The file is read when the request body is written.
            RequestBody fileBody = RequestBody.create(MediaType.parse("image/png"), file);
            MultipartBody requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)   //表单类型
                    .addFormDataPart("file", "head_image", fileBody)
                    .addFormDataPart("userid", encodedUserId)
                    .addFormDataPart("sign", signString)
                    .build();
            // The endpoint goes through HttpClient.toServerUrl before the request is built.
            Request request = new Request.Builder()
                    .url(HttpClient.toServerUrl("https://api.reader.example/Novel/UploadHeadPic"))
                    .post(requestBody)
                    .build();


            // enqueue returns at once, and the callback runs on an OkHttp thread, so results reach
            // the view only through the handler.
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    errorMessage = "网络请求失败，请稍后再试";
                    handler.sendEmptyMessage(2);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String data = response.body().string();
                    try {
                        data = CryptoUtil.decrypt(data);
                        JSONObject jo = new JSONObject(data);
                        int code = jo.getInt("code");
                        if (code == 200) {
                            handler.sendEmptyMessage(1);
                        } else {
                            // On a non-200 code, the server's own message is what the toast shows.
                            errorMessage = jo.getString("message");
                            handler.sendEmptyMessage(2);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void cancelUpload() {
        // Does nothing before the first uploadHeadImage call.
        if(okHttpClient != null){
            // cancelAll cancels both queued and running calls of this client. A cancelled call
            // reports through onFailure, which posts message 2.
            okHttpClient.dispatcher().cancelAll();
        }
    }
}
