/*
 * Builds and fills a book store page made of channel buttons, a banner carousel, a recommend grid,
 * a limit-free grid with a countdown, hot categories, a category book list and an ad slot.
 * initView registers the clicks, reads the ad config and shows the loading state. initData creates
 * the adapters, requests the ad and starts the first load. loadData attaches item clicks to those
 * adapters, so it depends on initData having run. showRanking fills every section and clears both
 * the loading and refresh states, while showLoading clears the spinner and shows the error state.
 * The retry and pull-to-refresh listeners repeat the load and the ad request.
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

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ym.xiaoshuo.app.R;
import ym.xiaoshuo.kd.model.bean.Book;
import ym.xiaoshuo.kd.model.bean.CategoryBean;
import ym.xiaoshuo.kd.presenter.WomanHomePresenter;
import contract.WomanHomeContract;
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
 * Acts as the contract view for the presenter and as the ad listener that AdLoader.loadBanner
 * reports back to.
 */
public class WomanBookSotreFragment extends MvpFragment<WomanHomeContract.Presenter> implements View.OnClickListener, WomanHomeContract.View ,AdStoreListener {

    /**
     * Set in initView and read by initData and both refresh listeners, so it must be assigned
     * before those run.
     */
    private AdConfigManager adConfig;
    /**
     * Created once per initData and reused by every later banner request.
     */
    private AdLoader adLoader;

    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;

    @BindView(R.id.bookstore_swipe_refresh)
    BookStoreSwipeRefresh mSwipeRefresh;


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

    /**
     * Created once per view, for the first non-empty limit-free list, so later refreshes do not
     * restart the countdown. It is cancelled with the view.
     */
    private CountDownHelper countDownTimer;
    private BookGridAdapter recommendAdapter, freeTimeAdapter;

    /**
     * Holds the full recommend list from the last showRanking, so MoreBookActivity can receive it
     * whole rather than the grid's subset.
     */
    private List<Book> recommendBooks = new ArrayList<>();
    /**
     * Holds only the books shown in the recommend grid. It is cleared and refilled together with
     * recommendBooks on each showRanking.
     */
    private List<Book> displayedBooks = new ArrayList<>();

    //分类相关
    @BindView(R.id.bookstore_hot_subcategory_rv)
    RecyclerView mHotSubcategoryRv;
    @BindView(R.id.bookstore_subcategory_book_rv)
    RecyclerView mSubcategoryBookRv;

    private SubcategoryAdapter hotSubcategoryAdapter;
    private BookListAdapter subcategoryBookAdapter;

    //广告相关
    @BindView(R.id.book_store_ad_layout)
    RelativeLayout mAdLayout;
    @BindView(R.id.book_store_ad)
    RelativeLayout mBannerAd;

    @Override
    protected WomanHomeContract.Presenter createPresenter() {
        return createPresenterImpl();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bookstore_woman;
    }

    /**
     * createPresenter delegates here, so a subclass can override this method to supply a different
     * presenter without touching createPresenter.
     */
    protected WomanHomeContract.Presenter createPresenterImpl() {
        return new WomanHomePresenter();
    }

    /**
     * Registers the channel clicks and reads adConfig, which initData and both refresh listeners
     * use.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        
        mSellWellBtn.setOnClickListener(this);
        mClassifyBtn.setOnClickListener(this);
        mRankingListBtn.setOnClickListener(this);
        mOriginalBtn.setOnClickListener(this);
        mEndBtn.setOnClickListener(this);
        mRecommendBtn.setOnClickListener(this);
        mHotClassifyBtn.setOnClickListener(this);

        //根据用户情况显示广告
        adConfig = AdConfigManager.getInstance();
        // Keeps the page in its loading state until showRanking calls showFinish or showLoading
        // shows the error state.
        mRefreshLayout.showLoading();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Hides the whole ad area when ads are off. adLoader is made either way, for the reload
        // listeners, which use it whenever isShowAd is true by then.
        adLoader = new AdLoader(getActivity());
        if(!adConfig.isShowAd()){
            mAdLayout.setVisibility(View.GONE);
        }else{
            adLoader.loadBanner(this, mBannerAd);
        }


        //推荐小说
        recommendAdapter = new BookGridAdapter();
        // Three columns, so the six books picked in showRanking fill two rows. The other two grids
        // also use three columns.
        mRecommendRv.setLayoutManager(new MyGridLayoutManager(getContext(), 3));
        mRecommendRv.setAdapter(recommendAdapter);
        //限免小说
        freeTimeAdapter = new BookGridAdapter();
        mFreeTimeRv.setLayoutManager(new MyGridLayoutManager(getContext(), 3));
        mFreeTimeRv.setAdapter(freeTimeAdapter);
        //热门分类
        hotSubcategoryAdapter = new SubcategoryAdapter();
        mHotSubcategoryRv.setLayoutManager(new MyGridLayoutManager(getContext(), 3));
        mHotSubcategoryRv.setAdapter(hotSubcategoryAdapter);
        //分类图书列表
        subcategoryBookAdapter = new BookListAdapter();
        mSubcategoryBookRv.setLayoutManager(new MyLinearLayoutManager(getContext()));
        mSubcategoryBookRv.setAdapter(subcategoryBookAdapter);

       // Only this first request runs here. Later loads come from the reload and pull-to-refresh
       // listeners.
       presenter.loadRanking();

    }

    @Override
    protected void loadData() {
        super.loadData();
        // Each listener reads the tapped item from its adapter at click time, so it follows
        // whatever list showRanking set last. Each listener reports pos + 1, so tapping the first
        // item logs the number 1.
        recommendAdapter.setItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                HashMap<String,String> map = new HashMap<>();
                map.put("type","点击热门小说第"+(pos+1)+"个次数");
                MobclickAgent.onEvent(getContext(), "书城", map);
                BookDetailActivity.start(getContext(), recommendAdapter.getItem(pos).getBookId());
            }
        });
        freeTimeAdapter.setItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                HashMap<String,String> map = new HashMap<>();
                map.put("type","点击限免小说第"+(pos+1)+"个次数");
                MobclickAgent.onEvent(getContext(), "书城", map);
                BookDetailActivity.start(getContext(), freeTimeAdapter.getItem(pos).getBookId());
            }
        });
        hotSubcategoryAdapter.setItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                HashMap<String,String> map = new HashMap<>();
                map.put("type","点击热门分类第"+(pos+1)+"个次数");
                MobclickAgent.onEvent(getContext(), "书城", map);
                // Passes the tapped category's id and name, read from the adapter's current items.
                BookSortActivity.start(getActivity(), 1,hotSubcategoryAdapter.getItem(pos).getId(),hotSubcategoryAdapter.getItem(pos).getName());
            }
        });
        subcategoryBookAdapter.setItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                HashMap<String,String> map = new HashMap<>();
                map.put("type","点击分类推荐第"+(pos+1)+"个次数");
                MobclickAgent.onEvent(getContext(), "书城", map);
                BookDetailActivity.start(getContext(), subcategoryBookAdapter.getItem(pos).getBookId());
            }
        });
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        // The ad check is evaluated again on each retry. If ads have been turned off, the area is
        // hidden; otherwise a new banner request runs, and showAd makes the area visible again.
        mRefreshLayout.setOnReloadingListener(new RefreshLayout.OnReloadingListener() {
            @Override
            public void onReload() {
                ToastUtil.show("重新请求中");
                presenter.loadRanking();
                if(!adConfig.isShowAd()){
                    mAdLayout.setVisibility(View.GONE);
                }else{
                    adLoader.loadBanner(WomanBookSotreFragment.this, mBannerAd);
                }
            }
        });
        // Pull-to-refresh runs the same load as the reload button. The spinner is cleared in
        // showRanking, or in showLoading, which shows the error state with its retry.
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                presenter.loadRanking();
                if(!adConfig.isShowAd()){
                    mAdLayout.setVisibility(View.GONE);
                }else{
                    adLoader.loadBanner(WomanBookSotreFragment.this, mBannerAd);
                }
            }
        });
    }



    @Override
    public void showLoading() {
        // Stops the pull-to-refresh spinner, so a failed refresh does not leave it spinning over
        // the error state.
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
        // Dispatches on the view ids registered in initView. The category channel and the hot
        // category "more" button both open BookClassifyActivity.
        switch (v.getId()) {
            case R.id.bookstore_classify_channle:
                BookClassifyActivity.start(getContext(),1);
                break;
            case R.id.bookstore_ranking_list_channle:
                BookRankingActivity.start(getContext(),1);
                break;
            case R.id.bookstore_original_channle:
                OriginalListActivity.start(getContext(),1);
                break;
            case R.id.bookstore_end_channle:
                EndListActivity.start(getContext(),1);
                break;
            case R.id.bookstore_sell_well_channle:
                SellWellListActivity.start(getContext(),1);
                break;
            case R.id.bookstore_recommend_page:
                // Passes recommendBooks, the full list, and not displayedBooks, so the more page
                // can show the books the grid left out.
                MoreBookActivity.start(getActivity(), recommendBooks, false);
                break;
            case R.id.bookstore_subcategory_page:
                BookClassifyActivity.start(getContext(),1);
                break;
        }
    }

    @Override
    public void showRanking(final List<Book> bannerList, List<Book> recommendList, List<Book> limitFreeList, List<CategoryBean> categoryList, List<Book> subcategoryBookList) {

        // An empty banner list hides the whole banner area. A later non-empty list makes it
        // visible again.
        if(bannerList.size() == 0){
            mBannerLayout.setVisibility(View.GONE);
        }else {
            mBannerLayout.setVisibility(View.VISIBLE);
            // A new adapter is built on each load. Its click listener indexes into the bannerList
            // captured here, so a position always refers to the list this adapter was built from.
            BannerAdapter bannerAdapter = new BannerAdapter(getContext(), bannerList);
            bannerAdapter.setOnBannerClickListener(new BannerLayout.OnBannerClickListener() {
                @Override
                public void onBannerClick(int position) {
                    BookDetailActivity.start(getContext(), bannerList.get(position).getBookId());
                }
            });
            mBanner.setAdapter(bannerAdapter);
            mBanner.setAutoPlaying(true);
            mBanner.setAutoPlayDuration(3000);
        }

        //推荐小说
        recommendBooks.clear();
        recommendBooks.addAll(recommendList);
        //选取6个图书
        displayedBooks.clear();
        // The grid shows whatever pickRandom returns for recommendList with a limit of 6.
        displayedBooks.addAll(pickRandom(recommendList, 6));
        recommendAdapter.setItems(displayedBooks);


        if (countDownTimer == null && !limitFreeList.isEmpty()) {
            // The first limit-free book's time is multiplied by 1000 before reaching
            // CountDownHelper, so a value of 90 becomes 90000.
            countDownTimer = new CountDownHelper(getContext(), limitFreeList.get(0).getLimitTime() * 1000);
            countDownTimer.setTimeViews(mLimitDay, mLimitHour, mLimitMin, mLimitSec);
            countDownTimer.start();
        }
        freeTimeAdapter.setItems(limitFreeList);
        hotSubcategoryAdapter.setItems(categoryList);
        subcategoryBookAdapter.setItems(subcategoryBookList);

        // Ends the loading or error state first, then stops the pull-to-refresh spinner if a
        // refresh started this load.
        mRefreshLayout.showFinish();
        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the countdown and drops it, so a recreated view starts a fresh countdown on its
        // first showRanking that has limit-free books.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void showAd(View bannerView) {
        mAdLayout.setVisibility(View.VISIBLE);
        // If bannerView is null, the area is still made visible but keeps its previous content.
        // Otherwise the previous ad view is replaced.
        if(bannerView != null){
            mBannerAd.removeAllViews();
            mBannerAd.addView(bannerView);
        }
    }

    @Override
    public void onListLoaded(ArrayList arrayList) {

    }

    @Override
    public void onAdError(String s) {
        // Hides the whole ad area. A later successful showAd makes it visible again.
        mAdLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAdEmpty() {

    }


    public interface ReloadListener {
        void onReload();
    }

}
