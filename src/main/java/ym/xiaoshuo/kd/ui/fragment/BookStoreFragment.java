/*
 * Hosts a two-page book store, with the man channel on page 0 and the woman channel on page 1, and
 * keeps the header title and button styling in step with the page. initData builds both child
 * pages and picks the starting one from stored preferences. The two channel buttons switch the
 * page, save the choice, set sexType and post a LoginEvent of type 5. Incoming LoginEvents of type
 * 6 move the pager, and onResume moves it back to the stored choice.
 */
package ym.xiaoshuo.kd.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import ym.xiaoshuo.app.R;
import ym.xiaoshuo.app.RxBus;
import ym.xiaoshuo.kd.model.bean.LoginEvent;
import ym.xiaoshuo.kd.ui.activity.SearchActivity;
import ym.xiaoshuo.kd.ui.base.BaseFragment;
import ym.xiaoshuo.kd.ui.base.FragmentListAdapter;
import ym.xiaoshuo.kd.util.PrefsHelper;

public class BookStoreFragment extends BaseFragment {

    private ManBookStoreFragment manFragment;
    private WomanBookSotreFragment womanFragment;
    /**
     * The list order sets the page indices: index 0 is the man page and index 1 is the woman page.
     * Every setCurrentItem call below relies on this order.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private PrefsHelper prefs;
    /**
     * A value of 1 means the woman channel and 2 means the man channel. Search receives this
     * value.
     */
    private int sexType;

    @BindView(R.id.iv_bookstore_tv)
    TextView mBookStoreTitle;
    @BindView(R.id.bookstore_man_channel_btn)
    LinearLayout mManChannelBtn;
    @BindView(R.id.bookstore_man_channel_tv)
    TextView mManChannelTv;
    @BindView(R.id.bookstore_woman_channel_btn)
    LinearLayout mWomanChannelBtn;
    @BindView(R.id.bookstore_woman_channel_tv)
    TextView mWomanChannelTv;
    @BindView(R.id.bookstore_search_btn)
    LinearLayout mSearchBtn;
    @BindView(R.id.vp_bookstore_content)
    ViewPager mViewPager;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bookstore;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        prefs = PrefsHelper.getInstance();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        manFragment = new ManBookStoreFragment();
        womanFragment = new WomanBookSotreFragment();
        fragments.add(manFragment);
        fragments.add(womanFragment);

        FragmentListAdapter pagerAdapter = new FragmentListAdapter(getChildFragmentManager(), fragments);
        mViewPager.setAdapter(pagerAdapter);
        /*根据用户性别来显示*/
        if (prefs.getInt("is_store_enter_sex", prefs.getInt("UserSex", 2)) == 1) {
            mBookStoreTitle.setText("女频小说");
            mManChannelBtn.setBackgroundResource(R.drawable.shape_corner_left_false);
            mManChannelTv.setTextColor(Color.parseColor("#4A90E2"));
            mWomanChannelBtn.setBackgroundResource(R.drawable.shape_corner_right_true);
            mWomanChannelTv.setTextColor(Color.parseColor("#FFFFFF"));
            // Passing false switches the page without animation, so the first frame already shows
            // the chosen channel.
            mViewPager.setCurrentItem(1, false);
            sexType = 1;
        } else {
            mBookStoreTitle.setText("男频小说");
            mManChannelBtn.setBackgroundResource(R.drawable.shape_corner_left_true);
            mManChannelTv.setTextColor(Color.parseColor("#FFFFFF"));
            mWomanChannelBtn.setBackgroundResource(R.drawable.shape_corner_right_false);
            mWomanChannelTv.setTextColor(Color.parseColor("#4A90E2"));
            mViewPager.setCurrentItem(0, false);
            sexType = 2;
        }
    }

    @Override
    protected void loadData() {
        super.loadData();
        mSearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search opens with the channel that was selected last.
                SearchActivity.start(getActivity(), sexType);
            }
        });
        mManChannelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*修改标题与背景*/
                mBookStoreTitle.setText("男频小说");
                mManChannelBtn.setBackgroundResource(R.drawable.shape_corner_left_true);
                mManChannelTv.setTextColor(Color.parseColor("#FFFFFF"));
                mWomanChannelBtn.setBackgroundResource(R.drawable.shape_corner_right_false);
                mWomanChannelTv.setTextColor(Color.parseColor("#4A90E2"));
                mViewPager.setCurrentItem(0, false);
                // Saving 2 here makes onResume and the next initData reopen the man page.
                prefs.putInt("is_store_enter_sex", 2);
                sexType = 2;
                LoginEvent event = new LoginEvent();
                event.setType(5);
                // The posted channel number differs from sexType: this event carries 1 for the man
                // channel while sexType becomes 2. The woman button sends 2 while sexType becomes
                // 1.
                event.setChannel(1);
                RxBus.getInstance().post(event);
            }
        });
        mWomanChannelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBookStoreTitle.setText("女频小说");
                mManChannelBtn.setBackgroundResource(R.drawable.shape_corner_left_false);
                mManChannelTv.setTextColor(Color.parseColor("#4A90E2"));
                mWomanChannelBtn.setBackgroundResource(R.drawable.shape_corner_right_true);
                mWomanChannelTv.setTextColor(Color.parseColor("#FFFFFF"));
                mViewPager.setCurrentItem(1, false);
                prefs.putInt("is_store_enter_sex", 1);
                sexType = 1;
                LoginEvent event = new LoginEvent();
                event.setType(5);
                event.setChannel(2);
                RxBus.getInstance().post(event);
            }
        });
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        // Type 6 events switch the pager to the requested channel
        addDisposable(RxBus.getInstance().toObservable(LoginEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    if (event.getType() == 6) {
                        if (event.getSex() == 1) {
                            mViewPager.setCurrentItem(1, true);
                        } else {
                            mViewPager.setCurrentItem(0, true);
                        }
                    }
                }));
    }

    @Override
    public void onResume() {
        super.onResume();
        /*根据用户性别来显示*/
        if (prefs.getInt("is_store_enter_sex", prefs.getInt("UserSex", 2)) == 1) {
            mViewPager.setCurrentItem(1, false);
        } else {
            mViewPager.setCurrentItem(0, false);
        }
    }
}
