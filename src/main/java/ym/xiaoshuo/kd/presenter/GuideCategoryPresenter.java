/*
 * Loads the category recommendations for the guide screen. One request fetches both the female and
 * the male lists, and the first six entries of each are parsed into CategoryBean objects. The two
 * lists are kept in fields and act as a cache: loadRecommend shows a full list directly and calls
 * fetchCategories only when that list holds fewer than six items. The callback fills both lists
 * off the main thread and posts message 1 with the sex in a Bundle, and handler reads the sex back
 * to pick the list. Message 2 shows loading after a network failure.
 */
package ym.xiaoshuo.kd.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import ym.xiaoshuo.kd.model.bean.CategoryBean;
import contract.RecommendContract;
import ym.xiaoshuo.kd.ui.base.BasePresenter;
import ym.xiaoshuo.kd.util.CryptoUtil;
import ym.xiaoshuo.kd.util.HttpClient;

public class GuideCategoryPresenter extends BasePresenter<RecommendContract.View> implements RecommendContract.Presenter {

    private HttpClient httpClient;
    private List<CategoryBean> maleCategories = new ArrayList<>();
    private List<CategoryBean> femaleCategories = new ArrayList<>();
    private Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            if (view != null){
                if (msg.what == 1){//成功
                    // sex 1 selects femaleCategories and 2 selects maleCategories. Any other
                    // value, including the 0 sent for other sexes, shows nothing, even though both
                    // lists were filled.
                    int sex = msg.getData().getInt("sex");
                    if (sex == 1) {
                        view.showRecommend(femaleCategories);
                    } else if (sex == 2) {
                        view.showRecommend(maleCategories);
                    }
                }
                if (msg.what == 2){
                    view.showLoading();
                }
            }
        }
    };

    @Override
    public void loadRecommend(int sex) {
        // a complete set of six categories is reused instead of being fetched again
        if (sex == 1) {
            if (femaleCategories.size() == 6) {
                // On this cached path no request is made, and the view is called at once on the
                // caller's thread instead of through handler.
                view.showRecommend(femaleCategories);
            } else {
                fetchCategories(sex);
            }
        } else if (sex == 2) {
            if (maleCategories.size() == 6) {
                view.showRecommend(maleCategories);
            } else {
                fetchCategories(sex);
            }
        } else {
            fetchCategories(0);
        }
    }

    /**
     * sex is final so the callback can copy it into the message. The request URL does not depend
     * on it.
     */
    private void fetchCategories(final int sex) {
        httpClient = HttpClient.getInstance();
        httpClient.get("http://api.novelapp.example/novel/booksubcategorylist.html", new Callback() {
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
                    // optJSONObject gives null when "result" is missing. The next getJSONArray
                    // then throws into the catch, which only logs.
                    JSONObject result1 = object.optJSONObject("result");
                    // Both lists are cleared before parsing. If a reply fails midway, for example
                    // with fewer than six female entries, the lists are left with fewer than six
                    // items and no message is sent, so the next loadRecommend fetches again.
                    femaleCategories.clear();
                    maleCategories.clear();
                    JSONArray array = result1.getJSONArray("female");
                    // Exactly six entries are read from each array, and any further entries are
                    // ignored.
                    for (int i = 0; i < 6; i++) {
                        CategoryBean categoryBean = new CategoryBean();
                        JSONObject jsonObject = array.getJSONObject(i);
                        categoryBean.setBookCount(jsonObject.optInt("BookCount"));
                        categoryBean.setCategoryName(jsonObject.optString("CategoryName"));
                        categoryBean.setSubCategoryId(jsonObject.optInt("SubCategoryId"));
                        categoryBean.setCoverUrl(jsonObject.optString("CoverUrl"));
                        femaleCategories.add(categoryBean);
                    }
                    JSONArray array1 = result1.getJSONArray("male");
                    for (int i = 0; i < 6; i++) {
                        CategoryBean categoryBean = new CategoryBean();
                        JSONObject jsonObject = array1.getJSONObject(i);
                        categoryBean.setBookCount(jsonObject.optInt("BookCount"));
                        categoryBean.setCategoryName(jsonObject.optString("CategoryName"));
                        categoryBean.setSubCategoryId(jsonObject.optInt("SubCategoryId"));
                        categoryBean.setCoverUrl(jsonObject.optString("CoverUrl"));
                        maleCategories.add(categoryBean);
                    }

                    Bundle bundle = new Bundle();
                    bundle.putInt("sex", sex);
                    Message message = new Message();
                    message.what = 1;
                    message.setData(bundle);
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
