/*
 * Shows three book sections for one sexType: a grid of limit-free books with a countdown, a grid
 * of must-read books and a list of chosen books. setupViews calls presenter.loadDiscover with
 * sexType and 2. The presenter answers in showDiscover, which fills each adapter through
 * pickRandom, starts the countdown once, points the "more" buttons at the full lists and ends the
 * loading state. Tapping a book opens its detail page, and a reload on the refresh layout sends
 * the same request again. onDestroy cancels the countdown if one was made.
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

public class EndListActivity extends BaseMVPActivity<DiscoverContract.Presenter> implements DiscoverContract.View {

    /**
     * Intent extra key for sexType. initData falls back to 1 when the extra is missing.
     */
    public static final String EXTRA_SEX_TYPE = "enter_sex_type";

    @BindView(R.id.end_back)
    LinearLayout mBackBtn;
    @BindView(R.id.end_refresh)
    RefreshLayout mRefresh;
    @BindView(R.id.limit_book_day)
    TextView mLimitDay;
    @BindView(R.id.limit_book_hour)
    TextView mLimitHour;
    @BindView(R.id.limit_book_min)
    TextView mLimitMin;
    @BindView(R.id.limit_book_sec)
    TextView mLimitSec;
    @BindView(R.id.end_free_time_rv)
    RecyclerView mLimitBookRv;
    @BindView(R.id.end_must_read_more)
    LinearLayout mMustReadMore;
    @BindView(R.id.end_must_read_rv)
    RecyclerView mMustReadRv;
    @BindView(R.id.end_selected_more)
    LinearLayout mSelectedMore;
    @BindView(R.id.end_selected_rv)
    RecyclerView mSelectedRv;

    //设置适配器
    private BookGridAdapter limitAdapter;
    private BookGridAdapter mustReadAdapter;
    private BookListAdapter selectedAdapter;

    private int sexType;

    /**
     * Stays null until the first response that contains limit-free books.
     */
    private CountDownHelper countDownHelper;

    @Override
    protected DiscoverContract.Presenter createPresenter() {
        return newPresenter();
    }

    public static void start(Context context, int sexType) {
        context.startActivity(new Intent(context, EndListActivity.class)
                .putExtra(EXTRA_SEX_TYPE, sexType));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_end_list;
    }


    protected DiscoverContract.Presenter newPresenter() {
        return new BoutiquePresenter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        sexType = getIntent().getIntExtra(EXTRA_SEX_TYPE, 1);
        mRefresh.showLoading();
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        limitAdapter = new BookGridAdapter();
        // Both grids have three columns. The three limit-free picks fill one row and the six
        // must-read picks fill two.
        mLimitBookRv.setLayoutManager(new MyGridLayoutManager(this, 3));
        mLimitBookRv.setAdapter(limitAdapter);

        mustReadAdapter = new BookGridAdapter();
        mMustReadRv.setLayoutManager(new MyGridLayoutManager(this, 3));
        mMustReadRv.setAdapter(mustReadAdapter);

        selectedAdapter = new BookListAdapter();
        mSelectedRv.setLayoutManager(new MyLinearLayoutManager(this));
        mSelectedRv.setAdapter(selectedAdapter);
        // Needs presenter to be set already, because the request goes out at once.
        presenter.loadDiscover(sexType, 2);
    }

    @Override
    protected void loadData() {
        super.loadData();
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EndListActivity.this.finish();
            }
        });
        // Each click reads from the adapter's current items, so a position refers to the picked
        // books on screen, not to the full list.
        limitAdapter.setItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                BookDetailActivity.start(EndListActivity.this,
                        limitAdapter.getItem(position).getBookId());
            }
        });
        mustReadAdapter.setItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                BookDetailActivity.start(EndListActivity.this,
                        mustReadAdapter.getItem(position).getBookId());
            }
        });
        selectedAdapter.setItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                BookDetailActivity.start(EndListActivity.this,
                        selectedAdapter.getItem(position).getBookId());
            }
        });
        // A reload repeats the request from setupViews with the same arguments.
        mRefresh.setOnReloadingListener(new RefreshLayout.OnReloadingListener() {
            @Override
            public void onReload() {
                presenter.loadDiscover(sexType, 2);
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
    public void showDiscover(final List<Book> limitFreeBooks, final List<Book> mustReadBooks, final List<Book> chosenBooks) {
        // The countdown is created only on the first response with limit-free books, so later
        // calls neither restart it nor pick up a new limit time.
        if (countDownHelper == null && !limitFreeBooks.isEmpty()) {
            // Only the first book's limit time is used, multiplied by 1000. For example, 3600
            // becomes 3600000.
            countDownHelper = new CountDownHelper(this, limitFreeBooks.get(0).getLimitTime() * 1000);
            countDownHelper.bindViews(mLimitDay, mLimitHour, mLimitMin, mLimitSec);
            countDownHelper.start();
        }
        // pickRandom receives 3, 6 and 3 as the counts for the three sections.
        limitAdapter.setItems(pickRandom(limitFreeBooks, 3));
        mustReadAdapter.setItems(pickRandom(mustReadBooks, 6));
        selectedAdapter.setItems(pickRandom(chosenBooks, 3));

        // These listeners are set again on each response, so they hold the full lists from the
        // latest response, not the picked ones.
        mMustReadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MoreBookActivity.start(EndListActivity.this, mustReadBooks, false);
            }
        });
        mSelectedMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MoreBookActivity.start(EndListActivity.this, chosenBooks, false);
            }
        });

        // The loading state ends only after all three adapters have received their items.
        mRefresh.showFinish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The helper is cancelled only if showDiscover created it.
        if (countDownHelper != null) {
            countDownHelper.cancel();
        }
    }

}
