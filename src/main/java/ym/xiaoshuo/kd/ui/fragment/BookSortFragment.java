/*
 * Shows one category's book list page by page and can insert a single ad row into it. initView
 * reads the sex, sub-category and list type from the arguments and asks the presenter for page 1.
 * The presenter answers through showFeed, which records the page count and may request one ad that
 * later arrives in showAd. Refresh, load-more and reload all send the same three filters back to
 * the presenter with a page number tracked in this fragment. Item clicks send ad rows to the ad
 * loader and book rows to the detail screen.
 */
package ym.xiaoshuo.kd.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import java.util.List;

import ym.xiaoshuo.app.R;
import ym.xiaoshuo.kd.model.bean.Book;
import ym.xiaoshuo.kd.presenter.BookListPresenter;
import contract.FeedContract;
import ym.xiaoshuo.kd.ui.activity.BookDetailActivity;
import adapter.BookListAdapter;
import ym.xiaoshuo.kd.ui.base.MvpFragment;
import ym.xiaoshuo.kd.util.AdConfigManager;
import ym.xiaoshuo.kd.util.ToastUtil;
import ym.xiaoshuo.kd.widget.RefreshLayout;
import ym.xiaoshuo.kd.widget.refresh.ScrollRefreshRecyclerView;
import zsjh.advertising.system.entity.AdInfo;
import zsjh.advertising.system.listener.AdEventListener;
import zsjh.advertising.system.loader.AdLoader2;

/**
 * Lists books for one category. The filter values arrive through the constructor, which keeps
 * them in the arguments so a recreated fragment reads them back; the lint check on fragment
 * constructors is suppressed.
 */
@SuppressLint("ValidFragment")
public class BookSortFragment extends MvpFragment<FeedContract.Presenter> implements
        FeedContract.View, AdEventListener {
    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.booksort_content)
    ScrollRefreshRecyclerView mSortContent;

    /**
     * The three filter values are copied out of the arguments in initView and passed unchanged on
     * every loadFeed call.
     */
    private int sex;
    private int subCategoryId;
    private int listType;
    /**
     * page is the last page requested and pageCount is the total reported by the latest showFeed.
     * Load-more compares the two: for example, with page 2 and pageCount 3 it requests page 3, and
     * with page 3 it does nothing.
     */
    private int page = 1;
    private int pageCount = 1;

    private AdConfigManager settings;
    AdLoader2 adLoader;
    /**
     * Holds the id of the most recently shown ad, which the click handler passes back to the ad
     * loader.
     */
    int adId;

    BookListAdapter adapter;

    public BookSortFragment() {
    }

    public BookSortFragment(int sex, int subCategoryId, int listType) {
        Bundle args = new Bundle();
        // The array order is sex, sub-category, list type, and initView reads the values back by
        // the same indices.
        args.putIntArray("sort", new int[]{sex, subCategoryId, listType});
        setArguments(args);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_book_sort;
    }

    @Override
    protected FeedContract.Presenter createPresenter() {
        return new BookListPresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The fragment needs arguments set by the three-value constructor. Without them
        // getArguments returns null and this line throws.
        int[] sort = getArguments().getIntArray("sort");
        sex = sort[0];
        subCategoryId = sort[1];
        listType = sort[2];
        settings = AdConfigManager.getInstance();
        adLoader = new AdLoader2(getContext());
        presenter.loadFeed(sex, subCategoryId, listType, 1);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        adapter = new BookListAdapter();
        mSortContent.setLayoutManager(new LinearLayoutManager(getContext()));
        mSortContent.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Ad items report the click to the ad loader, books open their detail page
        adapter.setOnItemClickListener((view, position) -> {
            // The item at the clicked position decides the action. The inserted ad row is a Book
            // whose ad flag is set.
            if (adapter.getItem(position).isAd()) {
                adLoader.clickAd(adId, view);
            } else {
                BookDetailActivity.start(getContext(), adapter.getItem(position).getBookId());
            }
        });
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        mSortContent.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh starts paging over, so a following load-more asks for page 2 again.
                page = 1;
                presenter.loadFeed(sex, subCategoryId, listType, 1);
            }
        });
        mSortContent.setOnLoadMoreListener(new ScrollRefreshRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Once the last page (pageCount) is loaded, load-more does nothing.
                if (page < pageCount) {
                    page++;
                    presenter.loadFeed(sex, subCategoryId, listType, page);
                }
            }
        });
        mRefreshLayout.setOnReloadingListener(new RefreshLayout.OnReloadingListener() {
            @Override
            public void onReloading() {
                ToastUtil.show("重新请求中");
                // Reloading repeats the current page instead of page 1.
                presenter.loadFeed(sex, subCategoryId, listType, page);
            }
        });
    }

    @Override
    public void showLoading() {
        mRefreshLayout.showError();
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String errorMsg) {

    }

    @Override
    public void showFeed(List<Book> t, int pageCount) {
        // The total is stored before the rows are shown, so the next load-more already sees the
        // new limit.
        this.pageCount = pageCount;
        adapter.refreshItems(t);
        mRefreshLayout.showFinish();
        mSortContent.finishRefresh();
        // An empty result shows the empty state. At least three rows plus enabled ads request one
        // ad. One or two rows get no ad.
        if (t.size() == 0)
            mRefreshLayout.showEmpty();
        else if (t.size() > 2 && settings.isAdEnabled())
            adLoader.loadAds(this, 1);
    }

    @Override
    public void showAd(List<AdInfo> ads) {
        // The ad is wrapped as a Book row built only from the first ad in the list.
        Book bookAd = new Book();
        bookAd.setAd(true);
        bookAd.setCover(ads.get(0).getImageUrl());
        bookAd.setBookId(ads.get(0).getTargetId());
        bookAd.setTitle(ads.get(0).getTitle());
        bookAd.setCategory("重磅推荐");
        bookAd.setTag("广告");
        // Only the latest ad's id is kept, so clicks on the ad row refer to this ad.
        adId = ads.get(0).getAdId();
        // Index 3 places the ad after the first three rows. showFeed only requests an ad for three
        // or more rows, so with exactly three the ad becomes the last row.
        adapter.addItem(3, bookAd);
        adLoader.exposeAd(adId, getView());
    }
}
