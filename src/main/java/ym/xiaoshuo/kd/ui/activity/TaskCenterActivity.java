/*
 * Shows the task center: today's sign-in task, a reading-time progress bar capped at 30 minutes,
 * and a recharge welfare item. Reading time comes from preferences in setupViews. Mission lists
 * arrive through showSettings, which sets button labels and click targets from each mission's id
 * and status, then stops both the full-screen loader and the swipe spinner. presenter.clearCache
 * is the only presenter call made on first setup, on swipe refresh and on restart.
 */
package ym.xiaoshuo.kd.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;

import java.util.List;

import ym.xiaoshuo.app.R;
import ym.xiaoshuo.kd.presenter.MissionPresenter;
import contract.MissionContract;
import ym.xiaoshuo.kd.model.bean.Mission;
import ym.xiaoshuo.kd.ui.base.BaseMVPActivity;
import ym.xiaoshuo.kd.util.PrefsHelper;
import ym.xiaoshuo.kd.widget.BookStoreSwipeRefresh;
import ym.xiaoshuo.kd.widget.RefreshLayout;

public class TaskCenterActivity extends BaseMVPActivity<MissionContract.Presenter> implements MissionContract.View {
    @BindView(R.id.task_center_back)
    LinearLayout mBackBtn;
    @BindView(R.id.task_center_swipe_refresh)
    BookStoreSwipeRefresh mRefresh;
    @BindView(R.id.task_center_signin_today_btn)
    LinearLayout mSignInTodayBtn;
    @BindView(R.id.task_center_signin_today_tv)
    TextView mSignInTodayTv;
    @BindView(R.id.task_center_read_tv)
    TextView mReadTv;
    @BindView(R.id.task_center_read_progressbar)
    RoundCornerProgressBar mReadProgress;
    @BindView(R.id.task_center_welfare_area)
    LinearLayout mWelfareArea;
    @BindView(R.id.task_center_recharge_btn)
    LinearLayout mRechargeBtn;
    @BindView(R.id.task_center_recharge_tv)
    TextView mRechareTv;
    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;


    /**
     * Set in initData, which must run before setupViews reads from it.
     */
    private PrefsHelper prefs;

    @Override
    protected MissionContract.Presenter createPresenter() {
        return createTaskCenterPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_center;
    }

    protected MissionContract.Presenter createTaskCenterPresenter(){
        return new MissionPresenter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        prefs = PrefsHelper.getInstance();
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        // Runs on first setup. onRestart and swipe refresh repeat the same call.
        presenter.clearCache();
        // Read time is stored per user under a key made of the user ID followed by
        // "end_read_time". For ID 5 that key is "5end_read_time", and ID 0 is used when no ID is
        // saved.
        int userID = prefs.getInt("ID", 0);
        // stored reading time is in seconds, shown in minutes
        int readTime = (int) (prefs.getLong(userID+"end_read_time",0L)/60L);
        // Anything from 30 minutes up is clamped, so 3600 seconds (60 minutes) still shows 30/30
        // and progress 30.
        if (readTime < 30){
            mReadTv.setText(readTime+"/30分钟");
            mReadProgress.setProgress(readTime);
        }else {
            mReadTv.setText("30/30分钟");
            mReadProgress.setProgress(30);
        }
    }

    @Override
    protected void loadData() {
        super.loadData();

        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TaskCenterActivity.this.finish();
            }
        });
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();

        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Stopping the spinner is left to showSettings, which calls setRefreshing(false).
                presenter.clearCache();
            }
        });
    }

    @Override
    public void showLoading() {
        mRefreshLayout.showLoading();
    }

    @Override
    public void hideLoading() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs on return from another screen, such as SignInActivity opened below, so mission
        // states are requested again.
        presenter.clearCache();
    }

    @Override
    public void showSettings(List<Mission> welfareMissions,List<Mission> todayMissions) {
        // Mission 11 is the sign-in task. Status 0 and 1 open SignInActivity, with 1 also changing
        // the label. Status 2 claims through saveSetting with the id. Other statuses leave the
        // button untouched.
        for (Mission m :todayMissions){
            if (m.getId() == 11){
                switch (m.getStatus()){
                    case 0:
                        mSignInTodayBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openActivity(SignInActivity.class);
                            }
                        });
                        break;
                    case 1:
                        mSignInTodayTv.setText("查看");
                        mSignInTodayBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openActivity(SignInActivity.class);
                            }
                        });
                        break;
                    case 2:
                        mSignInTodayTv.setText("去领取");
                        mSignInTodayBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // m is the loop variable of this pass and can be captured because
                                // it is never reassigned. It always holds id 11 here.
                                presenter.saveSetting(m.getId());
                            }
                        });
                        break;
                }
            }
        }
        // Mission 10 controls the welfare area. It is first made visible, then status 1 hides it,
        // 0 opens the recharge screen and 2 claims through saveSetting. If no mission 10 arrives,
        // the area keeps its previous visibility.
        for (Mission m :welfareMissions) {
            if (m.getId() == 10) {
                mWelfareArea.setVisibility(View.VISIBLE);
                switch (m.getStatus()) {
                    case 0:
                        mRechargeBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openActivity(ReachergeActivity.class);
                            }
                        });
                        break;
                    case 1:
                        mWelfareArea.setVisibility(View.GONE);
                        break;
                    case 2:
                        mRechareTv.setText("去领取");
                        mRechargeBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                presenter.saveSetting(m.getId());
                            }
                        });
                        break;
                }
            }
        }
        // Both indicators stop only after both lists are applied, covering the loader from
        // showLoading and the swipe spinner.
        mRefreshLayout.showFinish();
        mRefresh.setRefreshing(false);
    }

}
