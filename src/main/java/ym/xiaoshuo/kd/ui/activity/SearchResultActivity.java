/*
 * Shows the book list for a search keyword and opens a book's detail page when an item is tapped.
 * The keyword is kept in a static field written by start. Both setupViews and the reload handler
 * pass that keyword to the presenter. The RefreshLayout switches between loading, loaded and empty
 * states as the presenter calls back.
 */
package ym.xiaoshuo.kd.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import java.util.List;

import ym.xiaoshuo.app.AppApplication;
import ym.xiaoshuo.app.R;
import ym.xiaoshuo.kd.model.bean.Book;
import ym.xiaoshuo.kd.presenter.SearchResultPresenter;
import contract.SearchResultContract;
import adapter.BookListAdapter;
import ym.xiaoshuo.kd.ui.base.BaseMVPActivity;
import ym.xiaoshuo.kd.widget.RefreshLayout;

/**
 * Shows books matching a keyword through SearchResultContract: loadBanner takes the keyword and
 * showBanners delivers the matching books.
 */
public class SearchResultActivity extends BaseMVPActivity<SearchResultContract.Presenter> implements SearchResultContract.View{
    /**
     * Static, so every instance shares it and reads whatever the latest start call stored; the
     * Intent itself carries no keyword.
     */
    private static String keyword ;
    @BindView(R.id.search_ll_back)
    LinearLayout backBtn;
    @BindView(R.id.search_content)
    RecyclerView mRvContent;
    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;

    BookListAdapter mAdapter;

    @Override
    protected SearchResultContract.Presenter createPresenter() {

        return createSearchResultPresenter();
    }

    public static void start(Context context,String newKeyword) {
        Intent intent = new Intent(context, SearchResultActivity.class);
        context.startActivity(intent);
        keyword=newKeyword;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_result;
    }

    protected SearchResultContract.Presenter createSearchResultPresenter() {
        return new SearchResultPresenter();
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        // 初始化RecyclerView.
        mAdapter = new BookListAdapter();
        mRvContent.setLayoutManager(new LinearLayoutManager(AppApplication.getAppContext()));
        mRvContent.setAdapter(mAdapter);
        presenter.loadBanner(keyword);

    }

    @Override
    protected void loadData() {
        super.loadData();
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mAdapter.setItemClickListener(SearchResultOpenBookListener.create(this));
        mRefreshLayout.setOnReloadingListener(
                new RefreshLayout.OnReloadingListener() {
            @Override
            public void onReloading() {
                // A reload repeats the same request with the stored keyword.
                presenter.loadBanner(keyword);
            }
        });
    }

    /**
     * Looks up the book at the adapter position and opens its detail page by id with the
     * application context; being final and package-visible, it can be called from this package but
     * not overridden.
     */
    final void openBook(int pos) {
        Book book = mAdapter.getItem(pos);
        BookDetailActivity.start(AppApplication.getAppContext(), book.getId());
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
    }

    @Override
    public void showLoading() {
        // showLoading puts the RefreshLayout into its loading state, while hideLoading does
        // nothing.
        mRefreshLayout.showLoading();
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showBanners(List<Book> banners) {
        mAdapter.replaceItems(banners);
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void showBannerEmpty() {
        // An empty result switches the refresh layout to its empty view and leaves the adapter's
        // items as they were.
        mRefreshLayout.showEmpty();
    }
}
