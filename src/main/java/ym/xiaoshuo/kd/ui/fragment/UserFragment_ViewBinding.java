/*
 * Connects each view field of UserFragment to its view in the inflated layout by resource id, and
 * empties those fields again on unbind. The target reference doubles as the bound state: it is set
 * in the constructor and cleared first in unbind.
 */
package ym.xiaoshuo.kd.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ym.xiaoshuo.app.R;

public class UserFragment_ViewBinding implements Unbinder {
    private UserFragment target;

    @UiThread
    public UserFragment_ViewBinding(UserFragment target, View source) {
        this.target = target;

        target.mUserSetting = Utils.findRequiredViewAsType(source, R.id.user_setting_btn, "field 'mUserSetting'", LinearLayout.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.user_swipe_refresh, "field 'mRefresh'", SwipeRefreshLayout.class);
        target.mUserArea = Utils.findRequiredViewAsType(source, R.id.user_login_area, "field 'mUserArea'", LinearLayout.class);
        target.headPic = Utils.findRequiredViewAsType(source, R.id.user_head_pic, "field 'headPic'", ImageView.class);
        target.username = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'username'", TextView.class);
        target.runTime = Utils.findRequiredViewAsType(source, R.id.user_run_time, "field 'runTime'", TextView.class);
        target.totalCoin = Utils.findRequiredViewAsType(source, R.id.user_total_coin, "field 'totalCoin'", TextView.class);
        target.readcoupons = Utils.findRequiredViewAsType(source, R.id.user_read_coupons, "field 'readcoupons'", TextView.class);

        target.instantReacherge = Utils.findRequiredViewAsType(source, R.id.rv_instant_reacherge, "field 'instantReacherge'", RelativeLayout.class);
        target.signIn = Utils.findRequiredViewAsType(source, R.id.rv_sign_in, "field 'signIn'", RelativeLayout.class);
        target.dailyTasks = Utils.findRequiredViewAsType(source, R.id.rv_daily_tasks, "field 'dailyTasks'", RelativeLayout.class);
        target.enterGuide = Utils.findRequiredViewAsType(source, R.id.user_enter_guide, "field 'enterGuide'", RelativeLayout.class);
        target.mRecentRead = Utils.findRequiredViewAsType(source, R.id.user_recent_read, "field 'mRecentRead'", RelativeLayout.class);
        target.cleanCache = Utils.findRequiredViewAsType(source, R.id.rv_clean_cache, "field 'cleanCache'", RelativeLayout.class);
        target.feedbackBtn = Utils.findRequiredViewAsType(source, R.id.rv_feedback, "field 'feedbackBtn'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserFragment target = this.target;
        // Because target is nulled right after this check, a second unbind call throws instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Every bound field is reset to null. Fragment code that touches these views after unbind,
        // such as a late presenter callback, will hit a NullPointerException.
        target.mUserSetting = null;
        target.mRefresh = null;
        target.mUserArea = null;
        target.headPic = null;
        target.username = null;
        target.runTime = null;
        target.totalCoin = null;
        target.readcoupons = null;
        target.instantReacherge = null;
        target.signIn = null;
        target.dailyTasks = null;
        target.enterGuide = null;
        target.mRecentRead = null;
        target.cleanCache = null;
        target.feedbackBtn = null;
    }
}
