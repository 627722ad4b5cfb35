/*
 * Screen of original picks with three sections: limit-free books with a countdown, must-read books
 * in a grid and chosen books in a list. setupViews builds the three adapters and asks the
 * presenter for page 1 for the sex type taken from the intent. The presenter answers through
 * showDiscover, which fills each section with a subset, starts the countdown once and points the
 * two "more" links at the full lists. The refresh layout shows loading until that answer and sends
 * the same request again on reload, and onDestroy cancels the countdown if one was started.
 */
package ym.xiaoshuo.kd.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import java.util.List;

import ym.xiaoshuo.app.R;
import ym.xiaoshuo.kd.model.bean.Book;
import ym.xiaoshuo.kd.presenter.BoutiquePresenter;
import contract.DiscoverContract;
import adapter.BookGridAdapter;
import adapter.BookListAdapter;
import ym.xiaoshuo.kd.ui.base.BaseMVPActivity;
import ym.xiaoshuo.kd.ui.base.BaseRecyclerAdapter;
import ym.xiaoshuo.kd.util.CountDownHelper;
import ym.xiaoshuo.kd.widget.RefreshLayout;
import ym.xiaoshuo.kd.widget.manager.MyGridLayoutManager;
import ym.xiaoshuo.kd.widget.manager.MyLinearLayoutManager;

/**
 * 原创精选
 */
public class OriginalListActivity extends BaseMVPActivity<DiscoverContract.Presenter> implements DiscoverContract.View {
    public static final String ENTER_SEX_TYPE = "enter_sex_type";

    @BindView(R.id.original_back)
    LinearLayout mBackBtn;
    @BindView(R.id.original_refresh)
    RefreshLayout mRefresh;

    @BindView(R.id.limit_book_day)
    TextView mLimitDay;
    @BindView(R.id.limit_book_hour)
    TextView mLimitHour;
    @BindView(R.id.limit_book_min)
    TextView mLimitMin;
    @BindView(R.id.limit_book_sec)
    TextView mLimitSec;
    @BindView(R.id.original_free_time_rv)
    RecyclerView mLimitBookRv;

    @BindView(R.id.original_must_read_more)
    LinearLayout mMustReadMore;
    @BindView(R.id.original_must_read_rv)
    RecyclerView mMustReadRv;

    @BindView(R.id.original_selected_more)
    LinearLayout mSelectedMore;
    @BindView(R.id.original_selected_rv)
    RecyclerView mSelectedRv;

    private BookGridAdapter limitBookAdapter;
    private BookGridAdapter mustReadAdapter;
    private BookListAdapter selectedAdapter;
    /**
     * Null until a response with at least one limit-free book arrives.
     */
    private CountDownHelper countDownHelper;

    /**
     * Read from the intent in initData and reused for every reload; defaults to 1 when the extra
     * is absent.
     */
    private int sexType;

    public static void start(Context context, int sexType){
        Intent intent = new Intent(context, OriginalListActivity.class);
        intent.putExtra(ENTER_SEX_TYPE, sexType);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_original_list;
    }

    @Override
    protected DiscoverContract.Presenter createPresenter() {
        // Delegates so that a subclass can override createDiscoverPresenter to supply a different
        // presenter.
        return createDiscoverPresenter();
    }

    protected DiscoverContract.Presenter createDiscoverPresenter() {
        return new BoutiquePresenter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        sexType = getIntent().getIntExtra(ENTER_SEX_TYPE, 1);
        mRefresh.showLoading();
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        limitBookAdapter = new BookGridAdapter();
        // The two book sections use 3-column grids and the chosen section uses a linear layout.
        mLimitBookRv.setLayoutManager(new MyGridLayoutManager(this, 3));
        mLimitBookRv.setAdapter(limitBookAdapter);

        mustReadAdapter = new BookGridAdapter();
        mMustReadRv.setLayoutManager(new MyGridLayoutManager(this, 3));
        mMustReadRv.setAdapter(mustReadAdapter);

        selectedAdapter = new BookListAdapter();
        mSelectedRv.setLayoutManager(new MyLinearLayoutManager(this));
        mSelectedRv.setAdapter(selectedAdapter);
        // Issued here, after the adapters exist, because showDiscover writes straight into them.
        presenter.loadDiscover(sexType, 1);
    }

    @Override
    protected void loadData() {
        super.loadData();
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        limitBookAdapter.setItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // Each item click opens the detail page for the book at that position in the list
                // last passed to the adapter's setItems, which is the picked subset, not the full
                // list.
                BookDetailActivity.start(OriginalListActivity.this, limitBookAdapter.getItem(pos).getBookId());
            }
        });
        mustReadAdapter.setItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                BookDetailActivity.start(OriginalListActivity.this, mustReadAdapter.getItem(pos).getBookId());
            }
        });
        selectedAdapter.setItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                BookDetailActivity.start(OriginalListActivity.this, selectedAdapter.getItem(pos).getBookId());
            }
        });
        mRefresh.setOnReloadingListener(new RefreshLayout.OnReloadingListener() {
            @Override
            public void onReload() {
                // Reload repeats the initial request with the same sex type and page 1.
                presenter.loadDiscover(sexType, 1);
            }
        });
    }

    @Override
    public void showLoading() {
        mRefresh.showError();
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showDiscover(final List<Book> limitFreeBooks, final List<Book> mustReadBooks,
                             final List<Book> chosenBooks) {
        // The countdown is created only from the first response with limit-free books. Later
        // loads keep the timer that is already running.
        if (countDownHelper == null && !limitFreeBooks.isEmpty()) {
            // The first book's limit time is multiplied by 1000, e.g. 3600 becomes 3600000.
            countDownHelper = new CountDownHelper(this,
                    limitFreeBooks.get(0).getLimitTime() * 1000);
            countDownHelper.bindViews(mLimitDay, mLimitHour,
                    mLimitMin, mLimitSec);
            countDownHelper.start();
        }
        limitBookAdapter.setItems(pickRandom(limitFreeBooks, 3));
        mustReadAdapter.setItems(pickRandom(mustReadBooks, 6));
        selectedAdapter.setItems(pickRandom(chosenBooks, 3));
        // These listeners are replaced on every response, so the "more" links open the full lists
        // from the latest load while the grids show only the picked items.
        mMustReadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MoreBookActivity.start(OriginalListActivity.this, mustReadBooks, false);
            }
        });
        mSelectedMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MoreBookActivity.start(OriginalListActivity.this, chosenBooks, false);
            }
        });

        // Ends the loading state once all three sections are filled.
        mRefresh.showFinish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check covers screens closed before any limit-free book was loaded.
        if (countDownHelper != null) {
            countDownHelper.cancel();
        }
    }
}
