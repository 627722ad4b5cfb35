/*
 * Shows a paged, pull-to-refresh list of recommended books for one sex value, loaded through a
 * presenter. The presenter receives loadRange(sex, page) requests and answers through showList on
 * success or showLoading on failure; the page counter is shared by refresh, load-more and retry.
 * Tapping a book logs an analytics event and opens the reader when the network is up.
 */
package ym.xiaoshuo.kd.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.BindView;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

import ym.xiaoshuo.app.R;
import ym.xiaoshuo.kd.model.bean.Book;
import ym.xiaoshuo.kd.presenter.BookRecomPresenter;
import contract.ListPagingContract;
import ym.xiaoshuo.kd.ui.activity.ReadActivity;
import adapter.BookListAdapter;
import ym.xiaoshuo.kd.ui.base.BaseRecyclerAdapter;
import ym.xiaoshuo.kd.ui.base.MvpFragment;
import ym.xiaoshuo.kd.util.NetworkUtil;
import ym.xiaoshuo.kd.util.ToastUtil;
import ym.xiaoshuo.kd.widget.RefreshLayout;
import ym.xiaoshuo.kd.widget.manager.MyLinearLayoutManager;
import ym.xiaoshuo.kd.widget.refresh.ScrollRefreshRecyclerView;

/**
 * 推荐书籍列表界面
 */
@SuppressLint("ValidFragment")
public class BookRecomContentFragment extends MvpFragment<ListPagingContract.Presenter> implements ListPagingContract.View {

    @BindView(R.id.book_recom_content)
    ScrollRefreshRecyclerView mRecomRv;
    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;

    private BookListAdapter adapter;


    /**
     * Stays 0 when the fragment was created without arguments.
     */
    private int sex;
    /**
     * Next page to request; starts at 1 and is reset to 1 by refresh.
     */
    private int page = 1;

    @Override
    protected ListPagingContract.Presenter createPresenter() {
        return createRecomPresenter();
    }

    public static BookRecomContentFragment newInstance(int sex) {
        BookRecomContentFragment fragment = new BookRecomContentFragment();
        Bundle args = new Bundle();
        args.putInt("enterSex", sex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bookrecom_content;
    }

    /**
     * Protected and overridable, letting a subclass supply another presenter behind the same view
     * code.
     */
    protected ListPagingContract.Presenter createRecomPresenter() {
        return new BookRecomPresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        if (getArguments() != null) {
            sex = getArguments().getInt("enterSex");
        }

        adapter=new BookListAdapter();

        mRecomRv.setLayoutManager(new MyLinearLayoutManager(getActivity()));
        mRecomRv.setAdapter(adapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The first load always asks for page 1, matching the starting page value.
        presenter.loadRange(sex, 1);
    }

    @Override
    protected void loadData() {
        super.loadData();
        mRecomRv.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                presenter.loadRange(sex, 1);
            }
        });

        mRecomRv.setOnLoadMoreListener(new ScrollRefreshRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The counter moves before the request and is not moved back on failure, so a
                // later retry asks for the same advanced page.
                page++;
                presenter.loadRange(sex, page);
            }
        });

        mRefreshLayout.setOnReloadingListener(new RefreshLayout.OnReloadingListener() {
            @Override
            public void onReloading() {
                ToastUtil.show("重新请求中");
                presenter.loadRange(sex, page);
            }
        });

        adapter.setItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                HashMap<String,String> map=new HashMap<>();
                // Positions are reported 1-based: tapping the first item (pos 0) records number 1.
                map.put("type","点击推荐第"
                        +(pos+1)+ "个次数");
                MobclickAgent.onEvent(getContext(),"推荐",map);


                // The analytics event is recorded even with no connection; only opening the reader
                // depends on it.
                if (NetworkUtil.isConnected()) {
                    ReadActivity.start(getActivity(),adapter.getItem(pos).toCollBookBean(),false,false);

                } else {
                    ToastUtil.show("网络连接不可用，请检查网络状态！");
                }
            }
        });
    }


    @Override
    public void showLoading() {
        // Handles a failed load: with nothing listed yet, the full error view replaces the list so
        // the reload listener can retry; a running refresh spinner is stopped, and a failure toast
        // is always shown.
        if (adapter.getDataCount() == 0) {
            mRefreshLayout.showError();
        }

        if (mRecomRv.isRefreshing()) {
            mRecomRv.setRefreshing(false);
        }
        ToastUtil.show("加载失败");
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showList(List<Book> list) {
        // Showing content also clears an earlier error view, and loadMoreComplete ends a pending
        // load-more state.
        adapter.setItems(list);
        mRefreshLayout.showContent();
        mRecomRv.loadMoreComplete();
    }
}
