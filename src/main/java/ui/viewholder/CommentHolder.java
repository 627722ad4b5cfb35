/*
 * Binds a CommentBean to a comment row and sends a like request when the like button is tapped. On
 * a tap, the stored login flag is checked first. Then the user id, book id, comment id and current
 * time are encrypted with CryptoUtil and posted through HttpClient. The callback decrypts the
 * reply, and the outcome reaches the views through the handler by message code: 1 for liked, 3 for
 * unliked, and 2 for an error whose text is left in errorMsg.
 */
package ui.viewholder;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;
import java.util.Map;

import org.json.JSONObject;

import ym.xiaoshuo.app.R;
import ym.xiaoshuo.kd.model.bean.CommentBean;
import adapter.BaseViewHolder;
import ym.xiaoshuo.kd.util.CryptoUtil;
import ym.xiaoshuo.kd.util.HttpClient;
import ym.xiaoshuo.kd.util.PrefsHelper;
import ym.xiaoshuo.kd.util.ToastUtil;

public class CommentHolder extends BaseViewHolder<CommentBean> {

    private ImageView avatarView;
    private TextView userNameView;
    private TextView contentView;
    private TextView publishTimeView;
    private TextView goodCountView;
    private LinearLayout goodCountBtn;

    /**
     * Written by the network callback just before each message 2 is sent, and read when the
     * handler shows that message.
     */
    private String errorMsg = null;


    @Override
    public void initViews() {
        this.avatarView = findView(R.id.user_head_pic);
        this.userNameView = findView(R.id.user_name);
        this.contentView = findView(R.id.user_comtent);
        this.publishTimeView = findView(R.id.user_publish_time);
        this.goodCountView = findView(R.id.comment_good_count);
        this.goodCountBtn = findView(R.id.good_count_btn);
        // The row takes the list's width, so a comment is not wrapped into a narrow column.
        getRootView().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void bindData(final CommentBean data, int position) {
        Glide.with(getContext())
                .load(data.getAvatar())
                .apply(RequestOptions.circleCropTransform())
                .apply(RequestOptions.placeholderOf(R.drawable.ic_user_head))
                .into(avatarView);
        userNameView.setText(data.getUserName());
        contentView.setText(data.getContent());
        publishTimeView.setText(data.getTime());
        // Concatenation turns the int into text. Passing the int alone to setText would treat it
        // as a string resource id.
        goodCountView.setText("" + data.getGoodCount());
        // A new listener is set on each bind and captures this bind's data, so a reused row likes
        // the comment it now shows.
        goodCountBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrefsHelper helper = PrefsHelper.getInstance();
                if (helper.getBoolean("is_login", false)) {
                    // Seconds since the epoch, sent encrypted as sign.
                    long time = System.currentTimeMillis() / 1000;
                    try {
                        // A missing ID preference gives 0, which is still encrypted and sent.
                        String userId = CryptoUtil.encrypt(helper.getInt("ID", 0) + "");
                        String bookId = CryptoUtil.encrypt(data.getBookId());
                        String commentId = CryptoUtil.encrypt(data.getId() + "");
                        String sign = CryptoUtil.encrypt(time + "");
                        Map<String, String> params = new ArrayMap<>();
                        params.put("userid", userId);
                        params.put("bookid", bookId);
                        params.put("commentid", commentId);
                        params.put("sign", sign);
                        HttpClient.getInstance().request("https://api.example/novel/commentdigg", params, new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                errorMsg = "请求失败，请稍后再试";
                                handler.sendEmptyMessage(2);
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                // The body is read as one string and decrypted before JSON
                                // parsing. A failure to decrypt, a parse error or a missing code
                                // key falls into the catch and becomes message 2.
                                String responseBody = response.body().string();
                                try {
                                    JSONObject resObj = new JSONObject(CryptoUtil.decrypt(responseBody));
                                    // Code 200 counts as a like, and the shown count becomes the
                                    // bound count plus one, for example 7 shows 8. The bean's
                                    // count is never changed, so the result is always relative to
                                    // the bound value.
                                    if (resObj.getInt("code") == 200) {
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("goodCount", data.getGoodCount() + 1);
                                        Message message = new Message();
                                        message.what = 1;
                                        message.setData(bundle);
                                        handler.sendMessage(message);
                                    } else if (resObj.getInt("code") == 460) {
                                        // Code 460 counts as unliking: the shown count returns to
                                        // the bound value, for example from 8 back to 7.
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("goodCount",  data.getGoodCount());
                                        Message message = new Message();
                                        message.what = 3;
                                        message.setData(bundle);
                                        handler.sendMessage(message);
                                    } else {
                                        // Any other code shows the server's own message text.
                                        errorMsg = resObj.getString("message");
                                        handler.sendEmptyMessage(2);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    errorMsg = "请求失败，请稍后再试";
                                    handler.sendEmptyMessage(2);
                                }
                            }
                        });
                    } catch (Exception e) {
                        // Errors from encryption or from starting the request are only printed,
                        // and no toast appears for them.
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.show("请先登录!");
                }
            }
        });
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.item_bookdetail_comment;
    }

    @Override
    public void setEditMode(int editMode) {

    }

    /**
     * The no-argument Handler binds to the Looper of the thread that creates this holder, so
     * messages sent from the network callback are handled on that thread.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            //点赞成功
            if (msg.what == 1) {
                // The new count travels in the message Bundle under goodCount, not in data.
                goodCountView.setText("" + msg.getData().getInt("goodCount"));
                ToastUtil.show("点赞成功");
            }
            //失败
            if (msg.what == 2) {
                ToastUtil.show(errorMsg);
            }
            //取消点赞
            if (msg.what ==3){
                goodCountView.setText("" + msg.getData().getInt("goodCount"));
                ToastUtil.show("取消点赞");
            }
        }
    };
}
