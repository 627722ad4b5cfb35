/*
 * Shows one category's books in four three-column grids: the pay, end, serialize and free
 * sections. From these grids it opens detail or sort screens. initView reads the sort type,
 * sub-type and name from the fragment arguments. initData then builds one adapter per grid and
 * asks the presenter for the category, and each of the presenter's four show callbacks fills one
 * adapter. loadData wires the more buttons and item taps, so it relies on the adapters that
 * initData created. The refresh layout starts loading in initView and is finished by the show
 * callbacks.
 */
package ym.xiaoshuo.kd.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import java.util.List;

import ym.xiaoshuo.app.R;
import ym.xiaoshuo.kd.model.bean.Book;
import ym.xiaoshuo.kd.presenter.RecommendPresenter;
import contract.CategoryContract;
import ym.xiaoshuo.kd.ui.activity.BookDetailActivity;
import ym.xiaoshuo.kd.ui.activity.BookSortActivity;
import adapter.BookGridAdapter;
import ym.xiaoshuo.kd.ui.base.BaseRecyclerAdapter;
import ym.xiaoshuo.kd.ui.base.MvpFragment;
import ym.xiaoshuo.kd.widget.RefreshLayout;
import ym.xiaoshuo.kd.widget.manager.MyGridLayoutManager;

@SuppressLint("ValidFragment")
public class ClassifyBottomFragment extends MvpFragment<CategoryContract.Presenter> implements View.OnClickListener, CategoryContract.View {


    @BindView(R.id.classify_pay_more_page)
    LinearLayout mPayMoreBtn;
    @BindView(R.id.classify_pay_book_rv)
    RecyclerView mPayBookRv;
    @BindView(R.id.classify_end_more_page)
    LinearLayout mEndMoreBtn;
    @BindView(R.id.classify_end_book_rv)
    RecyclerView mEndBookRv;
    @BindView(R.id.classify_serialize_more_page)
    LinearLayout mSerializeMoreBtn;
    @BindView(R.id.classify_serialize_book_rv)
    RecyclerView mSerializeRv;
    @BindView(R.id.classify_free_layout)
    LinearLayout mFreeArea;


    @BindView(R.id.classify_free_more_page)
    LinearLayout mFreeMoreBtn;
    @BindView(R.id.classify_free_book_rv)
    RecyclerView mFreeBookRv;
    @BindView(R.id.refresh_layout)
    RefreshLayout mRefresh;



    /**
     * Each adapter is filled by one presenter callback: showNew fills this one, showHot fills
     * endAdapter, showFinished fills serializeAdapter and showOther fills freeAdapter.
     */
    private BookGridAdapter payAdapter;
    private BookGridAdapter endAdapter; //完结
    private BookGridAdapter serializeAdapter;

    private BookGridAdapter freeAdapter;
    /**
     * Set from the arguments in initView; initData and the more buttons both use them, so they
     * must be read before either runs.
     */
    private int sortType;
    private int sortSubType;
    private String sortName;

    @Override
    protected CategoryContract.Presenter createPresenter() {
        return newPresenter();
    }

    public ClassifyBottomFragment() {
    }

    /**
     * These three values are kept in the arguments, so a recreated fragment reads them back. They
     * are passed unchanged to loadCategory and to BookSortActivity.
     */
    public ClassifyBottomFragment(int sortType, int sortSubType, String sortName){
        Bundle args = new Bundle();
        args.putInt("sortType", sortType);
        args.putInt("sortSubType", sortSubType);
        args.putString("sortName", sortName);
        setArguments(args);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_classify_bottom;
    }

    /**
     * createPresenter returns this object.
     */
    protected CategoryContract.Presenter newPresenter() {
        return new RecommendPresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Reads back the keys that the three-argument constructor stored. A missing int key reads
        // as 0 and a missing string key as null.
        sortType = getArguments().getInt("sortType");
        sortSubType = getArguments().getInt("sortSubType");
        sortName = getArguments().getString("sortName");
        // This loading state lasts until one of the show callbacks calls showFinish.
        mRefresh.startLoading();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        payAdapter = new BookGridAdapter();
        // Each grid gets its own three-column layout manager instance, because one layout manager
        // cannot be attached to two RecyclerViews.
        mPayBookRv.setLayoutManager(new MyGridLayoutManager(getContext(), 3));
        mPayBookRv.setAdapter(payAdapter);

        endAdapter = new BookGridAdapter();
        mEndBookRv.setLayoutManager(new MyGridLayoutManager(getContext(), 3));
        mEndBookRv.setAdapter(endAdapter);

        serializeAdapter = new BookGridAdapter();
        mSerializeRv.setLayoutManager(new MyGridLayoutManager(getContext(), 3));
        mSerializeRv.setAdapter(serializeAdapter);

        freeAdapter = new BookGridAdapter();
        mFreeBookRv.setLayoutManager(new MyGridLayoutManager(getContext(), 3));
        mFreeBookRv.setAdapter(freeAdapter);

        // Requested only after all four adapters exist, because the show callbacks write straight
        // into them.
        presenter.loadCategory(sortType, sortSubType);
    }

    @Override
    protected void loadData() {
        super.loadData();
        mPayMoreBtn.setOnClickListener(this);
        mEndMoreBtn.setOnClickListener(this);
        mSerializeMoreBtn.setOnClickListener(this);
        mFreeMoreBtn.setOnClickListener(this);

        // Each listener reads the tapped book back from its own adapter by position and opens that
        // book's detail page by its id.
        payAdapter.setItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                BookDetailActivity.start(getActivity(), payAdapter.getItem(pos).getBookId());
            }
        });
        endAdapter.setItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                BookDetailActivity.start(getActivity(), endAdapter.getItem(pos).getBookId());
            }
        });

        serializeAdapter.setItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                BookDetailActivity.start(getActivity(), serializeAdapter.getItem(pos).getBookId());
            }
        });

        freeAdapter.setItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                BookDetailActivity.start(getActivity(), freeAdapter.getItem(pos).getBookId());
            }
        });
    }


    @Override
    public void onClick(View v) {
        // All four more buttons open the same sort screen with this fragment's type, sub-type and
        // name; which section was tapped is not passed on.
        switch (v.getId()) {
            case R.id.classify_pay_more_page:
            case R.id.classify_end_more_page:
            case R.id.classify_serialize_more_page:
            case R.id.classify_free_more_page:
                BookSortActivity.start(getContext(), sortType, sortSubType, sortName);
                break;
        }
    }

    @Override
    public void showLoading() {
        mRefresh.showLoading();
    }

    /**
     * Left empty; loading ends through showFinish in the show callbacks instead.
     */
    @Override
    public void hideLoading() {
    }

    @Override
    public void showNew(List<Book> books) {
        payAdapter.setItems(books);
        mRefresh.showFinish();
    }

    @Override
    public void showHot(List<Book> books) {
        endAdapter.setItems(books);
        mRefresh.showFinish();
    }

    @Override
    public void showFinished(List<Book> books) {
        serializeAdapter.setItems(books);
        mRefresh.showFinish();
    }

    /**
     * A non-empty list only fills the grid and does not set the area visible, so an area hidden by
     * an earlier empty result stays hidden.
     */
    @Override
    public void showOther(List<Book> books) {
        // no free books: hide the whole free section
        if(books.size() == 0){
            mFreeArea.setVisibility(View.GONE);
        }else{
            freeAdapter.setItems(books);
            mRefresh.showFinish();
        }
    }
}
