/*
 * Loads and shows a ranking list of books page by page through RankListPresenter, with
 * pull-to-refresh, load-more on scroll, and retry from the error state. Each request passes the
 * sex, rankKind and sort read from the arguments together with a page number kept in the page
 * field. showPage hands each successful result to the adapter and, when list ads are enabled,
 * requests a single ad. showAdBook turns the first ad returned into a Book marked as an ad and
 * inserts it into the list, and the click listener reports clicks on that item to the ad loader.
 */
package ym.xiaoshuo.kd.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import java.util.List;

import ym.xiaoshuo.app.R;
import ym.xiaoshuo.kd.model.bean.Book;
import ym.xiaoshuo.kd.presenter.RankListPresenter;
import contract.PageListContract;
import ym.xiaoshuo.kd.ui.activity.BookDetailActivity;
import adapter.BookListAdapter;
import ym.xiaoshuo.kd.ui.base.MvpFragment;
import ym.xiaoshuo.kd.util.AdConfigManager;
import ym.xiaoshuo.kd.util.ToastUtil;
import ym.xiaoshuo.kd.widget.RefreshLayout;
import ym.xiaoshuo.kd.widget.refresh.ScrollRefreshRecyclerView;
import zsjh.advertising.system.bean.AdInfo;
import zsjh.advertising.system.listener.AdEventListener;
import zsjh.advertising.system.loader.ListAdLoader;

/**
 * Shows one ranking list, selected by the sex, rankKind and sort given to the
 * constructor, which keeps them in the arguments so a recreated fragment reads them back. The lint
 * check is suppressed because the fragment has a constructor with arguments.
 * A list ad may be inserted into the results.
 */
@SuppressLint("ValidFragment")
public class RankingContentFragment extends MvpFragment<PageListContract.Presenter> implements PageListContract.View,
        AdEventListener {
    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.book_ranking_content)
    ScrollRefreshRecyclerView mRankingContent;

    /**
     * page counts load-more requests from 1. Refresh restarts it at page 1.
     */
    private int page = 1;
    /**
     * Created in initData, so the click listener bound in loadData relies on initData running
     * first.
     */
    BookListAdapter adapter;
    private int sex;
    private int rankKind;
    private int sort;

    private AdConfigManager settings;
    ListAdLoader adLoader;
    /**
     * Id of the last ad inserted by showAdBook; the click listener reports this id for whichever
     * ad item is clicked.
     */
    int adId;

    public RankingContentFragment() {
    }

    public RankingContentFragment(int sex, int rankKind, int sort){
        Bundle args = new Bundle();
        args.putIntArray("ranking", new int[]{sex, rankKind, sort});
        setArguments(args);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ranking_content;
    }

    @Override
    protected PageListContract.Presenter createPresenter() {
        return new RankListPresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Requires arguments holding the "ranking" array set by the three-argument constructor,
        // read here as sex, rankKind, sort; the no-argument constructor sets no arguments.
        int[] ranking = getArguments().getIntArray("ranking");
        sex = ranking[0];
        rankKind = ranking[1];
        sort = ranking[2];
        settings = AdConfigManager.getInstance();
        adLoader = new ListAdLoader(getActivity());
        mRefreshLayout.showLoading();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        adapter = new BookListAdapter();
        mRankingContent.setLayoutManager(new LinearLayoutManager(getContext()));
        mRankingContent.setAdapter(adapter);

        // Starts at page 1, matching the initial value of the page field.
        presenter.loadPage(sex, rankKind, sort, 1);
    }

    @Override
    protected void loadData() {
        super.loadData();
        adapter.setItemClickListener((View view, int position) -> {
            // ad items report the click to the ad loader instead of opening a book
            if (adapter.getItem(position).isAd()) {
                adLoader.reportClick(adId, view);
            } else {
                BookDetailActivity.start(getContext(), adapter.getItem(position).getBookId());
            }
        });
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        mRankingContent.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                presenter.loadPage(sex, rankKind, sort, 1);
            }
        });
        mRankingContent.setOnLoadMoreListener(new ScrollRefreshRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // page is advanced before the request, so the first load-more asks for page 2.
                page++;
                presenter.loadPage(sex, rankKind, sort, page);
            }
        });
        mRefreshLayout.setOnReloadingListener(new RefreshLayout.OnReloadingListener() {
            @Override
            public void onReloading() {
                ToastUtil.show("重新请求中");
                // Retry asks for the current page again, so a failed load-more is repeated rather
                // than restarting at page 1.
                presenter.loadPage(sex, rankKind, sort, page);
            }
        });
    }

    @Override
    public void showLoading() {
        // Serves as the failure view: the list switches to the error state, whose retry is bound
        // in bindListeners.
        mRefreshLayout.showError();
    }

    @Override
    public void hideLoading() {

    }
    @Override
    public void showPage(List<Book> books) {
        adapter.setItems(books);
        mRefreshLayout.showFinish();
        mRankingContent.finishRefresh();
        // Every shown page requests one more ad when list ads are enabled, so each refresh or
        // load-more can insert another ad item.
        if (settings.isListAdEnabled()){
            adLoader.loadAd(this,1);//获取广告
        }
    }

    @Override
    public void showAdBook(List<AdInfo> ad) {
        // An empty ad list leaves both the book list and adId unchanged.
        if (ad.isEmpty()) {
            return;
        }
        Book adBook = new Book();
        adBook.setAd(true);
        adBook.setTitle(ad.get(0).getTitle());
        adBook.setCover(ad.get(0).getImageUrl());
        adBook.setIntro(ad.get(0).getDescription());
        adBook.setTag("重磅推荐");
        adBook.setAuthor("广告");

        adId = ad.get(0).getId();
        // After the third book, or last when the list holds fewer.
        adapter.addItemAt(Math.min(3, adapter.getDataCount()),adBook);
        adLoader.reportShow(adId, getView());
    }
    @Override
    public void onRequestFailed(String message) {

    }
}
