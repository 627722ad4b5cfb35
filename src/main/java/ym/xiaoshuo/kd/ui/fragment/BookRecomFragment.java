/*
 * Switches between two recommendation lists with a pair of channel buttons. It picks the starting
 * sex from preferences, builds one content page per sex value, and styles the buttons so the
 * selected one has the true background and white text while the other gets the false background
 * and blue text. Clicks restyle both buttons and move the pager.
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

import java.util.ArrayList;

import ym.xiaoshuo.app.R;
import ym.xiaoshuo.kd.ui.base.BaseFragment;
import ym.xiaoshuo.kd.ui.base.FragmentListAdapter;
import ym.xiaoshuo.kd.util.PrefsHelper;

public class BookRecomFragment extends BaseFragment {
    private final ArrayList<Fragment> fragments = new ArrayList<>();

    @BindView(R.id.bookstore_man_channel_btn)
    LinearLayout mManChannelBtn;
    @BindView(R.id.bookstore_man_channel_tv)
    TextView mManChannelTv;
    @BindView(R.id.bookstore_woman_channel_btn)
    LinearLayout mWomanChannelBtn;
    @BindView(R.id.bookstore_woman_channel_tv)
    TextView mWomanChannelTv;
    @BindView(R.id.recom_vp_content)
    ViewPager mRecomVp;


    private PrefsHelper sharedPrefs;
    private int sex;
    private FragmentListAdapter pagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_book_recom;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        sharedPrefs = PrefsHelper.getInstance();
        // Falls back from the store entry preference to UserSex and then to 2, so with neither
        // stored the value is 2.
        sex = sharedPrefs.getInt("is_store_enter_sex", sharedPrefs.getInt("UserSex", 2));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Pager index 0 holds the sex 2 list and index 1 the sex 1 list; the buttons and the start
        // branch rely on this order.
        fragments.add(BookRecomContentFragment.newInstance(2));
        fragments.add(BookRecomContentFragment.newInstance(1));
        pagerAdapter = new FragmentListAdapter(getChildFragmentManager(), fragments);
        mRecomVp.setAdapter(pagerAdapter);
        // A limit of 2 covers both pages, so neither list is destroyed while the other is shown.
        mRecomVp.setOffscreenPageLimit(2);
        // Only a stored 1 selects the second page; 2, or any other value, falls through to the
        // first page. Example: UserSex 1 with no store preference gives sex 1, so page 1.
        if (sex == 1) {
            mManChannelBtn.setBackgroundResource(R.drawable.shape_corner_left_false);
            mManChannelTv.setTextColor(Color.parseColor("#4A90E2"));
            mWomanChannelBtn.setBackgroundResource(R.drawable.shape_corner_right_true);
            mWomanChannelTv.setTextColor(Color.parseColor("#FFFFFF"));
            mRecomVp.setCurrentItem(1);
        } else {
            mManChannelBtn.setBackgroundResource(R.drawable.shape_corner_left_true);
            mManChannelTv.setTextColor(Color.parseColor("#FFFFFF"));
            mWomanChannelBtn.setBackgroundResource(R.drawable.shape_corner_right_false);
            mWomanChannelTv.setTextColor(Color.parseColor("#4A90E2"));
            mRecomVp.setCurrentItem(0);
        }
    }

    @Override
    protected void loadData() {
        super.loadData();
        mManChannelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mManChannelBtn.setBackgroundResource(R.drawable.shape_corner_left_true);
                mManChannelTv.setTextColor(Color.parseColor("#FFFFFF"));
                mWomanChannelBtn.setBackgroundResource(R.drawable.shape_corner_right_false);
                mWomanChannelTv.setTextColor(Color.parseColor("#4A90E2"));
                // Scrolls smoothly here, unlike the instant jump used for the starting page.
                mRecomVp.setCurrentItem(0, true);
            }
        });

        mWomanChannelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mManChannelBtn.setBackgroundResource(R.drawable.shape_corner_left_false);
                mManChannelTv.setTextColor(Color.parseColor("#4A90E2"));
                mWomanChannelBtn.setBackgroundResource(R.drawable.shape_corner_right_true);
                mWomanChannelTv.setTextColor(Color.parseColor("#FFFFFF"));
                // Mirrors the other button: restyles both and shows index 1, the sex 1 list.
                mRecomVp.setCurrentItem(1, true);
            }
        });
    }



    @Override
    protected void bindListeners() {
        super.bindListeners();
    }
}
