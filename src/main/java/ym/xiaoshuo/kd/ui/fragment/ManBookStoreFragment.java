/*
 * Shows the book store home page: a banner carousel, a grid preview of recommended books, a
 * limited-time free section with a countdown, hot subcategories, a subcategory book list and an
 * optional banner ad. presenter.refreshHome is called on the first data load, on pull-to-refresh
 * and on retry from the error state. showHome fills every section and clears the refresh
 * indicators, while showLoading is used as the failure path. When AdConfigManager allows banner
 * ads, each home request is paired with a banner ad request, whose result comes back through
 * showAdView or onAdFailed. The countdown is started at most once per view and cancelled in
 * onDestroyView.
 */
package ym.xiaoshuo.kd.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import ym.xiaoshuo.app.R;
import ym.xiaoshuo.kd.model.bean.Book;
import ym.xiaoshuo.kd.model.bean.CategoryBean;
import ym.xiaoshuo.kd.presenter.HomePresenter;
import contract.HomeContract;
import ym.xiaoshuo.kd.ui.activity.BookClassifyActivity;
import ym.xiaoshuo.kd.ui.activity.BookDetailActivity;
import ym.xiaoshuo.kd.ui.activity.BookRankingActivity;
import ym.xiaoshuo.kd.ui.activity.BookSortActivity;
import ym.xiaoshuo.kd.ui.activity.EndListActivity;
import ym.xiaoshuo.kd.ui.activity.MoreBookActivity;
import ym.xiaoshuo.kd.ui.activity.OriginalListActivity;
import ym.xiaoshuo.kd.ui.activity.SellWellListActivity;
import adapter.BookGridAdapter;
import adapter.BookListAdapter;
import adapter.SubcategoryAdapter;
import ym.xiaoshuo.kd.ui.base.BaseRecyclerAdapter;
import ym.xiaoshuo.kd.ui.base.MvpFragment;
import ym.xiaoshuo.kd.util.AdConfigManager;
import ym.xiaoshuo.kd.util.CountDownHelper;
import ym.xiaoshuo.kd.util.ToastUtil;
import ym.xiaoshuo.kd.widget.BookStoreSwipeRefresh;
import ym.xiaoshuo.kd.widget.RefreshLayout;
import ym.xiaoshuo.kd.widget.banner.BannerLayout;
import ym.xiaoshuo.kd.widget.banner.adapter.BannerAdapter;
import ym.xiaoshuo.kd.widget.manager.MyGridLayoutManager;
import ym.xiaoshuo.kd.widget.manager.MyLinearLayoutManager;
import zsjh.advertising.system.listener.AdStoreListener;
import zsjh.advertising.system.loader.AdLoader;

/**
 * Acts as its own click listener for the channel entries, as the HomeContract view the presenter
 * reports to, and as the AdStoreListener that receives banner ad results.
 */
public class ManBookStoreFragment extends MvpFragment<HomeContract.Presenter> implements View.OnClickListener,
        HomeContract.View, AdStoreListener {
    @BindView(R.id.bookstore_swipe_refresh)
    BookStoreSwipeRefresh mSwipeRefresh;
    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.bookstore_banner_layout)
    RelativeLayout mBannerLayout;
    @BindView(R.id.book_store_banner)
    BannerLayout mBanner;
    @BindView(R.id.bookstore_classify_channle)
    LinearLayout mClassifyBtn;
    @BindView(R.id.bookstore_ranking_list_channle)
    LinearLayout mRankingListBtn;
    @BindView(R.id.bookstore_original_channle)
    LinearLayout mOriginalBtn;
    @BindView(R.id.bookstore_end_channle)
    LinearLayout mEndBtn;
    @BindView(R.id.bookstore_sell_well_channle)
    LinearLayout mSellWellBtn;
    @BindView(R.id.bookstore_recommend_page)
    LinearLayout mRecommendBtn;
    @BindView(R.id.bookstore_recommend_rv)
    RecyclerView mRecommendRv;
    @BindView(R.id.limit_book_day)
    TextView mLimitDay;
    @BindView(R.id.limit_book_hour)
    TextView mLimitHour;
    @BindView(R.id.limit_book_min)
    TextView mLimitMin;
    @BindView(R.id.limit_book_sec)
    TextView mLimitSec;
    @BindView(R.id.bookstore_free_time_rv)
    RecyclerView mFreeTimeRv;
    @BindView(R.id.bookstore_subcategory_page)
    LinearLayout mHotClassifyBtn;
    @BindView(R.id.book_store_ad_layout)
    RelativeLayout mAdLayout;
    @BindView(R.id.book_store_ad)
    RelativeLayout mBannerAd;
    @BindView(R.id.bookstore_hot_subcategory_rv)
    RecyclerView mHotSubcategoryRv;
    @BindView(R.id.bookstore_subcategory_book_rv)
    RecyclerView mSubcategoryBookRv;

    private BookGridAdapter recommendAdapter;
    /**
     * Full recommended list from the last showHome; the recommend "more" entry hands this whole
     * list to MoreBookActivity.
     */
    private List<Book> recommendBooks = new ArrayList<>();
    /**
     * Subset shown in the recommend grid, refilled on each showHome from pickRandom(recommend, 6);
     * kept apart so the full list above stays intact.
     */
    private List<Book> recommendPreview = new ArrayList<>();
    private BookGridAdapter freeTimeAdapter;
    private SubcategoryAdapter hotSubcategoryAdapter;
    private BookListAdapter subcategoryBookAdapter;

    /**
     * Null until a showHome carries at least one free-time book; it is then kept across later
     * refreshes until onDestroyView cancels and clears it.
     */
    private CountDownHelper countDownHelper;
    /**
     * Its isBannerAdEnabled is checked on every request rather than cached in a field.
     */
    private AdConfigManager appSettings;
    private AdLoader adLoader;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bookstore_man;
    }

    @Override
    protected HomeContract.Presenter createPresenter() {
        return new HomePresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // Every channel entry shares onClick below, which switches on the view id.
        mClassifyBtn.setOnClickListener(this);
        mRankingListBtn.setOnClickListener(this);
        mOriginalBtn.setOnClickListener(this);
        mEndBtn.setOnClickListener(this);
        mSellWellBtn.setOnClickListener(this);
        mRecommendBtn.setOnClickListener(this);
        mHotClassifyBtn.setOnClickListener(this);
        appSettings = AdConfigManager.getInstance();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The AdLoader is made even when banner ads are off, so the refresh listeners, which
        // read the setting again, have it when ads are on by then.
        adLoader = new AdLoader(getActivity());
        if (!appSettings.isBannerAdEnabled()) {
            mAdLayout.setVisibility(View.GONE);
        } else {
            //Banner广告
            // The result comes back through showAdView or onAdFailed, which show or hide
            // mAdLayout.
            adLoader.loadBannerAd(this, mBannerAd);
        }

        //精品推荐
        recommendAdapter = new BookGridAdapter();
        // The recommend, free-time and hot subcategory sections all use three-column grids; only
        // the subcategory books use a single-column linear list.
        mRecommendRv.setLayoutManager(new MyGridLayoutManager(getContext(), 3));
        mRecommendRv.setAdapter(recommendAdapter);

        //限时免费
        freeTimeAdapter = new BookGridAdapter();
        mFreeTimeRv.setLayoutManager(new MyGridLayoutManager(getContext(), 3));
        mFreeTimeRv.setAdapter(freeTimeAdapter);

        //热门分类
        hotSubcategoryAdapter = new SubcategoryAdapter();
        mHotSubcategoryRv.setLayoutManager(new MyGridLayoutManager(getContext(), 3));
        mHotSubcategoryRv.setAdapter(hotSubcategoryAdapter);

        //子类书籍
        subcategoryBookAdapter = new BookListAdapter();
        mSubcategoryBookRv.setLayoutManager(new MyLinearLayoutManager(getContext()));
        mSubcategoryBookRv.setAdapter(subcategoryBookAdapter);

        // First home request; its result arrives in showHome, or in showLoading on failure.
        presenter.refreshHome();
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Relies on initData having created the adapters already; each listener looks up the item
        // by position at click time, so it follows later setItems calls.
        recommendAdapter.setItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                BookDetailActivity.start(getContext(), recommendAdapter.getItem(position).getBookId());
            }
        });

        freeTimeAdapter.setItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                BookDetailActivity.start(getContext(), freeTimeAdapter.getItem(position).getBookId());
            }
        });

        hotSubcategoryAdapter.setItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Hot subcategory clicks open the sort screen with the clicked item's major and
                // minor values rather than a book page.
                BookSortActivity.start(getActivity(), 2,
                        hotSubcategoryAdapter.getItem(position).getMajor(),
                        hotSubcategoryAdapter.getItem(position).getMinor());
            }
        });

        subcategoryBookAdapter.setItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                BookDetailActivity.start(getContext(), subcategoryBookAdapter.getItem(position).getBookId());
            }
        });
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        // Retry from the error state: reloads the home data and asks the existing adLoader for
        // the banner ad again.
        mRefreshLayout.setOnReloadingListener(new RefreshLayout.OnReloadingListener() {
            @Override
            public void onReloading() {
                ToastUtil.show("重新请求中");
                presenter.refreshHome();

                // When ads are off, the ad area is hidden again, so an ad loaded earlier does not
                // stay on screen.
                if (!appSettings.isBannerAdEnabled()) {
                    mAdLayout.setVisibility(View.GONE);
                } else {
                    //Banner广告
                    adLoader.loadBannerAd(ManBookStoreFragment.this, mBannerAd);
                }
            }
        });
        // Pull-to-refresh repeats the retry path without the toast; the spinner is stopped later
        // by showHome or showLoading.
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.refreshHome();
                if (!appSettings.isBannerAdEnabled()) {
                    mAdLayout.setVisibility(View.GONE);
                } else {
                    //Banner广告
                    adLoader.loadBannerAd(ManBookStoreFragment.this, mBannerAd);
                }
            }
        });
    }

    @Override
    public void showLoading() {
        // This ends any pull-to-refresh spinner and shows the load-failure toast and the error
        // state with its retry. showHome does the same spinner reset on success.
        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
        ToastUtil.show("加载失败");
        mRefreshLayout.showError();
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onClick(View v) {
        // The recommend "more" entry passes the full recommendBooks, not the preview shown in the
        // grid.
        switch (v.getId()) {
            case R.id.bookstore_classify_channle:
                BookClassifyActivity.start(getContext(), 2);
                break;
            case R.id.bookstore_ranking_list_channle:
                BookRankingActivity.start(getContext(), 2);
                break;
            case R.id.bookstore_original_channle:
                OriginalListActivity.start(getContext(), 2);
                break;
            case R.id.bookstore_end_channle:
                EndListActivity.start(getContext(), 2);
                break;
            case R.id.bookstore_sell_well_channle:
                SellWellListActivity.start(getContext(), 2);
                break;
            case R.id.bookstore_recommend_page:
                MoreBookActivity.start(getContext(), recommendBooks, false);
                break;
            case R.id.bookstore_subcategory_page:
                // The hot subcategory "more" entry opens the same classify screen as the classify
                // channel.
                BookClassifyActivity.start(getContext(), 2);
                break;
            default:
                break;
        }
    }

    /**
     * Refills every section from one presenter result, then ends the refresh layout state and
     * stops the swipe spinner, whichever path started the request.
     */
    @Override
    public void showHome(final List<Book> banners, List<Book> recommend,
                         List<Book> freeTime, List<CategoryBean> hotSubcategories,
                         final List<Book> subcategoryBooks) {
        //轮播图
        if (banners.size() == 0) {
            // An empty banner list hides the whole carousel block; a non-empty one gets a fresh
            // adapter on each call.
            mBannerLayout.setVisibility(View.GONE);
        } else {
            mBannerLayout.setVisibility(View.VISIBLE);
            BannerAdapter bannerAdapter = new BannerAdapter(getContext(), banners);
            bannerAdapter.setOnItemClickListener(new BannerLayout.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Clicks index into the banners list passed to this call, so the click target
                    // matches the carousel set up alongside it.
                    BookDetailActivity.start(getContext(), banners.get(position).getBookId());
                }
            });
            mBanner.setAdapter(bannerAdapter);
            mBanner.setAutoPlaying(true);
            mBanner.setAutoPlayDuration(3000);
        }

        //精品推荐
        this.recommendBooks.clear();
        this.recommendBooks.addAll(recommend);
        this.recommendPreview.clear();
        this.recommendPreview.addAll(pickRandom(recommend, 6));
        recommendAdapter.setItems(recommendPreview);

        //限时免费
        if (countDownHelper == null && !freeTime.isEmpty()) {
            countDownHelper = new CountDownHelper(getContext(), freeTime.get(0).getLimitTime() * 1000);
            countDownHelper.setTimeViews(mLimitDay, mLimitHour, mLimitMin, mLimitSec);
            countDownHelper.start();
        }
        // The free-time grid is updated on every call, whether or not a countdown was started.
        freeTimeAdapter.setItems(freeTime);

        //热门分类
        hotSubcategoryAdapter.setItems(hotSubcategories);

        //子类书籍
        subcategoryBookAdapter.setItems(subcategoryBooks);

        //重置刷新状态
        mRefreshLayout.showFinish();
        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The countdown writes to this view's fields; a new view's first load starts a new one.
        if (countDownHelper != null) {
            countDownHelper.cancel();
            countDownHelper = null;
        }
    }

    /**
     * The ad area is made visible even when view is null; a non-null view replaces any earlier ad,
     * so repeated refreshes do not stack ads.
     */
    @Override
    public void showAdView(View view) {
        mAdLayout.setVisibility(View.VISIBLE);
        if (view != null) {
            mBannerAd.removeAllViews();
            mBannerAd.addView(view);
        }
    }

    @Override
    public void onAdDismissed() {

    }

    @Override
    public void onAdRequested() {

    }

    @Override
    public void onAdListLoaded(ArrayList ad) {

    }

    /**
     * A failed banner request hides the ad area, including one left visible by an earlier success.
     */
    @Override
    public void onAdFailed(String error) {
        mAdLayout.setVisibility(View.GONE);
    }
}
