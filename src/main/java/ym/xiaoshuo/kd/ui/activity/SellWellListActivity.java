/*
 * Shows three sections of books for a sex type: a limited-time free grid with a countdown, a
 * must-read grid and an editor-recommended list, each opening the book detail page when tapped.
 * initData reads sexType from the Intent and starts the refresh. setupViews builds the three
 * adapters and requests data with loadDiscover(sexType, 3). The presenter answers through
 * showDiscover, which fills every section and sets up the countdown and the two more buttons. The
 * countdown is cancelled in onDestroy.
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

public class SellWellListActivity extends BaseMVPActivity<DiscoverContract.Presenter> implements DiscoverContract.View {
    /**
     * Public key for the Intent extra that carries the sex type; when read, the value defaults to
     * 1.
     */
    public static final String EXTRA_SEX_TYPE = "enter_sex_type";

    /**
     * Read from the Intent in initData and reused by every reload.
     */
    private int sexType;

    @BindView(R.id.sell_well_back)
    LinearLayout mBackBtn;
    @BindView(R.id.sell_well_refresh)
    RefreshLayout mRefresh;

    @BindView(R.id.limit_book_day)
    TextView mLimitDay;
    @BindView(R.id.limit_book_hour)
    TextView mLimitHour;
    @BindView(R.id.limit_book_min)
    TextView mLimitMin;
    @BindView(R.id.limit_book_sec)
    TextView mLimitSec;
    @BindView(R.id.sell_well_free_time_rv)
    RecyclerView mLimitBookRv;

    @BindView(R.id.sell_well_must_read_more)
    LinearLayout mMustReadMore;
    @BindView(R.id.sell_well_must_read_rv)
    RecyclerView mMustReadRv;

    @BindView(R.id.sell_well_selected_more)
    LinearLayout mSelectedMore;
    @BindView(R.id.sell_well_selected_rv)
    RecyclerView mSelectedRv;
    // 限时免费倒计时
    private CountDownHelper countDown;

    // 适配器
    private BookGridAdapter mLimitAdapter;
    private BookGridAdapter mMustReadAdapter;
    private BookListAdapter mSelectedAdapter;

    @Override
    protected DiscoverContract.Presenter createPresenter() {
        return createSellWellPresenter();
    }

    public static void start(Context context, int sexType) {
        // No FLAG_ACTIVITY_NEW_TASK is added here, so callers pass an activity context.
        context.startActivity(new Intent(context, SellWellListActivity.class)
                .putExtra(EXTRA_SEX_TYPE, sexType));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sell_well_list;
    }
    protected DiscoverContract.Presenter createSellWellPresenter() {
        return new BoutiquePresenter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // getIntExtra falls back to 1 when the extra is missing.
        sexType = getIntent().getIntExtra(EXTRA_SEX_TYPE, 1);
        mRefresh.startRefresh();
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        mLimitAdapter = new BookGridAdapter();
        // The limit-free and must-read sections both use three-column grids, and the selected
        // section uses a vertical list.
        mLimitBookRv.setLayoutManager(new MyGridLayoutManager(this, 3));
        mLimitBookRv.setAdapter(mLimitAdapter);

        // 必读佳作
        mMustReadAdapter = new BookGridAdapter();
        mMustReadRv.setLayoutManager(new MyGridLayoutManager(this, 3));
        mMustReadRv.setAdapter(mMustReadAdapter);

        // 编辑推荐
        mSelectedAdapter = new BookListAdapter();
        mSelectedRv.setLayoutManager(new MyLinearLayoutManager(this));
        mSelectedRv.setAdapter(mSelectedAdapter);

        // The second argument, 3, is passed as is to loadDiscover, and the reload handler repeats
        // the same call.
        presenter.loadDiscover(sexType,3);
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
        mLimitAdapter.setItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // Each section's listener reads from its own adapter, so pos indexes the items
                // given to that section, not the full result list.
                BookDetailActivity.start(SellWellListActivity.this, mLimitAdapter.getItem(pos).getId());
            }
        });

        mMustReadAdapter.setItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                BookDetailActivity.start(SellWellListActivity.this, mMustReadAdapter.getItem(pos).getId());
            }
        });

        mSelectedAdapter.setItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                BookDetailActivity.start(SellWellListActivity.this, mSelectedAdapter.getItem(pos).getId());
            }
        });
        mRefresh.setOnReloadingListener(new RefreshLayout.OnReloadingListener() {
            @Override
            public void onReload() {
                // A reload repeats the initial request with the same sexType.
                presenter.loadDiscover(sexType, 3);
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
    public void showDiscover(final List<Book> limitBooks, final List<Book> mustReadBooks, final List<Book> selectedBooks) {
        // Each adapter gets what pickRandom returns for its list, with counts of 3, 6 and 3, while
        // the lists as received stay in the final parameters for the more buttons.
        mLimitAdapter.setItems(pickRandom(limitBooks, 3));
        mMustReadAdapter.setItems(pickRandom(mustReadBooks, 6));
        mSelectedAdapter.setItems(pickRandom(selectedBooks, 3));

        // The countdown is created only for the first result with limit-free books; later calls
        // keep the running timer and its first deadline.
        if(countDown==null && !limitBooks.isEmpty()) {
            // The first book's limit time is multiplied by 1000 before reaching CountDownHelper,
            // so 90 becomes 90000.
            countDown = new CountDownHelper(this, limitBooks.get(0).getLimitTime() * 1000);
            countDown.bindViews(mLimitDay, mLimitHour, mLimitMin, mLimitSec);
            countDown.start();
        }

        // 更多--必读
        mMustReadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MoreBookActivity.start(SellWellListActivity.this, mustReadBooks, false);
            }
        });

        // 更多--编辑推荐
        mSelectedMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MoreBookActivity.start(SellWellListActivity.this, selectedBooks, false);
            }
        });

        // finishRefresh runs after all sections are filled, ending the refresh started in initData
        // or by a reload.
        mRefresh.finishRefresh();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // countDown stays null when no result with limit books has arrived, which is why it is
        // checked first.
        if (countDown != null) {
            countDown.cancel();
        }
    }

}
