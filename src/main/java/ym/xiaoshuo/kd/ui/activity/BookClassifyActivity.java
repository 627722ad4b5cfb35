/*
 * Presents book categories as two pager pages, the male list at page 0 and the female list at page
 * 1, with a two-button channel switch above them. initData sets the channel value sex from the
 * launching intent or the saved state. setupViews needs it set: it styles the buttons to match and
 * asks the presenter for data. When the presenter delivers both lists, showCategories builds the
 * two fragments and turns to the page for sex. loadData attaches the back, search, retry and
 * channel listeners; channel taps restyle the buttons and change the page but leave sex as it was.
 */
package ym.xiaoshuo.kd.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import ym.xiaoshuo.app.R;
import ym.xiaoshuo.kd.model.bean.CategoryBean;
import ym.xiaoshuo.kd.presenter.CategoryPresenter;
import contract.CategoryListContract;
import ym.xiaoshuo.kd.ui.base.BaseMVPActivity;
import ym.xiaoshuo.kd.ui.base.FragmentListAdapter;
import ym.xiaoshuo.kd.ui.fragment.ClassifyTopFragment;
import ym.xiaoshuo.kd.util.ToastUtil;
import ym.xiaoshuo.kd.widget.RefreshLayout;

public class BookClassifyActivity extends BaseMVPActivity<CategoryListContract.Presenter> implements CategoryListContract.View{

    @BindView(R.id.book_classify_back)
    LinearLayout mBackBtn;
    @BindView(R.id.classify_search_area)
    LinearLayout mSearchArea;
    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.bookstore_man_channel_btn)
    LinearLayout mManChannelBtn;
    @BindView(R.id.bookstore_man_channel_tv)
    TextView mManChannelTv;
    @BindView(R.id.bookstore_woman_channel_btn)
    LinearLayout mWomanChannelBtn;
    @BindView(R.id.bookstore_woman_channel_tv)
    TextView mWomanChannelTv;
    @BindView(R.id.classify_content)
    ViewPager mViewPager;

    /**
     * Page order matters: index 0 must be the male fragment and index 1 the female one, because
     * the channel buttons and showCategories select pages by index.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * 1 means the female channel; any other value, including 2, means the male channel.
     */
    private int sex;
    /**
     * Starts the screen on the given channel. FLAG_ACTIVITY_NEW_TASK lets the call work from a
     * Context that is not an Activity.
     */
    public static void start(Context context, int sex) {
        Intent intent = new Intent(context, BookClassifyActivity.class);
        intent.putExtra("enter_sex", sex);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_book_classify;
    }

    @Override
    protected CategoryListContract.Presenter createPresenter() {
        return new CategoryPresenter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // After recreation the channel is read from the state onSaveInstanceState saved under
        // "enter_sex". A fresh start defaults to 1.
        if(savedInstanceState != null) {
            sex = savedInstanceState.getInt("enter_sex");
        }else{
            sex = getIntent().getIntExtra("enter_sex",1);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Button taps never change sex, so a recreated screen reopens on the channel it was
        // started with, not the one last tapped.
        outState.putInt("enter_sex", sex);
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        // sex 1 highlights the woman button and any other value highlights the man button. This
        // must agree with the page that showCategories selects.
        if(sex == 1) {
            mManChannelBtn.setBackgroundResource(R.drawable.shape_corner_left_false);
            mManChannelTv.setTextColor(Color.parseColor("#4A90E2"));
            mWomanChannelBtn.setBackgroundResource(R.drawable.shape_corner_right_true);
            mWomanChannelTv.setTextColor(Color.parseColor("#FFFFFF"));
        }else{
            mManChannelBtn.setBackgroundResource(R.drawable.shape_corner_left_true);
            mManChannelTv.setTextColor(Color.parseColor("#FFFFFF"));
            mWomanChannelBtn.setBackgroundResource(R.drawable.shape_corner_right_false);
            mWomanChannelTv.setTextColor(Color.parseColor("#4A90E2"));
        }
        // Starts the category request, whose lists come back through showCategories. The reload
        // listener makes the same call on a retry.
        presenter.refresh();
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
        mSearchArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search screen gets the opening channel, not the page now shown.
                SearchActivity.start(BookClassifyActivity.this,sex);
            }
        });

        //设置刷新时动作
        mRefreshLayout.setOnReloadingListener(new RefreshLayout.OnReloadingListener() {
            @Override
            public void onReloading() {
                ToastUtil.show("重新请求中");
                presenter.refresh();
            }
        });

        mManChannelBtn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Same styling as the male branch in setupViews; the two must be kept in
                        // step when colours or drawables change.
                        mManChannelBtn.setBackgroundResource(R.drawable.shape_corner_left_true);
                        mManChannelTv.setTextColor(Color.parseColor("#FFFFFF"));
                        mWomanChannelBtn.setBackgroundResource(R.drawable.shape_corner_right_false);
                        mWomanChannelTv.setTextColor(Color.parseColor("#4A90E2"));
                        // Page 0 holds the male list, matching the order in which showCategories
                        // adds fragments.
                        mViewPager.setCurrentItem(0,true);
                    }
                }
        );

        mWomanChannelBtn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mManChannelBtn.setBackgroundResource(R.drawable.shape_corner_left_false);
                        mManChannelTv.setTextColor(Color.parseColor("#4A90E2"));
                        mWomanChannelBtn.setBackgroundResource(R.drawable.shape_corner_right_true);
                        mWomanChannelTv.setTextColor(Color.parseColor("#FFFFFF"));
                        mViewPager.setCurrentItem(1,true);
                    }
                }
        );
    }

    @Override
    public void showLoading() {
        mRefreshLayout.showError();
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showCategories(List<CategoryBean> male, List<CategoryBean> female) {
        //为ViewPager赋值
        fragments.add(new ClassifyTopFragment(2, male));
        // The int passed is 2 with the male list and 1 with the female list, so the female page
        // carries the same value that sex uses for that channel.
        fragments.add(new ClassifyTopFragment(1, female));
        FragmentListAdapter fragmentAdapter = new FragmentListAdapter(getSupportFragmentManager(),fragments);
        mViewPager.setAdapter(fragmentAdapter);
        // Same mapping as setupViews. Passing false jumps straight to the page without a scroll
        // animation on first show.
        if(sex == 1){
            mViewPager.setCurrentItem(1,false);
        }else {
            mViewPager.setCurrentItem(0,false);
        }
        // The loading state from a retry ends here, not in hideLoading.
        mRefreshLayout.showFinish();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }
}
