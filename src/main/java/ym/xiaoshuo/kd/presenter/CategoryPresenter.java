/*
 * Fetches the category list, decrypts and parses it into female and male CategoryBean lists, and
 * hands both to a CategoryListContract view. refresh issues the request, and the callback fills
 * the lists and posts message 1 on success or message 2 on any failure. The handler reads the list
 * fields when it handles the message, so those fields are the state shared between the callback
 * and the view side.
 */
package ym.xiaoshuo.kd.presenter;

import android.os.Handler;
import android.os.Message;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import ym.xiaoshuo.kd.model.bean.CategoryBean;
import contract.CategoryListContract;
import ym.xiaoshuo.kd.ui.base.BasePresenter;
import ym.xiaoshuo.kd.util.CryptoUtil;
import ym.xiaoshuo.kd.util.HttpClient;

public class CategoryPresenter extends BasePresenter<CategoryListContract.View>
        implements CategoryListContract.Presenter {
    /**
     * Both start empty and stay empty until the first reply is parsed.
     */
    private List<CategoryBean> maleCategories = new ArrayList<>();
    private List<CategoryBean> femaleCategories = new ArrayList<>();

    private HttpClient network;


    /**
     * Message 1 passes the current list fields to the view; message 2, sent on network failure or
     * an unreadable reply, calls showLoading. Both are skipped while view is null.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (view != null) {
                if (msg.what == 1) {
                    view.showCategories(maleCategories, femaleCategories);
                }
                if (msg.what == 2) {
                    view.showLoading();
                }
            }
        }
    };

    @Override
    public void refresh() {
        network = HttpClient.getInstance();

        // The URL is fixed here rather than built from ApiUrls, and each refresh reissues the same
        // request.
        network.get("http://api.books.example/novel/booksubcategorylist.html", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Runs on the OkHttp callback thread, so it fills new lists and never changes the
                // ones already handed to the view.
                String resultStr = response.body().string();

                try {
                    // Any exception from decryption or parsing goes to the catch and sends message
                    // 2.
                    String decryptStr = CryptoUtil.decrypt(resultStr);
                    JSONObject json = new JSONObject(decryptStr);
                    // optJSONObject gives null when "result" is absent. The getJSONArray call
                    // below then throws, and the catch sends message 2.
                    JSONObject result = json.optJSONObject("result");
                    // 女性分类
                    femaleCategories = new ArrayList<>();
                    // Both lists are replaced before parsing. A failure partway leaves them partly
                    // filled, and the view is told through message 2.
                    maleCategories = new ArrayList<>();
                    // The female list is parsed first; if "female" is missing, getJSONArray throws
                    // before "male" is read, leaving both new lists empty.
                    JSONArray female = result.getJSONArray("female");
                    for (int i = 0; i < female.length(); i++) {
                        CategoryBean category = new CategoryBean();
                        JSONObject cat = female.getJSONObject(i);
                        // optInt gives 0 for a missing BookCount or SubCategoryId, so an entry
                        // with absent keys is still added.
                        category.setBookCount(cat.optInt("BookCount"));
                        category.setCategoryName(cat.optString("CategoryName"));
                        category.setSubCategoryId(cat.optInt("SubCategoryId"));
                        category.setCoverUrl(cat.optString("CoverUrl"));
                        femaleCategories.add(category);
                    }
                    // 男性分类
                    JSONArray male = result.getJSONArray("male");
                    for (int i = 0; i < male.length(); i++) {
                        CategoryBean category = new CategoryBean();
                        JSONObject cat = male.getJSONObject(i);
                        category.setBookCount(cat.optInt("BookCount"));
                        category.setCategoryName(cat.optString("CategoryName"));
                        category.setSubCategoryId(cat.optInt("SubCategoryId"));
                        category.setCoverUrl(cat.optString("CoverUrl"));
                        maleCategories.add(category);
                    }


                    // Sent only after both arrays have parsed completely.
                    handler.sendEmptyMessage(1);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(2);
                }
            }
        });
    }

}
