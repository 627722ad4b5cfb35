/*
 * Shows two ranking pages in a ViewPager, with two buttons acting as tabs. start stores the
 * requested channel in a static field, and setupViews reads it to pick the first page and style
 * the buttons. After that, taps and swipes keep the button styling and the current page matched.
 * Page 0 holds a BookRankingFragment built with 2 and page 1 one built with 1.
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

import ym.xiaoshuo.app.R;
import ym.xiaoshuo.kd.ui.base.BaseActivity;
import ym.xiaoshuo.kd.ui.base.FragmentListAdapter;
import ym.xiaoshuo.kd.ui.fragment.BookRankingFragment;

public class BookRankingActivity
        extends BaseActivity {
    /**
     * Static, so every instance shares the value from the most recent start call. It is assigned
     * after startActivity returns, and the new activity's setupViews runs later on the main
     * thread.
     */
    private static int channel;
    /**
     * Pages in order; indexes 0 and 1 match the setCurrentItem calls made by the man and woman
     * buttons.
     */
    private final ArrayList<Fragment> fragments = new ArrayList<>();

    @BindView(R.id.book_ranking_back)
    LinearLayout mBackBtn;
    @BindView(R.id.bookstore_man_channel_btn)
    LinearLayout mManChannelBtn;
    @BindView(R.id.bookstore_man_channel_tv)
    TextView mManChannelTv;
    @BindView(R.id.bookstore_woman_channel_btn)
    LinearLayout mWomanChannelBtn;
    @BindView(R.id.bookstore_woman_channel_tv)
    TextView mWomanChannelTv;
    @BindView(R.id.ranking_vp_content)
    ViewPager mContentVp;

    /**
     * The channel travels only through the static field, not as an intent extra.
     */
    public static void start(Context context, int channel){
        Intent intent = new Intent(context,BookRankingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

        BookRankingActivity.channel = channel;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_book_ranking;
    }

    @Override
    protected void initData(Bundle saveInstanceState) {
        super.initData(saveInstanceState);

        // Order matters here: the buttons and setupViews choose page 0 or 1 by index.
        fragments.add(new BookRankingFragment(2));
        fragments.add(new BookRankingFragment(1));

    }

    @Override
    protected void setupViews() {
        super.setupViews();
        FragmentListAdapter pagerAdapter = new FragmentListAdapter(getSupportFragmentManager(), fragments);
        mContentVp.setAdapter(pagerAdapter);
        // A limit of 2 with only two pages keeps both fragments alive when switching between them.
        mContentVp.setOffscreenPageLimit(2);
        // Channel 1 opens on page 1 with the woman button highlighted; any other value opens on
        // page 0 with the man button highlighted. For example, start(context, 2) opens page 0.
        if (channel == 1){
            mManChannelBtn.setBackgroundResource(R.drawable.shape_corner_left_false);
            mManChannelTv.setTextColor(Color.parseColor("#4A90E2"));
            mWomanChannelBtn.setBackgroundResource(R.drawable.shape_corner_right_true);
            mWomanChannelTv.setTextColor(Color.parseColor("#FFFFFF"));
            mContentVp.setCurrentItem(1);
        }else {
            mManChannelBtn.setBackgroundResource(R.drawable.shape_corner_left_true);
            mManChannelTv.setTextColor(Color.parseColor("#FFFFFF"));
            mWomanChannelBtn.setBackgroundResource(R.drawable.shape_corner_right_false);
            mWomanChannelTv.setTextColor(Color.parseColor("#4A90E2"));
            mContentVp.setCurrentItem(0);
        }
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
        mWomanChannelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mManChannelBtn.setBackgroundResource(R.drawable.shape_corner_left_false);
                mManChannelTv.setTextColor(Color.parseColor("#4A90E2"));
                mWomanChannelBtn.setBackgroundResource(R.drawable.shape_corner_right_true);
                mWomanChannelTv.setTextColor(Color.parseColor("#FFFFFF"));
                // The second argument scrolls to the page smoothly rather than jumping.
                mContentVp.setCurrentItem(1,true);
            }
        });
        mManChannelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mManChannelBtn.setBackgroundResource(R.drawable.shape_corner_left_true);
                mManChannelTv.setTextColor(Color.parseColor("#FFFFFF"));
                mWomanChannelBtn.setBackgroundResource(R.drawable.shape_corner_right_false);
                mWomanChannelTv.setTextColor(Color.parseColor("#4A90E2"));
                mContentVp.setCurrentItem(0,true);
            }
        });
        // A swipe styles the buttons as a tap on the page's button does; the pager stays put.
        mContentVp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            // Position 1 clicks the woman button and any other position clicks the man button.
            @Override
            public void onPageSelected(int position) {
                (position == 1 ? mWomanChannelBtn : mManChannelBtn).performClick();
            }
        });
    }

}
