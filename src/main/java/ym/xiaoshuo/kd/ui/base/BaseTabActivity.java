/*
 * Main tab screen: a ViewPager of four fragments is driven by a bottom RadioGroup. setupViews
 * picks the starting tab from the stored AppEnterType, removing it after use, and shows a spot on
 * the user tab until that tab has been opened once. bindListeners makes radio changes page the
 * pager and log an analytics event, and subscribes to RxBus events that hide or show the bottom
 * bar and switch tabs. Those subscriptions go through addDisposable so they end with the activity.
 */
package ym.xiaoshuo.kd.ui.base;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import ym.xiaoshuo.app.R;
import ym.xiaoshuo.app.RxBus;
import ym.xiaoshuo.kd.model.bean.LoginEvent;
import ym.xiaoshuo.kd.model.bean.ToolbarStateEvent;
import ym.xiaoshuo.kd.model.bean.ToolbarVisibilityEvent;
import ym.xiaoshuo.kd.ui.fragment.BookRecomFragment;
import ym.xiaoshuo.kd.ui.fragment.BookShelfFragment;
import ym.xiaoshuo.kd.ui.fragment.BookStoreFragment;
import ym.xiaoshuo.kd.ui.fragment.UserFragment;
import ym.xiaoshuo.kd.util.PrefsHelper;

public abstract class BaseTabActivity extends BaseActivity {

    @BindView(R.id.tab_vp)
    ViewPager mVp;
    @BindView(R.id.bottom_toobar)
    RelativeLayout toolBar;

    @BindView(R.id.tab_rg)
    RadioGroup mRg;

    @BindView(R.id.rb_user_spot)
    LinearLayout mSpot;
    private PrefsHelper prefs;

    /**
     * Insertion order fixes the page indices: 0 BookRecomFragment, 1 BookShelfFragment, 2
     * BookStoreFragment, 3 UserFragment; the tab handlers and TabSwitchConsumer rely on these
     * numbers.
     */
    private final ArrayList<Fragment> fragments = new ArrayList<>();
    private FragmentListAdapter adapter;

    /**
     * Written by ToolbarVisibilityConsumer and read on each tab change.
     */
    boolean toolbarHidden = false;


    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        prefs = PrefsHelper.getInstance();
        fragments.add(new BookRecomFragment());
        fragments.add(new BookShelfFragment());
        fragments.add(new BookStoreFragment());
        fragments.add(new UserFragment());
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        adapter = new FragmentListAdapter(getSupportFragmentManager(), this.fragments);
        mVp.setAdapter(adapter);
        // A limit of 3 with four pages keeps every page's fragment alive next to the current one,
        // so switching tabs does not recreate them.
        mVp.setOffscreenPageLimit(3);
        //判断入口来默认选中是哪个tab

        int type = prefs.getInt("AppEnterType", 0);

        // AppEnterType 1, 2 and 3 open pages 3, 2 and 1 and then remove the key, so the next
        // launch opens page 0; any other value, including the default 0, opens page 0 and leaves
        // the key as it is.
        if (type == 1) {
            mVp.setCurrentItem(3, false);
            mRg.check(R.id.rb_user);
            prefs.remove("AppEnterType");
        } else if (type == 2) {
            mVp.setCurrentItem(2, false);
            mRg.check(R.id.rb_bookstore);
            prefs.remove("AppEnterType");
        } else if (type == 3) {
            mVp.setCurrentItem(1, false);
            mRg.check(R.id.rb_bookshelf);
            prefs.remove("AppEnterType");
        } else {
            mVp.setCurrentItem(0, false);
            mRg.check(R.id.rb_bookrecom);
        }

        // "user_sport" stays false until the user tab is chosen, which sets it true in the change
        // listener; the spot shows only while it is false.
        boolean userTabVisited = prefs.getBoolean("user_sport", false);
        if (userTabVisited) {
            mSpot.setVisibility(View.GONE);
        } else {
            mSpot.setVisibility(View.VISIBLE);
        }


    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        mRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // 底部栏隐藏时发送其隐藏状态
                if (toolbarHidden) {
                    // Posted before paging so the page being shown learns the bar is hidden;
                    // nothing is posted while the bar is visible.
                    ToolbarStateEvent event = new ToolbarStateEvent();
                    event.setHidden(toolbarHidden);
                    RxBus.getInstance().post(event);
                }

                // mRg.check in setupViews ran before this listener was set, so the initial
                // selection logs no event; each later choice logs under the same event id with its
                // own type value and pages smoothly to the matching index.
                switch (checkedId) {

                    case R.id.rb_bookrecom:
                        Map<String, String> bookrecom = new HashMap<String, String>();
                        bookrecom.put("type", "点击推荐次数");
                        MobclickAgent.onEvent(BaseTabActivity.this.getBaseContext(), "底部栏", bookrecom);
                        mVp.setCurrentItem(0, true);
                        break;

                    case R.id.rb_bookshelf:
                        Map<String, String> bookshelf = new HashMap<String, String>();
                        bookshelf.put("type", "点击书架次数");
                        MobclickAgent.onEvent(BaseTabActivity.this.getBaseContext(), "底部栏", bookshelf);
                        mVp.setCurrentItem(1, true);
                        break;

                    case R.id.rb_bookstore:
                        Map<String, String> bookstore = new HashMap<String, String>();
                        bookstore.put("type", "点击书城次数");
                        MobclickAgent.onEvent(BaseTabActivity.this.getBaseContext(), "底部栏", bookstore);
                        mVp.setCurrentItem(2, true);
                        break;

                    case R.id.rb_user:
                        Map<String, String> user = new HashMap<String, String>();
                        user.put("type", "点击用户次数");
                        MobclickAgent.onEvent(BaseTabActivity.this.getBaseContext(), "底部栏", user);
                        mVp.setCurrentItem(3, true);
                        // Stored so the spot stays hidden on later launches as well.
                        prefs.putBoolean("user_sport", true);
                        mSpot.setVisibility(View.GONE);

                        break;
                }
            }
        });

        // Delivered on the main thread because the consumers change views.
        addDisposable(RxBus.getInstance().toObservable(ToolbarVisibilityEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ToolbarVisibilityConsumer.create(BaseTabActivity.this))
        );
        // Login events can move the pager to the shelf or store page; see TabSwitchConsumer.
        addDisposable(RxBus.getInstance().toObservable(LoginEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(TabSwitchConsumer.create(BaseTabActivity.this))
        );



    }

    @Override
    protected void loadData() {
        super.loadData();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
