/*
 * Loads one book's detail page over HTTP and adds a book to the shelf for a BookDetailContract
 * view. loadBookDetail fetches the detail URL, decrypts the reply with CryptoUtil and parses book
 * info, similar books and comments into fields, then posts message 1 or 3 to a Handler. The
 * handler hands those fields to the view, so the fields are the state shared between the response
 * callback and the display step. addToShelf runs straight through: it saves the bean, then a
 * chapter record at the start, then the shelf cache. detachView clears queued messages.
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

import ym.xiaoshuo.app.ApiUrls;
import ym.xiaoshuo.kd.model.local.BookRecordManager;
import ym.xiaoshuo.kd.model.bean.Book;
import ym.xiaoshuo.kd.model.bean.BookInfoBean;
import ym.xiaoshuo.kd.model.bean.ChapterRecord;
import ym.xiaoshuo.kd.model.bean.CollBookBean;
import ym.xiaoshuo.kd.model.bean.CommentBean;
import contract.BookDetailContract;
import ym.xiaoshuo.kd.ui.base.BasePresenter;
import ym.xiaoshuo.kd.util.CacheManager;
import ym.xiaoshuo.kd.util.CryptoUtil;
import ym.xiaoshuo.kd.util.DateUtil;
import ym.xiaoshuo.kd.util.HttpClient;

public class BookDetailPresenter extends BasePresenter<BookDetailContract.View>
        implements BookDetailContract.Presenter {
    /**
     * Written by the response callback and read by the handler for message 1; a new bean replaces
     * it on every reply with errorCode 200.
     */
    private BookInfoBean bookInfo;
    /**
     * The same list instances live as long as the presenter: each parse clears and refills them,
     * and message 1 passes these instances to the view.
     */
    private List<Book> similarBooks = new ArrayList<>();
    private List<CommentBean> comments = new ArrayList<>();
    private CacheManager shelfManager;
    /**
     * Taken from the reply's commentCount, read apart from the comment list, so it can differ from
     * comments.size(); optInt gives 0 when the key is absent.
     */
    private int commentCount = 0;

    private HttpClient network;

    /**
     * Message 1 shows the full detail and message 3 the error state with its retry (the view's
     * showLoading). Message 3 is sent on network failure, on any errorCode other than 200 and on
     * a reply that can't be read.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages handled while view is null are dropped, so nothing is shown for them.
            if (view != null) {
                if (msg.what == 1) {
                    view.showBookDetail(bookInfo, similarBooks, commentCount, comments);
                }
                if (msg.what == 3) {
                    view.showLoading();
                }
            }
        }
    };

    @Override
    public void loadBookDetail(String bookId) {
        network = HttpClient.getInstance();
        // The callback only fills fields and sends messages; the view is reached only through the
        // handler.
        network.get(ApiUrls.getBookDetailUrl(bookId), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(3);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // An IOException while reading the body is thrown out of onResponse rather than
                // caught below, so no message is sent for it.
                String resultStr = response.body().string();

                try {
                    // Any exception from decryption or the JSON parse lands in the catch and sends
                    // message 3.
                    String decryptStr = CryptoUtil.decrypt(resultStr);
                    JSONObject json = new JSONObject(decryptStr);
                    // optInt yields 0 when errorCode is missing, which takes the else branch to
                    // message 3.
                    int code = json.optInt("errorCode");
                    if (code == 200) {
                        JSONObject result = json.getJSONObject("result");
                        JSONObject bookInfoObj = result.getJSONObject("bookInfo");
                        // The field is assigned before the keys are read, so a failure later in
                        // the parse leaves it half filled while message 3 is sent.
                        bookInfo = new BookInfoBean();
                        bookInfo.setBookId(bookInfoObj.optString("BookId"));
                        bookInfo.setName(bookInfoObj.optString("Name"));
                        bookInfo.setSubCategoryName(bookInfoObj.optString("SubCategoryName"));
                        bookInfo.setAuthorName(bookInfoObj.optString("AuthorName"));
                        bookInfo.setBookPic(bookInfoObj.optString("BookPic"));
                        bookInfo.setIntro(bookInfoObj.optString("Intro"));
                        bookInfo.setIsLimitedTimeFree(bookInfoObj.optInt("IsLimitedTimeFree"));
                        bookInfo.setScore(bookInfoObj.optString("Score"));
                        // getInt throws if "Finished" is absent, and the catch then shows the
                        // error state. Any nonzero value counts as finished.
                        int finished = bookInfoObj.getInt("Finished");
                        if (finished == 0) {
                            bookInfo.setFinished(false);
                        } else {
                            bookInfo.setFinished(true);
                        }
                        // optJSONObject returns null when "LastChapter" is missing. The next line
                        // then throws and the error state shows.
                        JSONObject lastChapter = bookInfoObj.optJSONObject("LastChapter");
                        bookInfo.setLastChapterName(lastChapter.optString("ChapterName"));

                        // 读者也喜欢的书籍
                        JSONArray similarBooksArr = result.optJSONArray("similarBookList");
                        // Cleared only after bookInfo is parsed; if the loop then fails, the list
                        // is left partly refilled.
                        similarBooks.clear();
                        for (int i = 0; i < similarBooksArr.length(); i++) {
                            Book book = new Book();
                            JSONObject similarBook = similarBooksArr.getJSONObject(i);
                            book.setBookId(similarBook.optString("BookId"));
                            book.setName(similarBook.optString("Name"));
                            book.setBookPic(similarBook.optString("BookPic"));
                            book.setIntro(similarBook.optString("Intro"));
                            // Here IsLimitedTimeFree is kept as a string, while bookInfo reads it
                            // as an int: a value of 1 becomes "1".
                            book.setIsLimitedTimeFree(similarBook.optString("IsLimitedTimeFree"));
                            similarBooks.add(book);
                        }
                        // 评论
                        JSONArray commentsArr = result.optJSONArray("commentList");
                        comments.clear();
                        for (int i = 0; i < commentsArr.length(); i++) {
                            CommentBean comment = new CommentBean();
                            JSONObject commentObj = commentsArr.getJSONObject(i);

                            // ID and GoodCount are read as ints and ReplyCount as a string, so a
                            // ReplyCount of 5 is stored as "5".
                            comment.setId(commentObj.optInt("ID"));
                            comment.setBookId(commentObj.optString("BookId"));
                            comment.setUserId(commentObj.optString("UserId"));
                            comment.setUserName(commentObj.optString("UserName"));
                            comment.setUserPic(commentObj.optString("UserPic"));
                            comment.setContent(commentObj.optString("Content"));
                            comment.setGoodCount(commentObj.optInt("GoodCount"));
                            comment.setReplyCount(commentObj.optString("ReplyCount"));
                            comment.setPublishTimeString(commentObj.optString("PublishTimeString"));
                            comments.add(comment);
                        }

                        // 评论总数
                        commentCount = result.optInt("commentCount");

                        // Sent last, once bookInfo, both lists and commentCount are set from this
                        // reply.
                        handler.sendEmptyMessage(1);
                    } else {
                        handler.sendEmptyMessage(3);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(3);
                }
            }
        });
    }

    @Override
    public void addToShelf(CollBookBean bookBean) {

        view.showError();

        shelfManager = CacheManager.getInstance();
        bookBean.setChecked(false); // 不被选中
        bookBean.setLastRead(DateUtil.format(System.currentTimeMillis(), "yyyy-MM-dd'T'HH:mm:ss"));


        // The book is saved before its chapter record, both through
        // BookRecordManager.getInstance().
        BookRecordManager.getInstance().save(bookBean);
        // 更新选择章节位置
        ChapterRecord record = new ChapterRecord();
        // The record is keyed by the book's id and points at chapter index 0 and page index 0, the
        // first page of the first chapter.
        record.setBookId(bookBean.getBookId());
        record.setChapterIndex(0);
        record.setPageIndex(0);

        BookRecordManager.getInstance().saveChapterRecord(record);
        // The shelf cache is saved after both records, and showLoading2 is reached only if every
        // save returns without throwing.
        shelfManager.save();
        view.showLoading2();
    }

    @Override
    public void detachView() {
        super.detachView();
        // Drops any message 1 or 3 still queued, so none is handled after detaching; a response
        // arriving later can still post one.
        handler.removeCallbacksAndMessages(null);
    }
}
