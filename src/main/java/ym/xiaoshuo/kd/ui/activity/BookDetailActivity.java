/*
 * Shows one book's detail page along with its shelf and reading actions. initData takes the book
 * id from saved state or the launching intent and asks the presenter for details. showBookDetail
 * fills the header, rating stars, comment count and similar-book strip, then sets collBook and
 * isCollected from BookRecordManager. The shelf button, the read button and onActivityResult all
 * read or change that pair, and each keeps the two button labels matched to isCollected. When ads
 * are enabled, AdLoader2 reports back through onAdLoaded or onAdFailed, which show or hide the ad
 * block.
 */
package ym.xiaoshuo.kd.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ym.xiaoshuo.app.R;
import ym.xiaoshuo.kd.model.local.BookRecordManager;
import ym.xiaoshuo.kd.model.bean.Book;
import ym.xiaoshuo.kd.model.bean.BookInfoBean;
import ym.xiaoshuo.kd.model.bean.CollBookBean;
import ym.xiaoshuo.kd.model.bean.CommentBean;
import ym.xiaoshuo.kd.presenter.BookDetailPresenter;
import contract.BookDetailContract;
import adapter.EveryReadAdapter;
import ym.xiaoshuo.kd.ui.base.BaseMVPActivity;
import ym.xiaoshuo.kd.ui.base.BaseRecyclerAdapter;
import ym.xiaoshuo.kd.util.AdConfigManager;
import ym.xiaoshuo.kd.util.NetworkUtil;
import ym.xiaoshuo.kd.util.PrefsHelper;
import ym.xiaoshuo.kd.util.ToastUtil;
import ym.xiaoshuo.kd.widget.RefreshLayout;
import zsjh.advertising.system.listener.AdEventListener;
import zsjh.advertising.system.loader.AdLoader2;
import zsjh.advertising.system.bean.AdInfo;

/**
 * Serves both as the contract's view for the presenter and as the event listener for its own
 * AdLoader2.
 */
public class BookDetailActivity extends BaseMVPActivity<BookDetailContract.Presenter> implements BookDetailContract.View, AdEventListener {
    /**
     * One key serves as the launch extra and as the saved-state entry, so the id is restored the
     * same way in either case.
     */
    private static final String EXTRA_BOOK_ID = "extra_book_id";

    /**
     * Extra read from the reader's result intent in onActivityResult; when it is absent the book
     * counts as not collected.
     */
    private static final String KEY_RESULT_IS_COLLECTED
            = "result_is_collected";
    /**
     * Links the reader's result back to onActivityResult; results with any other request code are
     * ignored there.
     */
    private static final int REQUEST_CODE_READ = 1;

    @BindView(R.id.book_detial_back)
    LinearLayout back;
    @BindView(R.id.bookdetail_refresh)
    RefreshLayout mRefresh;

    @BindView(R.id.book_detial_cover)
    ImageView bookCover;
    @BindView(R.id.book_detial_free)
    ImageView freelimiteImg;
    @BindView(R.id.book_detial_title_tv)
    TextView bookTitleTv;
    @BindView(R.id.book_detial_author_tv)
    TextView authorTv;
    @BindView(R.id.book_detial_type_tv)
    TextView bookTypeTv;
    @BindView(R.id.book_detial_subcategory)
    TextView subTypeTv;
    @BindView(R.id.book_detial_start_group)
    LinearLayout startGroup;
    @BindView(R.id.book_detial_score)
    TextView scoreTv;
    @BindView(R.id.book_detial_intro)
    TextView intro;

    @BindView(R.id.book_detial_bookself_btn)
    TextView addToBookShelfBtn;
    @BindView(R.id.book_detial_read_tv)
    TextView readBook;
    @BindView(R.id.book_detial_every_read_more)
    LinearLayout moreEveryRead;
    @BindView(R.id.book_detial_every_read)
    RecyclerView everyReadList;

    @BindView(R.id.bookdetail_ad_layout)
    RelativeLayout mAdLayout;
    @BindView(R.id.bookdetail_ad_title)
    TextView mAdTitle;
    @BindView(R.id.bookdetail_ad_img)
    ImageView mAdImg;
    /**
     * Created on the first showError call and reused after that; showLoading2 dismisses it.
     */
    private ProgressDialog progressDialog;

    private String bookId;
    private EveryReadAdapter everyReadAdapter;
    /**
     * Full similar-book list from the last detail load. The more-books screen gets all of it,
     * while the strip shows only a pick of it.
     */
    private List<Book> similarBooks = new ArrayList<>();

    private PrefsHelper prefsHelper;
    private AdConfigManager adConfigManager;
    private AdLoader2 adLoader;

    /**
     * The book's shelf record: the stored one when BookRecordManager already has it, otherwise one
     * built from the loaded details. It stays null until showBookDetail runs.
     */
    private CollBookBean collBook;

    /**
     * True when the book is on the shelf; set by showBookDetail, the shelf button and
     * onActivityResult.
     */
    private boolean isCollected = false;


    @Override
    protected BookDetailContract.Presenter createPresenter() {
        // Delegates to createBookDetailPresenter, a protected hook that a subclass can override to
        // supply another presenter.
        return createBookDetailPresenter();
    }

    /**
     * Launches the page for one book id. FLAG_ACTIVITY_NEW_TASK lets the call work from a context
     * that is not an activity, such as the base context passed by the similar-book click.
     */
    public static void start(Context context, String bookId) {
        Intent intent = new Intent(context, BookDetailActivity.class);
        intent.putExtra(EXTRA_BOOK_ID, bookId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    protected BookDetailContract.Presenter createBookDetailPresenter() {
        return new BookDetailPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_book_detail;
    }

    @Override
    protected void initData(Bundle saveInstanceState) {
        super.initData(saveInstanceState);
        // After recreation the id comes from the bundle written in onSaveInstanceState rather than
        // from the intent.
        if (saveInstanceState != null) {
            bookId = saveInstanceState.getString(EXTRA_BOOK_ID);
        } else {
            bookId = getIntent().getStringExtra(EXTRA_BOOK_ID);
        }
        prefsHelper = PrefsHelper.getInstance();

        adConfigManager = AdConfigManager.getInstance();

        everyReadAdapter = new EveryReadAdapter();
        // Horizontal list for the similar-book strip.
        everyReadList.setLayoutManager(new LinearLayoutManager
                (this, LinearLayoutManager.HORIZONTAL, false));
        everyReadList.setAdapter(everyReadAdapter);

        freelimiteImg.setVisibility(View.GONE);
        presenter.loadBookDetail(bookId);
        if (adConfigManager.isAdEnabled()) {
            adLoader = new AdLoader2(this);
            adLoader.load(this, 1);
        } else {
            // With ads disabled the block is hidden at once and no loader is created, so adLoader
            // stays null.
            mAdLayout.setVisibility(View.GONE);
        }
        // The loading state lasts until showBookDetail calls stopLoading.
        mRefresh.startLoading();
    }

    @Override
    protected void loadData() {
        super.loadData();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        addToBookShelfBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing drops the record through removeBook, then removeFromShelf deletes the
                // file, the book and its reading record; adding goes through the presenter. Both
                // branches flip the labels and isCollected at once, without waiting for the
                // outcome.
                if (isCollected) {
                    BookRecordManager.getInstance().removeBook(collBook.getId());
                    removeFromShelf(collBook);
                    readBook.setText("开始阅读");
                    addToBookShelfBtn.setText("加入书架");
                    isCollected = false;
                } else {
                    presenter.addToShelf(collBook);
                    readBook.setText("继续阅读");
                    addToBookShelfBtn.setText("移出书架");
                    isCollected = true;
                }
            }
        });

        readBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a network connection the reader opens for any book; offline only a
                // collected book opens, and otherwise a toast is shown.
                if (NetworkUtil.isNetworkAvailable()) {
                    // The reader receives the shelf state and the record, and its result comes
                    // back through onActivityResult under REQUEST_CODE_READ.
                    startActivityForResult(new Intent(BookDetailActivity.this, ReadActivity.class)
                            .putExtra(ReadActivity.EXTRA_IS_COLLECTED, isCollected)
                            .putExtra(ReadActivity.EXTRA_COLL_BOOK, collBook), REQUEST_CODE_READ);
                } else if (isCollected) {
                    startActivityForResult(new Intent(BookDetailActivity.this, ReadActivity.class)
                            .putExtra(ReadActivity.EXTRA_IS_COLLECTED, isCollected)
                            .putExtra(ReadActivity.EXTRA_COLL_BOOK, collBook), REQUEST_CODE_READ);
                } else {
                    ToastUtil.show("网络连接不可用，请检查网络状态！");
                }
            }
        });

        moreEveryRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the whole similar list, not only the items shown in the strip.
                MoreBookActivity.start(BookDetailActivity.this, similarBooks, true);
            }
        });

        everyReadAdapter.setItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // Opens a new detail page for the tapped similar book on top of this one.
                BookDetailActivity.start(getBaseContext(), everyReadAdapter.getItem(pos).getId());
            }
        });

        findViewById(R.id.book_detial_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommentListActivity.start(BookDetailActivity.this, bookId);
            }
        });

        // Reload asks the presenter again with the same id; on success showBookDetail ends the
        // loading state.
        mRefresh.setOnReloadingListener(new RefreshLayout.OnReloadingListener() {
            @Override
            public void onReload() {
                presenter.loadBookDetail(bookId);
            }
        });

    }

    @Override
    public void showLoading() {
        // Puts the refresh layout into its error state, from which the reload listener can request
        // the details again.
        mRefresh.showError();
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showBookDetail(final BookInfoBean book, List<Book> similars, int neighborCount, List<CommentBean> hotComments) {

        // centerCrop fills the cover view and trims whatever part of the image overflows it.
        Glide.with(this)
                .load(book.getCover())
                .apply(new RequestOptions().centerCrop())
                .into(bookCover);
        bookTitleTv.setText(book.getTitle());
        authorTv.setText(book.getAuthor());
        if (book.isFinished()) {
            bookTypeTv.setText("完结");
        } else {
            bookTypeTv.setText("连载");
        }
        subTypeTv.setText(book.getCategory());
        intro.setText(book.getIntro());
        scoreTv.setText(book.getScore());

        // The score text is parsed and truncated: "4.7" gives 4, so children 0 to 3 of startGroup
        // are selected. Stars are only ever set here, never cleared.
        int score = Double.valueOf(book.getScore()).intValue();
        for (int i = 0; i < score; i++) {
            startGroup.getChildAt(i).setSelected(true);
        }
        ((TextView) findViewById(R.id.book_detial_comment)).setText("书评（" + neighborCount + "条）");
        //加载相似
        similarBooks.clear();
        // The list is cleared just above and then refilled, so a reload replaces its contents
        // instead of appending to them.
        similarBooks.addAll(similars);
        // The strip shows the result of pickRandom with a limit of six; the full list stays in
        // similarBooks.
        everyReadAdapter.setItems(pickRandom(similars,6));
        // A stored shelf record takes priority over the freshly loaded details, so reading and
        // removal act on the stored entry.
        collBook = BookRecordManager.getInstance().findBook(book.getId());
        if (collBook != null) {
            isCollected = true;
            readBook.setText("继续阅读");
            addToBookShelfBtn.setText("移出书架");
        } else {
            // The book is not on the shelf, so a record is built from the details for the shelf
            // and read buttons to pass on; isCollected keeps its current value.
            collBook = book.toCollBook();
        }

        mRefresh.stopLoading();

    }


    @Override
    public void showError() {
        // Creates the shared dialog only once; later calls just show it again.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setTitle("正在添加到书架中");
        }
        progressDialog.show();
    }

    @Override
    public void showLoading2() {
        // The null check covers the case where showError never ran and no dialog exists.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        Toast.makeText(this, "加入书架成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the id across recreation; initData reads it back under the same key.
        outState.putString(EXTRA_BOOK_ID, bookId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_READ) {
            // With no result intent, the book counts as collected only if BookRecordManager holds
            // it under bookId. Otherwise the method returns and leaves both the labels and
            // isCollected unchanged.
            if (data == null) {
                if (BookRecordManager.getInstance().getBook(bookId) == null) {
                    return;
                } else {
                    isCollected = true;
                }
            } else {
                // With a result intent, its flag decides the state, defaulting to false when the
                // flag is missing.
                isCollected = data.getBooleanExtra(KEY_RESULT_IS_COLLECTED, false);
            }
            // The labels follow the shelf state the reader returned.
            if (isCollected) {
                readBook.setText("继续阅读");
                addToBookShelfBtn.setText("移出书架");
            } else {
                readBook.setText("开始阅读");
                addToBookShelfBtn.setText("加入书架");
            }
        }
    }

    /**
     * Deletes the book's stored data, showing a dialog that is dismissed on the same thread once
     * the synchronous work is done.
     */
    private void removeFromShelf(CollBookBean bookBean) {
        ProgressDialog mProDialog = new ProgressDialog(this);
        mProDialog.setMessage("正在删除中");
        mProDialog.show();

        // The file is named by the book id; when no such file exists the delete is skipped.
        File file = new File(bookBean.getId());
        if (file.exists()) {
            file.delete();
        }
        // Deletes the book entry first and then its reading record by id.
        BookRecordManager.getInstance().deleteBook(bookBean);
        BookRecordManager.getInstance().deleteRecord(bookBean.getId());

        mProDialog.dismiss();
    }

    /**
     * Only the first ad in the list is used, for the title, the image, the impression and the
     * click.
     */
    @Override
    public void onAdLoaded(final List<AdInfo> ads) {
        mAdLayout.setVisibility(View.VISIBLE);
        mAdTitle.setText(ads.get(0).getTitle());
        Glide.with(this)
                .load(ads.get(0).getImageUrl())
                .apply(new RequestOptions().dontAnimate())
                .into(new CustomViewTarget<View, Drawable>(mAdImg) {
                    @Override
                    public void onResourceReady(Drawable resource,
                            Transition<? super Drawable> glideAnimation) {
                        view.setBackground(resource.getCurrent());
                        view.setBackground(resource);
                        // The ad is reported as shown only after its image is in place, using the
                        // target's view.
                        BookDetailActivity.this.adLoader.show(ads.get(0).getId(), getView());
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                    }

                    @Override
                    protected void onResourceCleared(Drawable placeholder) {
                        // When Glide clears the request, the view falls back to the placeholder.
                        view.setBackground(placeholder);
                    }
                });
        mAdLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click anywhere on the block is reported with the first ad's id and the tapped
                // view.
                adLoader.click(ads.get(0).getId(), v);
            }
        });
    }

    @Override
    public void onAdFailed(String errMsg) {
        // Hides the whole block so no empty ad space remains.
        mAdLayout.setVisibility(View.GONE);
    }
}
