/*
 * Loads four book lists for one category and shows up to three random books from each.
 * loadCategory issues four requests without waiting between them. They differ only in the third
 * argument to getSubCategoryBookListUrl, 1 to 4, and all ask for page 1. Each callback decrypts
 * its reply, parses it into its own field, trims it with randomPick and posts its own code.
 * Replies can arrive in any order, so each section updates on its own, and any failed request
 * posts 5 to show loading.
 */
package ym.xiaoshuo.kd.presenter;

import android.os.Handler;
import android.os.Message;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

import ym.xiaoshuo.app.ApiUrls;
import ym.xiaoshuo.kd.model.bean.Book;
import contract.CategoryContract;
import ym.xiaoshuo.kd.ui.base.BasePresenter;
import ym.xiaoshuo.kd.util.CryptoUtil;
import ym.xiaoshuo.kd.util.HttpClient;

public class RecommendPresenter extends BasePresenter<CategoryContract.View> implements CategoryContract.Presenter {
    /**
     * Each of the four lists is filled by one request and then replaced by the result of
     * randomPick.
     */
    private List<Book> hotList = new ArrayList<>();
    private List<Book> newList = new ArrayList<>();
    private List<Book> finishedList = new ArrayList<>();
    private List<Book> freeList = new ArrayList<>();
    private HttpClient httpClient;
    /**
     * Code 1 passes hotList to showNew and code 2 passes newList to showHot; codes 3 and 4 pass
     * finishedList and freeList.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (view != null) {
                if (msg.what == 1) {
                    view.showNew(hotList);
                }
                if (msg.what == 2) {
                    view.showHot(newList);
                }
                if (msg.what == 3) {
                    view.showFinished(finishedList);
                }
                if (msg.what == 4) {
                    view.showOther(freeList);
                }
                if (msg.what == 5) {
                    view.showLoading();
                }
            }
        }
    };

    @Override
    public void loadCategory(int sort, int category) {
        httpClient = HttpClient.getInstance();
        // The same URL builder as the paged feed, with sort and category in its first two slots,
        // list type 1 and page 1.
        httpClient.get(ApiUrls.getSubCategoryBookListUrl(sort, category, 1, 1), new Callback() {
            public void onFailure(Call arg0, IOException arg1) {
                // Each of the four failures posts 5 separately, so showLoading can be called up to
                // four times.
                handler.sendEmptyMessage(5);
            }

            public void onResponse(Call arg0, Response arg1) throws IOException {
                String respons = arg1.body().string();
                try {
                    String str = CryptoUtil.decrypt(respons);
                    JSONObject jsonObject = new JSONObject(str);
                    // Cleared only after the reply is decrypted and parsed, so a bad reply leaves
                    // the previous list intact.
                    hotList.clear();
                    JSONArray jsonArray = jsonObject.optJSONArray("result");
                    // Without a result array nothing is posted and this section keeps its previous
                    // content.
                    if (jsonArray != null) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject oj = jsonArray.getJSONObject(i);
                            Book info = new Book();

                            info.setBookId(oj.optString("BookId"));
                            info.setName(oj.optString("Name"));
                            info.setAuthorName(oj.optString("AuthorName"));
                            info.setIntro(oj.optString("Intro"));
                            info.setCover(oj.optString("BookPic"));
                            info.setSubCategoryName(oj.optString("SubCategoryName"));
                            hotList.add(info);
                        }
                        // With 10 books, 3 distinct ones are picked at random; with 2 books, the
                        // same list is kept in its original order.
                        hotList = randomPick(hotList, 3);
                        handler.sendEmptyMessage(1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Same parsing as above for list type 2, stored in newList and posted as 2.
        httpClient.get(ApiUrls.getSubCategoryBookListUrl(sort, category, 2, 1), new Callback() {
            public void onFailure(Call arg0, IOException arg1) {
                handler.sendEmptyMessage(5);
            }

            public void onResponse(Call arg0, Response arg1) throws IOException {
                String respons = arg1.body().string();
                try {
                    String str = CryptoUtil.decrypt(respons);
                    JSONObject jsonObject = new JSONObject(str);
                    newList.clear();
                    JSONArray jsonArray = jsonObject.optJSONArray("result");
                    if (jsonArray != null) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject oj = jsonArray.getJSONObject(i);
                            Book info = new Book();

                            info.setBookId(oj.optString("BookId"));
                            info.setName(oj.optString("Name"));
                            info.setAuthorName(oj.optString("AuthorName"));
                            info.setIntro(oj.optString("Intro"));
                            info.setCover(oj.optString("BookPic"));
                            info.setSubCategoryName(oj.optString("SubCategoryName"));
                            newList.add(info);
                        }
                        newList = randomPick(newList, 3);
                        handler.sendEmptyMessage(2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // List type 3, stored in finishedList and posted as 3.
        httpClient.get(ApiUrls.getSubCategoryBookListUrl(sort, category, 3, 1), new Callback() {
            public void onFailure(Call arg0, IOException arg1) {
                handler.sendEmptyMessage(5);
            }

            public void onResponse(Call arg0, Response arg1) throws IOException {
                String respons = arg1.body().string();
                try {
                    String str = CryptoUtil.decrypt(respons);
                    JSONObject jsonObject = new JSONObject(str);
                    finishedList.clear();
                    JSONArray jsonArray = jsonObject.optJSONArray("result");
                    if (jsonArray != null) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject oj = jsonArray.getJSONObject(i);
                            Book info = new Book();

                            info.setBookId(oj.optString("BookId"));
                            info.setName(oj.optString("Name"));
                            info.setAuthorName(oj.optString("AuthorName"));
                            info.setIntro(oj.optString("Intro"));
                            info.setCover(oj.optString("BookPic"));
                            info.setSubCategoryName(oj.optString("SubCategoryName"));
                            finishedList.add(info);
                        }
                        finishedList = randomPick(finishedList, 3);
                        handler.sendEmptyMessage(3);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // List type 4, stored in freeList and posted as 4.
        httpClient.get(ApiUrls.getSubCategoryBookListUrl(sort, category, 4, 1), new Callback() {
            public void onFailure(Call arg0, IOException arg1) {
                handler.sendEmptyMessage(5);
            }

            public void onResponse(Call arg0, Response arg1) throws IOException {
                String respons = arg1.body().string();
                try {
                    String str = CryptoUtil.decrypt(respons);
                    JSONObject jsonObject = new JSONObject(str);
                    freeList.clear();
                    JSONArray jsonArray = jsonObject.optJSONArray("result");
                    if (jsonArray != null) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject oj = jsonArray.getJSONObject(i);
                            Book info = new Book();

                            info.setBookId(oj.optString("BookId"));
                            info.setName(oj.optString("Name"));
                            info.setAuthorName(oj.optString("AuthorName"));
                            info.setIntro(oj.optString("Intro"));
                            info.setCover(oj.optString("BookPic"));
                            info.setSubCategoryName(oj.optString("SubCategoryName"));
                            freeList.add(info);
                        }
                        freeList = randomPick(freeList, 3);
                        handler.sendEmptyMessage(4);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // Picks count distinct random items; a list smaller than count is returned unchanged.
    public List randomPick(List<Book> list, int count) {
        // Unlike the shelf presenter's copy, this version is an instance method over Book, but the
        // rules are the same. Any list of fewer than count items is returned as it is, even an
        // empty one.
        if (list.size() < count) {
            return list;
        }
        Random rand = new Random();
        List checkList = new ArrayList();
        List randoms = new ArrayList();
        // Repeated indexes are redrawn through i--. Because count is at most the list size, the
        // loop ends once count distinct indexes are found: with size 3 and count 3, it keeps
        // drawing until all three appear.
        for (int i = 0; i < count; i++) {
            int num = rand.nextInt(list.size());
            if (!checkList.contains(num + "")) {
                checkList.add(num + "");
                randoms.add(list.get(num));
            } else {
                i--;
            }
        }
        return randoms;
    }
}
