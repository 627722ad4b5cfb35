/*
 * Shows the daily sign-in screen: a seven-day grid of signed days, running and total counts, a
 * sign button and two mission reward buttons. initData builds the grid and asks the presenter for
 * data, and loadData wires the back, sign and reload clicks. The presenter answers through
 * showMine, showCounts, showGuest and showMessage. A preference keyed by today's yyyyMMdd string
 * is set to 1 once signing is known, and it picks the button label when the screen opens.
 */
package ym.xiaoshuo.kd.ui.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ym.xiaoshuo.app.R;
import ym.xiaoshuo.kd.presenter.SignInPresenter;
import contract.SignInContract;
import ym.xiaoshuo.kd.model.bean.SignInInfo;
import ym.xiaoshuo.kd.model.bean.SignInDay;
import ym.xiaoshuo.kd.model.bean.Mission;
import adapter.DaySignAdapter;
import ym.xiaoshuo.kd.ui.base.BaseMVPActivity;
import ym.xiaoshuo.kd.ui.base.BaseRecyclerAdapter;
import ym.xiaoshuo.kd.util.ToastUtil;
import ym.xiaoshuo.kd.util.PrefsHelper;
import ym.xiaoshuo.kd.widget.RefreshLayout;

public class SignInActivity extends BaseMVPActivity<SignInContract.Presenter> implements SignInContract.View {
    @BindView(R.id.sign_back)
    LinearLayout backImg;
    @BindView(R.id.sign_in_refresh)
    RefreshLayout mRefresh;
    @BindView(R.id.sign_continue_signin)
    TextView continueSignTv;
    @BindView(R.id.sign_total_signin)
    TextView totalSignTv;
    @BindView(R.id.sign_reward_tv)
    TextView rewardTv;
    @BindView(R.id.sign_day_list)
    RecyclerView dayList;
    @BindView(R.id.sign_btn)
    TextView signBtn;
    @BindView(R.id.signin_reward3_btn)
    LinearLayout mReward3Btn;
    @BindView(R.id.signin_reward3_tv)
    TextView mReward3Tv;
    @BindView(R.id.signin_reward7_btn)
    LinearLayout mReward7Btn;
    @BindView(R.id.signin_reward7_tv)
    TextView mReward7Tv;

    /**
     * Created in initData and filled only by showMine, so showMine must not run before initData.
     */
    private DaySignAdapter dayAdapter;

    /**
     * Holds the per-day sign flag under a yyyyMMdd key. The value 1 means that day is signed, and
     * this class never clears it.
     */
    private PrefsHelper prefs;


    @Override
    protected SignInContract.Presenter createPresenter() {
        return createSignInPresenter();
    }

    /**
     * createPresenter only delegates here, so a subclass can override this to supply another
     * presenter.
     */
    protected SignInContract.Presenter createSignInPresenter() {
        return new SignInPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign_in;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        prefs = PrefsHelper.getInstance();
        // The loading state stays up until showMine calls showFinish or showGuest switches to the
        // error view.
        mRefresh.showLoading();
        Date curDate =  new Date(System.currentTimeMillis());
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        String date = format.format(curDate);
        // Default 2 makes a missing key read as not signed, so only a stored 1 gives the signed
        // label.
        if (prefs.getInt(date, 2) == 1){
            signBtn.setText("已签到");
        } else {
            signBtn.setText("签到");
        }
        // Four columns: the seven day slots fill one full row and three cells of the next, and the
        // footer follows.
        dayList.setLayoutManager(new GridLayoutManager(this ,4));
        dayAdapter = new DaySignAdapter();
        dayList.setAdapter(dayAdapter);
        // Results return through showMine on success or showGuest otherwise.
        presenter.refreshMine();
    }

    @Override
    protected void loadData() {
        super.loadData();

        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        signBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.signIn();
            }
        });

        // Fires from the error view set by showGuest and repeats the same request made in
        // initData.
        mRefresh.setOnReloadingListener(new RefreshLayout.OnReloadingListener() {
            @Override
            public void onReload() {
                presenter.refreshMine();
            }
        });

    }

    @Override
    public void showLoading() {
        mRefresh.showLoading();
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMine(SignInInfo signInfo, List<SignInDay> signDays,List<Mission>missions) {
        continueSignTv.setText(signInfo.getContinueDays());
        // The total is the number of entries the presenter returned, not a count computed from the
        // continue value.
        totalSignTv.setText(signDays.size()+"");
        Date curDate =  new Date(System.currentTimeMillis());
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        String date = format.format(curDate);
        // Today's flag is set only when a returned date string equals today's yyyyMMdd text
        // exactly, so the presenter must send dates in that format.
        if (signDays.size() > 0) {
            for (int i = 0; i < signDays.size(); i++){
                if (signDays.get(i).getDate().equals(date)){
                    prefs.putInt(date, 1);
                }
            }
        }
        // Seven placeholder days; each signed day replaces the slot of its day number
        List<SignInDay> days = new ArrayList<SignInDay>();
        days.clear();
        for (int i = 0; i < 7; i++){
            SignInDay signInDay = new SignInDay();
            signInDay.setDate("0");
            days.add(signInDay);
        }
        // Day numbers must be 1 to 7, and each remove/add pair keeps the list at seven items.
        // Example: signed days 2 and 5 replace indexes 1 and 4, and the other five keep date "0".
        for (SignInDay day : signDays){
            days.remove(day.getDay()-1);
            days.add(day.getDay()-1, day);
        }
        dayAdapter.refreshItems(days);
        // The footer goes after the seven day cells.
        dayAdapter.addFooterView(new SignFooterView());

        // Missions are read by position and need at least two entries: the first is handled only
        // when its id is 3, the second only when its id is 7. Status 1 highlights the button and
        // sets a click that claims through claimReward(id). Any other status greys the button and
        // removes an earlier click.
        if (missions.get(0).getId() == 3){
            if (missions.get(0).getStatus() != 1){
                mReward3Btn.setBackgroundResource(R.drawable.shape_tc_complete_btn_bg);
                mReward3Tv.setTextColor(Color.parseColor("#A2A8BA"));
                mReward3Btn.setOnClickListener(null);
            } else {
                mReward3Btn.setBackgroundResource(R.drawable.shape_tc_uncomplete_btn_bg);
                mReward3Tv.setTextColor(Color.parseColor("#FFFFFF"));
                mReward3Btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.claimReward(3);
                    }
                });
            }
        }

        if (missions.get(1).getId() == 7){
            if (missions.get(1).getStatus() != 1){
                mReward7Btn.setBackgroundResource(R.drawable.shape_tc_complete_btn_bg);
                mReward7Tv.setTextColor(Color.parseColor("#A2A8BA"));
                mReward7Btn.setOnClickListener(null);
            } else {
                mReward7Btn.setBackgroundResource(R.drawable.shape_tc_uncomplete_btn_bg);
                mReward7Tv.setTextColor(Color.parseColor("#FFFFFF"));
                mReward7Btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.claimReward(7);
                    }
                });
            }
        }

        // Ends the loading state begun in initData or showLoading, after every widget is filled.
        mRefresh.showFinish();
    }

    @Override
    public void showCounts(int days, int reward) {
        Date curDate =  new Date(System.currentTimeMillis());
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        String date = format.format(curDate);
        // Stored before the refresh so that a reopened screen starts with the signed label even
        // before server data arrives.
        prefs.putInt(date, 1);
        // Reloads the grid and mission buttons so the new day and any unlocked rewards appear.
        presenter.refreshMine();
        // Stops repeat taps for the rest of this screen's life. A new instance relies on the flag
        // read in initData.
        signBtn.setClickable(false);
        signBtn.setText("已签到");
        showRewardDialog(days, reward);
    }

    @Override
    public void showGuest() {
        mRefresh.showError();
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.show(message);
    }

    /**
     * Stateless footer for the day grid: createView inflates the item with the parent for layout
     * params but does not attach it, and bindView has nothing to fill.
     */
    class  SignFooterView implements BaseRecyclerAdapter.ExtraView{

        @Override
        public View createView(ViewGroup viewGroup) {
            return LayoutInflater.from(SignInActivity.this).inflate(R.layout.item_sign_foot,viewGroup,false);
        }

        @Override
        public void bindView(View view) {
        }
    }

    /**
     * 签到成功弹出的
     */
    private void showRewardDialog(int days, int reward) {
        final Dialog dialog;
        dialog = new Dialog(this, R.style.CommonDialog);
        // Must come before show, because window features can't be requested once content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
        Window window = dialog.getWindow();
        View view = View.inflate(this, R.layout.dialog_sign_in, null);
        // The inflated view replaces the window content after show, so the size changes below
        // apply to this layout.
        window.setContentView(view);
        this.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Wrap-content in both directions with center gravity makes the dialog float at the
        // layout's own size.
        attributes.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.CENTER;
        window.setAttributes(attributes);
        TextView mReward = (TextView) view.findViewById(R.id.dialog_sign_reward);
        TextView mDay = (TextView) view.findViewById(R.id.dialog_sign_continue_day);
        ImageView mClose = (ImageView) view.findViewById(R.id.dialog_sign_close);
        mReward.setText("恭喜您获得" + reward + "书券");
        mDay.setText("已经连续签到" + days + "天");
        // The dialog is local and held only by this listener, so closing it here is the only close
        // path besides the style's own cancel behaviour.
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                dialog.dismiss();
            }
        });
    }
}
