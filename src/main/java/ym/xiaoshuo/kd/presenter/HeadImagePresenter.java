package ym.xiaoshuo.kd.presenter;

import android.os.Handler;
import android.os.Message;

import c.ab;
import c.ac;
import c.ad;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

import contract.CommentContract;
import ym.xiaoshuo.kd.ui.base.BasePresenter;
import ym.xiaoshuo.kd.util.CryptoUtil;
import ym.xiaoshuo.kd.util.ToastUtil;

/**
 * Uploads a head image as a form together with the encrypted user id and timestamp.
 */
public class HeadImagePresenter extends BasePresenter<CommentContract.View2>
        implements CommentContract.Presenter {

    private c.y okHttpClient;
    private String errorMessage;

    /**
     * Code 1 hides loading on success. Code 2 shows errorMessage as a toast and then shows
     * loading.
     */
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
    public void postComment(String imagePath,int userId) {
        long second = System.currentTimeMillis() / 1000;
        try {
            String encodedUserId = CryptoUtil.encrypt("" + userId);
            String signString = CryptoUtil.encrypt("" + second);
            File file = new File(imagePath);
            // A new client is made on every call and kept in the field. loadComments only reaches
            // the most recent one.
            okHttpClient = new c.y();
            ac fileBody = ac.create(c.w.a("image/png"), file);
            // The image goes under the field "file" with the file name "head_image".
            c.x requestBody = new c.x.a_2()
                    .a(c.x.e)   //表单类型
                    .a("file", "head_image", fileBody)
                    .a("userid", encodedUserId)
                    .a("sign", signString)
                    .a();
            ab request = new ab.a_2()
                    .a("https://api.reader.example/Novel/UploadHeadPic")
                    .a(requestBody)
                    .d();


            okHttpClient.a(request).a(new c.f() {
                @Override
                public void onFailure(c.e call, IOException e) {
                    errorMessage = "网络请求失败，请稍后再试";
                    handler.sendEmptyMessage(2);
                }

                @Override
                public void onResponse(c.e call, ad response) throws IOException {
                    String data = response.h().string();
                    try {
                        data = CryptoUtil.decrypt(data);
                        JSONObject jo = new JSONObject(data);
                        // getInt throws when code is missing. That is caught, and no message is
                        // posted.
                        int code = jo.getInt("code");
                        if (code == 200) {
                            handler.sendEmptyMessage(1);
                        } else {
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
    public void loadComments() {
        // Does nothing before the first postComment call.
        if(okHttpClient != null){
            okHttpClient.u().d();
        }
    }
}
