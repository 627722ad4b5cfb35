/*
 * Presenter for the reading screen that talks to a remote API and reports results to a
 * ReaderContract view. Every request encrypts its parameters with CryptoUtil and decrypts the
 * reply before parsing it as JSON. Replies come back on OkHttp callback threads, so each result is
 * turned into a message code on the shared handler, which calls the view on the handler's thread.
 * The shared chapter list is rebuilt by each chapter-list reply and read by messages 2 and 8. A
 * successful payment in loadBookPage calls onLoadResultWithCode, which reloads the chapter list so
 * the view gets fresh VIP flags.
 */
package ym.xiaoshuo.kd.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ym.xiaoshuo.app.ApiUrls;
import ym.xiaoshuo.kd.model.local.BookRecordManager;
import ym.xiaoshuo.kd.model.bean.BookChapterBean;
import ym.xiaoshuo.kd.model.bean.ChapterContent;
import ym.xiaoshuo.kd.model.bean.ChapterInfo;
import contract.ReaderContract;
import ym.xiaoshuo.kd.ui.base.BasePresenter;
import ym.xiaoshuo.kd.util.ChapterUtil;
import ym.xiaoshuo.kd.util.CryptoUtil;
import ym.xiaoshuo.kd.util.HttpClient;
import ym.xiaoshuo.kd.util.PrefsHelper;
import ym.xiaoshuo.kd.widget.page.ChapterCategory;

/**
 * Requests run asynchronously, and their callbacks only post handler messages, so the view is
 * never touched directly from a network thread.
 */
public class ReadPresenter extends BasePresenter<ReaderContract.View> implements ReaderContract.Presenter {
    private static final String TAG = "ReadPresenter";
    /**
     * Both fields are reassigned from their singletons at the start of each request method, so
     * their values before the first request are never used.
     */
    private PrefsHelper prefs;
    private HttpClient httpClient;
    /**
     * Written on the OkHttp callback thread and read on the handler's thread when message 2 or 8
     * arrives; each chapter-list reply assigns a new list instead of clearing this one.
     */
    private List<BookChapterBean> chapters = new ArrayList<>();
    /**
     * Message codes: 1 show loading, 2 show chapters, 3 show the pay options in msg.obj, 5 show
     * settings, 6 hide settings, 7 hide loading, 8 show chapters with the buyType from the message
     * data. Codes not listed here are ignored.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after the view has detached are dropped here instead of
            // throwing.
            if (view!=null){
                if (msg.what==1){
                   view.showLoading3();
                }
                if (msg.what==2){
                    view.showChapters(chapters);
                }
                if (msg.what==3){
                    view.showBookmarks((List<ChapterInfo>) msg.obj);
                }
                if (msg.what==5){
                    view.showSettings();
                }
                if (msg.what==6){
                    view.hideSettings();
                }
                if (msg.what==7){
                    view.hideLoading3();
                }
                if (msg.what==8){
                    // The bundle is the one built in onLoadResultWithCode and passed unchanged
                    // through requestChapters.
                    Bundle bundle=msg.getData();
                    int buyType=bundle.getInt("buyType");
                    view.showChaptersAt(chapters,buyType);
                }
            }
        }
    };

    @Override
    public void onLoadResult(boolean isSerial, String bookId) {
        // A null bundle makes the reply post message 2, which shows the chapters without a
        // buyType.
        requestChapters(isSerial,bookId,null);
    }

    @Override
    public void onLoadResultWithCode(boolean isSerial, String bookId, int buyType) {
        // The buyType travels in a Bundle so that the reply posts message 8 and the view receives
        // it along with the list.
        Bundle bundle=new Bundle();
        bundle.putInt("buyType",buyType);
        requestChapters(isSerial,bookId,bundle);
    }

    /**
     * Fetches the chapter list for bookId and rebuilds the shared chapters list from the reply;
     * bundle chooses between message 2 (null) and message 8 (non-null).
     */
    private void requestChapters(final boolean isSerial, final String bookId, final Bundle bundle) {
        String url=null;
        String uid=null;
        prefs= PrefsHelper.getInstance();
        // Only a logged-in user adds uid and sign to the query; a guest requests the bare
        // chapter-list URL.
        if (prefs.getBoolean("is_login",false)){
            // Sign is the current Unix time in seconds, not milliseconds, encrypted before it is
            // sent.
            long time=System.currentTimeMillis()/1000;
            String sign=null;
            try {
                // If encryption throws, the exception is printed and the null uid or sign is
                // concatenated into the URL as the text null.
                uid= CryptoUtil.encrypt(prefs.getInt("ID",0)+"");
                sign=CryptoUtil.encrypt(time+"");
            } catch (Exception e) {
                e.printStackTrace();
            }
            url= ApiUrls.getChapterListUrl(bookId)+"?uid="+uid+"&sign="+sign;
        }
        else {
            url=ApiUrls.getChapterListUrl(bookId);
        }

        httpClient=HttpClient.getInstance();
        httpClient.get(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed request only hides the loading indicator, after a 300 ms delay; the
                // chapters list is left unchanged.
                handler.sendEmptyMessageDelayed(7,300);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result=response.body().string();
                // A new list replaces the one the view may hold before parsing. A non-200 reply or
                // a parse error leaves it empty and sends no message to the view.
                chapters=new ArrayList<>();
                try {
                    // The body is decrypted first; a body that does not decrypt to JSON throws
                    // into the catch below, so the view gets no message.
                    JSONObject jsonObject=new JSONObject(CryptoUtil.decrypt(result));
                    int code=jsonObject.optInt("code");
                    if (code==200){
                        JSONObject obj=jsonObject.optJSONObject("data");
                        // A reply without data or chapterlist makes the next access throw, which
                        // the generic catch absorbs, so no message is sent.
                        JSONArray array=obj.optJSONArray("chapterlist");
                        JSONArray codes=obj.optJSONArray("purchased");

                        for (int i=0;i<array.length();i++){
                            JSONObject o= (JSONObject) array.get(i);
                            BookChapterBean bean=new BookChapterBean();
                            bean.setBookId(o.optString("BookId"));
                            bean.setChapterName(o.optString("ChapterName"));
                            bean.setChapterId(o.optString("ID"));
                            bean.setCached(false);
                            // A serial book marks every chapter as free (0); otherwise the
                            // server's IsVip value is used, defaulting to 0 when it is missing.
                            bean.setVip(isSerial?0:o.optInt("IsVip"));
                            // purchased chapters are readable without paying
                            if (codes!=null){
                                for (int j=0;j<codes.length();j++) {
                                    // Both sides are compared as strings, so a purchased entry of
                                    // 12 (number) matches a chapter ID of "12".
                                    if (o.optString("ID").equals(String.valueOf(codes.get(j))))
                                        bean.setVip(0);
                                }
                            }
                            chapters.add(bean);
                        }
                        // Each chapter-list reply sends exactly one of messages 2 or 8, and only
                        // after the whole list is built.
                        if (bundle==null)
                            handler.sendEmptyMessage(2);
                        else {
                            Message msg=new Message();
                            msg.what=8;
                            msg.setData(bundle);
                            handler.sendMessage(msg);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Downloads the content of each chapter in categoryList that is not already cached and stores
     * it through BookRecordManager. The requests run in parallel, so they can finish in any order.
     */
    @Override
    public void saveBookmarks(String bookId,List<ChapterCategory> categoryList) {
        int catesSize=categoryList.size();
        ArrayDeque<String> deque=new ArrayDeque<>(categoryList.size());
        for (int i=0;i<catesSize;i++){
            final ChapterCategory bean=categoryList.get(i);
            // The cache is checked by the bookId parameter and the chapter title; cached chapters
            // start no request.
            if (!ChapterUtil.isChapterCached(bookId,bean.getTitle())){
                String id=null;
                String chapterId=null;
                try {
                    // If encryption throws, id or chapterId stays null and is sent as the text
                    // null in the query.
                    id=CryptoUtil.encrypt(bookId);
                    chapterId=CryptoUtil.encrypt(bean.getChapterId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                httpClient=HttpClient.getInstance();
                httpClient.get("https://api.reader.example/Novel/chapterContent.html?bid="+id+"&cid="+chapterId, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                       // Each failed chapter request sends its own hide-loading message.
                       handler.sendEmptyMessage(7);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String result = response.body().string();
                        try {
                            JSONObject jsonObject = new JSONObject(CryptoUtil.decrypt(result));
                            int code = jsonObject.optInt("code");
                            if (code == 200) {
                                JSONObject data = jsonObject.optJSONObject("data");
                                ChapterContent content = new ChapterContent();
                                // Every field is encrypted again before it is stored, so the saved
                                // content stays encrypted.
                                content.setBookId(CryptoUtil.encrypt(data.optString("BookId")));
                                content.setChapterId(CryptoUtil.encrypt(data.optString("ID")));
                                content.setDetails(CryptoUtil.encrypt(data.optString("Details")));
                                content.setPrice(CryptoUtil.encrypt(data.optString("Price")));
                                content.setIsVip(CryptoUtil.encrypt(data.optString("IsVip")));
                                content.setWordCount(CryptoUtil.encrypt(data.optString("WordCount")));
                                // The record is keyed by the category's own book id and title.
                                BookRecordManager.getInstance().saveChapterContent(bean.getBookId(),bean.getTitle(), content);
                                // Message 1 is sent after each chapter is saved, so N downloads
                                // produce N show-loading messages.
                                handler.sendEmptyMessage(1);
                            }
                            else
                                handler.sendEmptyMessage(7);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                deque.add(bean.getTitle());
            }
            else{
                // When the first category is already cached, loading is shown once; later cached
                // entries send nothing.
                if (i==0) handler.sendEmptyMessage(1);
            }
        }
    }

    /**
     * Fetches the pay options for chapter cid of book id and sends them to the view as message 3,
     * a list of four ChapterInfo entries in a fixed order: CurrentChapter, After50Chapters,
     * After100Chapters, AfterAllChapters.
     */
    @Override
    public void loadBook(String id,String cid) {
        prefs= PrefsHelper.getInstance();
        Map<String,String> map=new HashMap<>();
        try {
            // uid is added only for a logged-in user, while sign, bookid and chapterid are always
            // sent.
            if (prefs.getBoolean("is_login",false)){
                map.put("uid",CryptoUtil.encrypt(prefs.getInt("ID",0)+""));
            }
            long time=System.currentTimeMillis()/1000;

            map.put("bookid",CryptoUtil.encrypt(id));
            map.put("chapterid",CryptoUtil.encrypt(cid));
            map.put("sign",CryptoUtil.encrypt(time+""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        httpClient=HttpClient.getInstance();
        httpClient.post("https://api.reader.example/novel/GetMultiChapterPayList", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(6);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(CryptoUtil.decrypt(result));
                    // getInt throws when code is missing, unlike the optInt used by the other
                    // requests; the outer catch then absorbs it and the view gets no message.
                    int code=jsonObject.getInt("code");
                    if (code==200){
                        List<ChapterInfo> list=new ArrayList<>();
                        JSONObject object=jsonObject.getJSONObject("result");
                        ChapterInfo chapterInfo=new ChapterInfo();
                        // getJSONObject throws when a group is missing, which abandons the whole
                        // list; only a missing field inside a group is tolerated by the inner try.
                        JSONObject object2=object.getJSONObject("CurrentChapter");
                        // The user's coin totals are stored only on the first entry and default to
                        // 0 when absent.
                        chapterInfo.setTotalCoin(object.optInt("UserTotalCoin"));
                        chapterInfo.setBookCoin(object.optInt("UserBookCoin"));
                        // Setters run in order until a field is missing, so fields set before the
                        // missing one keep their values. For example, PayName present but Visable
                        // missing leaves PayName set and Visable forced to 1.
                        try {
                            chapterInfo.setPayName(object2.getString("PayName"));
                            chapterInfo.setVisable(object2.getInt("Visable"));
                            chapterInfo.setPriceCoin(object2.getInt("PriceCoin"));
                            chapterInfo.setRewardCoin(object2.getString("RewardCoin"));
                            chapterInfo.setRewardLabel(object2.getString("RewardLabel"));
                        }
                        catch (Exception e){
                            chapterInfo.setVisable(1);
                        }
                        list.add(chapterInfo);

                        ChapterInfo chapterInfo2=new ChapterInfo();
                        JSONObject object3=object.getJSONObject("After50Chapters");
                        try {
                            chapterInfo2.setPayName(object3.getString("PayName"));
                            chapterInfo2.setVisable(object3.getInt("Visable"));
                            chapterInfo2.setPriceCoin(object3.getInt("PriceCoin"));
                            chapterInfo2.setRewardCoin(object3.getString("RewardCoin"));
                            chapterInfo2.setRewardLabel(object3.getString("RewardLabel"));
                        }
                        catch (Exception e){
                            chapterInfo2.setVisable(1);
                        }
                        list.add(chapterInfo2);

                        ChapterInfo chapterInfo3=new ChapterInfo();
                        JSONObject object4=object.getJSONObject("After100Chapters");
                        try {
                            chapterInfo3.setPayName(object4.getString("PayName"));
                            chapterInfo3.setVisable(object4.getInt("Visable"));
                            chapterInfo3.setPriceCoin(object4.getInt("PriceCoin"));
                            chapterInfo3.setRewardCoin(object4.getString("RewardCoin"));
                            chapterInfo3.setRewardLabel(object4.getString("RewardLabel"));
                        }
                        catch (Exception e){
                            chapterInfo3.setVisable(1);
                        }
                        list.add(chapterInfo3);

                        ChapterInfo chapterInfo4=new ChapterInfo();
                        JSONObject object5=object.getJSONObject("AfterAllChapters");
                        try {
                            chapterInfo4.setPayName(object5.getString("PayName"));
                            chapterInfo4.setVisable(object5.getInt("Visable"));
                            chapterInfo4.setPriceCoin(object5.getInt("PriceCoin"));
                            chapterInfo4.setRewardCoin(object5.getString("RewardCoin"));
                            chapterInfo4.setRewardLabel(object5.getString("RewardLabel"));
                        }
                        catch (Exception e){
                            chapterInfo4.setVisable(1);
                        }
                        list.add(chapterInfo4);

                        // The list is carried in msg.obj, which handleMessage casts back for
                        // message 3.
                        handler.obtainMessage(3,list).sendToTarget();
                    }
                    else
                        handler.sendEmptyMessage(6);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Pays for chapters of bookId starting at textId and, on success, reloads the chapter list so
     * the VIP flags reflect the purchase. The position argument is never used.
     */
    @Override
    public void loadBookPage(final String bookId, String textId, int position, final int buyWay) {
        String url=null;
        prefs=PrefsHelper.getInstance();
        httpClient=HttpClient.getInstance();
        long time=System.currentTimeMillis()/1000;
        String uid=null;
        String sign=null;
        String buyWayS=null;
        String tid =null;
        String id =null;
        String v=null;
        try {
            // uid is sent whether or not the user is logged in; a guest sends the encrypted
            // default ID 0.
            uid=CryptoUtil.encrypt(prefs.getInt("ID",0)+"");
            id =CryptoUtil.encrypt(bookId);
            tid =CryptoUtil.encrypt(textId);
            sign=CryptoUtil.encrypt(time+"");
            buyWayS=CryptoUtil.encrypt(buyWay+"");
            v=CryptoUtil.encrypt("1.3.2");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, String> map = new HashMap<>();
        // a single chapter and a batch of chapters are paid through different endpoints
        if (buyWay<=1){
            url="https://api.reader.example/novel/paychapter";
            map.put("uid",uid);
            map.put("bid", id);
            map.put("cid", tid);
            map.put("sign",sign);
            map.put("ver",v);
        }
        else {
            url="https://api.reader.example/novel/PayMultiChapters";
            map.put("uid",uid);
            map.put("bookid", id);
            map.put("chapterid", tid);
            map.put("after", buyWayS);
            map.put("sign",sign);
            map.put("ver",v);
        }
        httpClient.post(url, map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(6);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(CryptoUtil.decrypt(result));
                    int code=jsonObject.optInt("code");
                    switch (code){
                        case 200:
                        case 446:
                            // Codes 200 and 446 are handled the same way: the chapter list is
                            // reloaded with buyType = buyWay, which later yields message 8, and
                            // message 5 is queued at once to show settings.
                            onLoadResultWithCode(false, bookId, buyWay);
                            handler.sendEmptyMessage(5);
                            break;
                        case 444:
                            // Code 444 hides the settings panel; any other code sends no message.
                            handler.sendEmptyMessage(6);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void detachView() {
        super.detachView();
        // Pending messages are cleared so none reach the view after detaching. Requests still in
        // flight can post later, but handleMessage ignores them once the view is null.
        handler.removeCallbacksAndMessages(null);
    }

}
