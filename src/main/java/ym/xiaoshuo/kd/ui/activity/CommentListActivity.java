/*
 * Shows the paged list of comments for one book. The book id comes from the launching Intent or,
 * after recreation, from saved state. Each request passes the book id and a page number to the
 * presenter. The presenter answers through showResults, which stores the page count, hands the
 * list to the adapter and ends both loading indicators. Pull-to-refresh starts again from page 1,
 * and load-more moves one page ahead while pages remain. The write button opens the comment editor
 * only when the stored login flag is set.
 */
package ym.xiaoshuo.kd.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import java.util.List;

import ym.xiaoshuo.app.R;
import ym.xiaoshuo.kd.model.bean.CommentBean;
import ym.xiaoshuo.kd.presenter.CommentPresenter;
import contract.CommentListContract;
import adapter.CommentAdapter;
import ym.xiaoshuo.kd.ui.base.BaseMVPActivity;
import ym.xiaoshuo.kd.util.ToastUtil;
import ym.xiaoshuo.kd.util.PrefsHelper;
import ym.xiaoshuo.kd.widget.RefreshLayout;
import ym.xiaoshuo.kd.widget.manager.MyLinearLayoutManager;
import ym.xiaoshuo.kd.widget.refresh.ScrollRefreshRecyclerView;

public class CommentListActivity extends BaseMVPActivity<CommentListContract.Presenter> implements CommentListContract.View {

    /**
     * The same key serves as the Intent extra and as the saved-state entry for the book id.
     */
    private static final String EXTRA_BOOK_ID = "extra_book_id";


    @BindView(R.id.comment_back)
    LinearLayout mBackBtn;
    @BindView(R.id.comment_write)
    ImageView mWriteBtn;
    @BindView(R.id.refresh_layout)
    RefreshLayout mRefresh;
    @BindView(R.id.comment_list_rv)
    ScrollRefreshRecyclerView mCommentRv;

    private CommentAdapter commentAdapter;

    private String bookId;
    //分页
    private int pageIndex = 1;
    /**
     * maxPage starts at 1, so load-more does nothing until a response reports the real count.
     * pageIndex holds the last page that was requested.
     */
    private int maxPage = 1;

    private PrefsHelper prefs;

    @Override
    protected CommentListContract.Presenter createPresenter() {
        // Goes through newPresenter, which is protected, so a subclass can override it to supply a
        // different presenter.
        return newPresenter();
    }

    public static void start(Context context, String bookId) {
        Intent intent = new Intent(context, CommentListActivity.class);
        intent.putExtra(EXTRA_BOOK_ID, bookId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//明确指定该Activity是在一个新的task中打开
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment_list;
    }


    protected CommentListContract.Presenter newPresenter() {
        return new CommentPresenter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Saved state is checked before the Intent, so a recreated activity reads the id that
        // onSaveInstanceState wrote.
        if (savedInstanceState != null) {
            bookId = savedInstanceState.getString(EXTRA_BOOK_ID);
        } else {
            bookId = getIntent().getStringExtra(EXTRA_BOOK_ID);
        }
        prefs = PrefsHelper.getInstance();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(EXTRA_BOOK_ID, bookId);
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        mRefresh.showLoading();
        commentAdapter = new CommentAdapter();
        mCommentRv.setLayoutManager(new MyLinearLayoutManager(this));
        mCommentRv.setAdapter(commentAdapter);
        // Sends the request for the first page right away, so presenter and bookId must already be
        // set.
        presenter.search(bookId, pageIndex);
    }

    @Override
    protected void loadData() {
        super.loadData();
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommentListActivity.this.finish();
            }
        });
        mWriteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 判断是否登录
                if (prefs.getBoolean("is_login", false)) {
                    WriteCommentActivity.start(CommentListActivity.this, bookId);
                } else {
                    ToastUtil.show("请先登录!");
                }

            }
        });
        mCommentRv.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets to page 1 so that later load-more calls count from the start again.
                pageIndex = 1;
                presenter.search(bookId, pageIndex);
            }
        });
        mCommentRv.setOnLoadMoreListener(new ScrollRefreshRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more is ignored once the last page the server reported is loaded.
                if (pageIndex < maxPage) {
                    pageIndex++;
                    presenter.search(bookId, pageIndex);
                }
            }
        });
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showResults(List<CommentBean> results, int maxPage) {
        // For example, if this stores 3 and pageIndex reaches 3, further load-more calls are
        // ignored. Both indicators finish on every response, whether it came from the first load,
        // a refresh or a load-more.
        this.maxPage = maxPage;
        commentAdapter.setItems(results);
        mRefresh.showFinish();
        mCommentRv.finishLoad();
    }
}
