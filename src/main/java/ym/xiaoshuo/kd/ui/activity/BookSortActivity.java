/*
 * Shows one book category as four swipeable pages, each a BookSortFragment built from the same
 * type and subtype plus a page value from 1 to 4, and keeps a strip of radio buttons in step with
 * the pager. initData reads the category values, sets the title and fills the fragment list, and
 * setupViews then wraps that list in the pager adapter, so the list must be filled before
 * setupViews runs. Selecting a page sends an analytics event and checks the matching button, and
 * checking a button scrolls to its page. On restart it compares the theme in use with the stored
 * night-mode flag and relaunches itself when they disagree.
 */
package ym.xiaoshuo.kd.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

import ym.xiaoshuo.app.R;
import ym.xiaoshuo.kd.ui.base.BaseActivity;
import ym.xiaoshuo.kd.ui.base.FragmentListAdapter;
import ym.xiaoshuo.kd.ui.fragment.BookSortFragment;
import ym.xiaoshuo.kd.util.PrefsHelper;

public class BookSortActivity extends BaseActivity {

    /**
     * Kept as fields so onRestart can relaunch with the same category values.
     */
    private int sortType;
    private int sortSubType;
    private String sortName;

    @BindView(R.id.booksort_back)
    LinearLayout backBtn;
    @BindView(R.id.booksort_title)
    TextView sortTitle;
    @BindView(R.id.sort_rg)
    RadioGroup mSortRg;
    @BindView(R.id.sort_vp_content)
    ViewPager mSortVp;

    /**
     * The fragments in page order. Indexes 0 to 3 match the buttons sort_all, sort_end,
     * sort_serial and sort_free, and both listeners in bindListeners rely on that order.
     */
    private final ArrayList<Fragment> fragments = new ArrayList<>();
    private FragmentListAdapter pagerAdapter;

    /**
     * The values travel as Intent extras, so each instance, also a recreated one, reads its own.
     */
    public static void start(Context context, int type, int subType, String name) {
        Intent intent = new Intent(context, BookSortActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//明确指定该Activity是在一个新的task中打开
        intent.putExtra("sort_type", type);
        intent.putExtra("sort_sub_type", subType);
        intent.putExtra("sort_name", name);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_book_sort;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The title and all four pages use the values start put in the Intent.
        sortType = getIntent().getIntExtra("sort_type", 0);
        sortSubType = getIntent().getIntExtra("sort_sub_type", 0);
        sortName = getIntent().getStringExtra("sort_name");
        sortTitle.setText(sortName);
        fragments.add(new BookSortFragment(sortType, sortSubType, 1));
        fragments.add(new BookSortFragment(sortType, sortSubType, 2));
        fragments.add(new BookSortFragment(sortType, sortSubType, 3));
        fragments.add(new BookSortFragment(sortType, sortSubType, 4));
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        // The adapter takes the fragments list, so initData must already have added the four
        // pages. An empty list would give a pager with no pages.
        pagerAdapter = new FragmentListAdapter(getSupportFragmentManager(), fragments);
        mSortVp.setAdapter(pagerAdapter);
        // With four pages, a limit of 4 keeps the fragment of every page alive, so switching tabs
        // does not rebuild any of them.
        mSortVp.setOffscreenPageLimit(4);
    }

    @Override
    protected void loadData() {
        super.loadData();
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BookSortActivity.this.finish();
            }
        });
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        // The checked-change listener is not set yet, so this marks the first tab without moving
        // the pager.
        mSortRg.check(R.id.sort_all);
        mSortVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                HashMap<String, String> map = new HashMap<>();
                // Every page sends the same analytics event with its own "type" value and then
                // checks its button. A position outside 0 to 3 does neither.
                switch (position) {
                    case 0:
                        map.put("type", "点击全部次数");
                        //友盟统计自定义事件
                        MobclickAgent.onEvent(getBaseContext(), "分类", map);

                        // When this changes the checked button, the checked-change listener below
                        // asks the pager for the page that is already showing, so the tabs and the
                        // pages stay in step.
                        mSortRg.check(R.id.sort_all);
                        break;
                    case 1:
                        map.put("type", "点击完结次数");
                        //友盟统计自定义事件
                        MobclickAgent.onEvent(getBaseContext(), "分类", map);

                        mSortRg.check(R.id.sort_end);
                        break;
                    case 2:
                        map.put("type", "点击连载次数");
                        //友盟统计自定义事件
                        MobclickAgent.onEvent(getBaseContext(), "分类", map);

                        mSortRg.check(R.id.sort_serial);
                        break;
                    case 3:
                        map.put("type", "点击免费次数");
                        //友盟统计自定义事件
                        MobclickAgent.onEvent(getBaseContext(), "分类", map);

                        mSortRg.check(R.id.sort_free);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mSortRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Each button maps to its page index with a smooth scroll. Any other id leaves the
                // pager where it is.
                switch (checkedId) {
                    case R.id.sort_all:
                        mSortVp.setCurrentItem(0, true);
                        break;
                    case R.id.sort_end:
                        mSortVp.setCurrentItem(1, true);
                        break;
                    case R.id.sort_serial:
                        mSortVp.setCurrentItem(2, true);
                        break;
                    case R.id.sort_free:
                        mSortVp.setCurrentItem(3, true);
                        break;
                }
            }
        });
    }

    /**
     * 切换主题需要的方法
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // The code treats data 1 as matching night mode and data 0 as matching day mode.
        TypedValue appModelTypedValue = new TypedValue();
        getTheme()
                // 获取当前夜间/白天模式
                .resolveAttribute(R.attr.App_Theme_Model, appModelTypedValue, true);
        final PrefsHelper prefs = PrefsHelper.getInstance();
        // For example, if the flag is true and the theme attribute is 0, the first branch
        // relaunches. If the flag is false and the attribute is 1, the second branch relaunches.
        // When the two agree, nothing happens and the activity resumes as it is.
        if (prefs.getBoolean("shared_night_mode", false)) {
            // 如果模式不一致
            if (appModelTypedValue.data != 1) {
                // Stores 2 under "AppEnterType" before relaunching. The second branch does the
                // same.
                prefs.putInt("AppEnterType", 2);
                // This relaunches with the same values, then finishes this instance so the new one
                // picks up the current theme.
                start(this, sortType, sortSubType, sortName);
                overridePendingTransition(R.anim.slide_left_in,
                        R.anim.slide_right_out);
                this.finish();
                return;
            }
        } else if (appModelTypedValue.data != 0) {
            prefs.putInt("AppEnterType", 2);
            start(this, sortType, sortSubType, sortName);
            overridePendingTransition(R.anim.slide_left_in,
                    R.anim.slide_right_out);
            this.finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
