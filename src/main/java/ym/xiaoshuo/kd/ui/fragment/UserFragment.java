/*
 * Builds the user profile screen: it shows the cached nickname, avatar, coin and coupon totals and
 * a days-since-install count, and it routes taps on the menu rows to other activities. Login state
 * and profile values are read from PrefsHelper under the keys "is_login", "NickName",
 * "HeadPicUrl", "TotalCoin" and "BookCoin". onResume shows the stored values at once and then asks
 * the presenter to reload them. The presenter answers through showUserInfo or showLoadFailed, and
 * both stop the swipe spinner. mManualRefresh records whether the reload came from a pull-down, so
 * that only a manual refresh shows a success toast.
 */
package ym.xiaoshuo.kd.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import ym.xiaoshuo.app.R;
import ym.xiaoshuo.kd.presenter.UserInfoPresenter;
import contract.UserInfoContract;
import ym.xiaoshuo.kd.ui.activity.FeedbackActivity;
import ym.xiaoshuo.kd.ui.activity.GuidePageActivity;
import ym.xiaoshuo.kd.ui.activity.LoginActivity;
import ym.xiaoshuo.kd.ui.activity.PersonalCenterActivity;
import ym.xiaoshuo.kd.ui.activity.ReachergeActivity;
import ym.xiaoshuo.kd.ui.activity.RecentReadActivity;
import ym.xiaoshuo.kd.ui.activity.SignInActivity;
import ym.xiaoshuo.kd.ui.activity.TaskCenterActivity;
import ym.xiaoshuo.kd.ui.base.MvpFragment;
import ym.xiaoshuo.kd.util.CacheUtil;
import ym.xiaoshuo.kd.util.PrefsHelper;
import ym.xiaoshuo.kd.util.ToastUtil;

public class UserFragment extends MvpFragment<UserInfoContract.Presenter> implements View.OnClickListener, UserInfoContract.View {
    @BindView(R.id.user_setting_btn)
    LinearLayout mUserSetting;//设置按钮

    @BindView(R.id.user_swipe_refresh)
    SwipeRefreshLayout mRefresh;

    @BindView(R.id.user_login_area)
    LinearLayout mUserArea;

    @BindView(R.id.user_head_pic)
    ImageView headPic;

    @BindView(R.id.user_name)
    TextView username;

    @BindView(R.id.user_run_time)
    TextView runTime;

    @BindView(R.id.user_total_coin)
    TextView totalCoin;

    @BindView(R.id.user_read_coupons)
    TextView readcoupons;

    @BindView(R.id.rv_instant_reacherge)
    RelativeLayout instantReacherge;

    @BindView(R.id.rv_sign_in)
    RelativeLayout signIn;

    @BindView(R.id.rv_daily_tasks)
    RelativeLayout dailyTasks;

    @BindView(R.id.user_enter_guide)
    RelativeLayout enterGuide;

    @BindView(R.id.user_recent_read)
    RelativeLayout mRecentRead;

    @BindView(R.id.rv_clean_cache)
    RelativeLayout cleanCache;

    @BindView(R.id.rv_feedback)
    RelativeLayout feedbackBtn;

    /**
     * Assigned in initData. onClick, onResume, the refresh listener and showUserInfo all
     * dereference it, so it must be set before any of them runs.
     */
    private PrefsHelper spUtil;
    private String mStatusText;

    //是否为下拉手动刷新
    private boolean mManualRefresh = false;

    @Override
    protected UserInfoContract.Presenter createPresenter() {
        // Subclasses override createUserPresenter rather than this method.
        return createUserPresenter();
    }

    /**
     * Returns the default UserInfoPresenter. A subclass can override this to supply another
     * presenter without touching createPresenter.
     */
    protected UserInfoContract.Presenter createUserPresenter() {
        return new UserInfoPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user;
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        spUtil = PrefsHelper.getInstance();
        //读取app初始进入时的时间戳
        long initAppTime = spUtil.getLong("instantTime", System.currentTimeMillis());
        long currentTime = System.currentTimeMillis();
        // Integer division drops any partial day. For example, 36 hours elapsed gives 129600000 /
        // 86400000 = 1, so the next line shows 2.
        long days = (currentTime - initAppTime) / (24 * 60 * 60 * 1000);
        // The expression is evaluated left to right, so days + 1 is added as numbers before the
        // suffix is appended. With days = 1 the text is "2天", not "11天".
        runTime.setText(days + 1 + "天");
    }

    @Override
    protected void loadData() {
        super.loadData();
        // The fragment is the single listener for all nine rows, and onClick tells them apart by
        // view id. A row added to the layout also needs a setOnClickListener line here.
        mUserSetting.setOnClickListener(this);
        mUserArea.setOnClickListener(this);
        signIn.setOnClickListener(this);
        instantReacherge.setOnClickListener(this);
        dailyTasks.setOnClickListener(this);
        enterGuide.setOnClickListener(this);
        mRecentRead.setOnClickListener(this);
        cleanCache.setOnClickListener(this);
        feedbackBtn.setOnClickListener(this);
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Only a logged-in user triggers a reload. The flag is set first so that
                // showUserInfo knows to toast success.
                if (spUtil.getBoolean("is_login", false)) {
                    mManualRefresh = true;
                    presenter.loadUserInfo();
                } else {
                    //未登录状态
                    ToastUtil.show("请先登录!");
                    // No presenter call is made on this path, so nothing else would clear the
                    // spinner. It has to be stopped here.
                    mRefresh.setRefreshing(false);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Both ids fall through to one branch. A tap on the settings button or the profile
            // area opens the personal center when logged in, and the login screen otherwise.
            case R.id.user_setting_btn:
            case R.id.user_login_area:
                if (spUtil.getBoolean("is_login", false)) {
                    //已经登录
                    PersonalCenterActivity.start(getActivity());
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.rv_instant_reacherge:
                // The analytics event is sent before the login check. Taps by logged-out users are
                // therefore counted even though they are sent to the login screen instead.
                Map<String ,String> rechargeParams = new HashMap<>();
                rechargeParams.put("type","充值按钮");
                MobclickAgent.onEvent(getContext(), "用户", rechargeParams);
                if (spUtil.getBoolean("is_login", false)) {
                    //已经登录
                    startActivity(new Intent(getActivity(), ReachergeActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.rv_sign_in:
                Map<String ,String> signInParams = new HashMap<>();
                signInParams.put("type","每日签到");
                MobclickAgent.onEvent(getContext(), "用户", signInParams);
                if (spUtil.getBoolean("is_login", false)) {
                    //已经登录
                    startActivity(new Intent(getActivity(), SignInActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.rv_daily_tasks:
                Map<String ,String> taskParams = new HashMap<>();
                taskParams.put("type","点击每日任务次数");
                MobclickAgent.onEvent(getContext(), "用户", taskParams);
                if (spUtil.getBoolean("is_login", false)) {
                    //已经登录
                    startActivity(new Intent(getActivity(), TaskCenterActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.user_enter_guide:
                //进入新用户引导页面
                GuidePageActivity.start(getActivity(), 1);
                break;
            case R.id.user_recent_read:
                //最近阅读
                startActivity(new Intent(getActivity(), RecentReadActivity.class));
                break;
            case R.id.rv_clean_cache:
                //清理缓存
                Map<String,String> cacheParams = new HashMap<>();
                cacheParams.put("type", "点击清理缓存");
                MobclickAgent.onEvent(getContext(), "用户", cacheParams);
                // The cache is cleared straight away, with no confirmation step, after the event
                // is logged.
                CacheUtil.clearCache(getActivity());
                break;
            case R.id.rv_feedback:
                //意见反馈
                Map<String ,String> feedbackParams = new HashMap<>();
                feedbackParams.put("type","点击意见反馈");
                MobclickAgent.onEvent(getContext(), "用户", feedbackParams);
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cached values are shown immediately and then refreshed in the background. mManualRefresh
        // is reset so that a successful reload started here shows no toast.
        if (spUtil.getBoolean("is_login", false)) {
            username.setText(spUtil.getString("NickName"));
            totalCoin.setText(spUtil.getInt("TotalCoin", 0) + "币");
            readcoupons.setText(spUtil.getInt("BookCoin", 0) + "券");
            Glide.with(this).load(spUtil.getString("HeadPicUrl")).apply(new RequestOptions().centerCrop().placeholder(R.drawable.ic_user_head).error(R.drawable.ic_user_head)).into(headPic);
            mManualRefresh = false;
            presenter.loadUserInfo();
        } else {
            // When logged out, every field is reset to its placeholder and no reload is requested,
            // so the presenter callbacks are not triggered from here.
            headPic.setImageResource(R.drawable.ic_user_head);
            username.setText("点击登录");
            totalCoin.setText("0币");
            readcoupons.setText("0券");
        }
    }

    @Override
    public void showUserInfo() {
        // The callback carries no data and re-reads the same preference keys that onResume uses.
        // The screen therefore shows whatever values are stored when it is called.
        username.setText(spUtil.getString("NickName"));
        Glide.with(this).load(spUtil.getString("HeadPicUrl")).apply(new RequestOptions().centerCrop().placeholder(R.drawable.ic_user_head).error(R.drawable.ic_user_head)).into(headPic);
        totalCoin.setText(spUtil.getInt("TotalCoin", 0) + "币");
        readcoupons.setText(spUtil.getInt("BookCoin", 0) + "券");

        // The spinner is stopped on every success, including reloads started by onResume, when it
        // may not be showing.
        mRefresh.setRefreshing(false);
        if (mManualRefresh) {
            ToastUtil.show("刷新成功");
        }
    }

    @Override
    public void showLoadFailed() {
        // Unlike the success path, this toast does not check mManualRefresh, so a failed reload
        // started by onResume also shows it.
        ToastUtil.show("刷新失败，请稍后再试");
        mRefresh.setRefreshing(false);
    }

    /**
     * The progress and loading callbacks do nothing here. The swipe spinner is the only loading
     * indicator this screen shows.
     */
    @Override
    public void showProgress(int current) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}
