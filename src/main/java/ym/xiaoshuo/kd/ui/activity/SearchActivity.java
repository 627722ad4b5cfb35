/*
 * Search start screen that shows a grid of hot books and a group of hot keyword tags for a sex
 * type, and hands queries to SearchResultActivity. sexType comes from the launching Intent or from
 * saved state, and onSaveInstanceState writes it back. setupViews starts the refresh layout and
 * asks the presenter for topics, and results come back through showBooks and showTopics. onResume
 * and hideLoading both call the presenter's loadMore. Typed queries, tapped tags and tapped books
 * each leave this screen for the result or detail page.
 */
package ym.xiaoshuo.kd.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import me.gujun.android.taggroup.TagGroup;

import ym.xiaoshuo.app.AppApplication;
import ym.xiaoshuo.app.R;
import ym.xiaoshuo.kd.model.bean.Book;
import ym.xiaoshuo.kd.model.bean.SearchRecord;
import ym.xiaoshuo.kd.presenter.HotSearchPresenter;
import contract.HotSearchContract;
import adapter.SearchBookAdapter;
import ym.xiaoshuo.kd.ui.base.BaseMVPActivity;
import ym.xiaoshuo.kd.ui.base.BaseRecyclerAdapter;
import ym.xiaoshuo.kd.util.ToastUtil;
import ym.xiaoshuo.kd.widget.RefreshLayout;
import ym.xiaoshuo.kd.widget.manager.MyGridLayoutManager;

public class SearchActivity extends BaseMVPActivity<HotSearchContract.Presenter> implements HotSearchContract.View {
    /**
     * Used both as the Intent extra key and as the saved-state bundle key.
     */
    private static final String EXTRA_SEX_TYPE = "enter_sex_type";

    @BindView(R.id.search_back)
    LinearLayout mBackBtn;
    @BindView(R.id.search_input_et)
    EditText mInputEt;
    @BindView(R.id.search_hot_book_refresh)
    RefreshLayout mHotBookRefresh;
    @BindView(R.id.search_hot_book_rv)
    RecyclerView mHotBookRv;
    @BindView(R.id.search_delete_btn)
    RelativeLayout mDeleteBtn;
    @BindView(R.id.search_tag_group)
    TagGroup mSearTag;
    // 适配器
    private SearchBookAdapter mAdapter;
    // 消息提示
    private final String TAG = SearchActivity.class.getSimpleName();
    /**
     * Reused buffer of tag texts; showTopics clears and refills it on every call.
     */
    private List<String> keywords = new ArrayList<>();

    private int sexType;

    @Override
    protected HotSearchContract.Presenter createPresenter() {
        return createSearchPresenter();
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets start be called with a non-activity context, such as the
     * application context.
     */
    public static void start(Context context, int sexType) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra(EXTRA_SEX_TYPE, sexType);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    protected HotSearchContract.Presenter createSearchPresenter() {
        return new HotSearchPresenter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // After recreation, sexType comes from the bundle saved in onSaveInstanceState; on first
        // launch it comes from the Intent, defaulting to 1 when the extra is absent.
        if (savedInstanceState != null) {
            sexType = savedInstanceState.getInt(EXTRA_SEX_TYPE);
        } else {
            sexType = getIntent().getIntExtra(EXTRA_SEX_TYPE, 1);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(EXTRA_SEX_TYPE, sexType);
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        mAdapter = new SearchBookAdapter();

        // Hot books are laid out five per row.
        mHotBookRv.setLayoutManager(new MyGridLayoutManager(this, 5));
        mHotBookRv.setAdapter(mAdapter);
        mHotBookRefresh.startRefresh();
        // The adapter is attached before loadTopic, so showBooks always has an adapter to fill.
        presenter.loadTopic(sexType);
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
        // 输入监听
        mInputEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only the key-up of Enter triggers a search, so a single press does not start
                // SearchResultActivity twice, once for down and once for up.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    // Because of trim, input made only of spaces counts as empty and shows the
                    // toast instead of searching.
                    String query = mInputEt.getText().toString().trim();
                    if (TextUtils.isEmpty(query)) {
                        ToastUtil.show("输入框为空，请输入");
                        return false;
                    }
                    SearchResultActivity.start(SearchActivity.this, query);

                }
                // Returning false leaves the key event unconsumed, so the EditText still gets its
                // normal handling.
                return false;
            }
        });
        // 点击热门图书
        mAdapter.setItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // The application context is passed here, while the other launches on this screen
                // use the activity itself.
                BookDetailActivity.start(AppApplication.getAppContext(), mAdapter.getItem(pos).getId());
            }
        });
        //切换热词
        mDeleteBtn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.refreshTopic();
                    }
                }
        );
        //热词搜索功能
        // 设置Tag的监听
        mSearTag.setOnTagClickListener(new TagGroup.OnTagClickListener() {
            @Override
            public void onTagClick(String tag) {
                SearchResultActivity.start(SearchActivity.this, tag);
            }
        });
    }
    @Override
    protected void bindListeners() {
        super.bindListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.loadMore();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        presenter.loadMore();
    }

    @Override
    public void showBooks(List<Book> books) {
        // Replaces the grid contents and ends the refresh started in setupViews.
        mAdapter.setItems(books);
        mHotBookRefresh.finishRefresh();
    }

    @Override
    public void showTopics(List<SearchRecord> topics) {
        // 清除
        keywords.clear();
        // Only each record's keyword is kept, in the order the records arrive; an empty list
        // leaves no tags.
        for (SearchRecord topic : topics) {
            keywords.add(topic.getKeyword());
        }
        mSearTag.setTags(keywords);
    }

}
