/*
 * Butter Knife view binder for TaskCenterActivity. The constructors find each bound view by id
 * under a root view and write it into the activity's package-visible fields. A missing view or a
 * wrong type throws at lookup time. unbind nulls those fields and throws if called twice.
 */
package ym.xiaoshuo.kd.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;

import ym.xiaoshuo.app.R;
import ym.xiaoshuo.kd.widget.BookStoreSwipeRefresh;
import ym.xiaoshuo.kd.widget.RefreshLayout;

public class TaskCenterActivity_ViewBinding implements Unbinder {
  private TaskCenterActivity target;

  @UiThread
  public TaskCenterActivity_ViewBinding(TaskCenterActivity target) {
    // The decor view is the root, so this must run after the activity has set its content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskCenterActivity_ViewBinding(TaskCenterActivity target, View source) {
    this.target = target;

    target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.task_center_back, "field 'mBackBtn'", LinearLayout.class);
    // Both the full-screen RefreshLayout and the swipe-refresh container are bound, since
    // showSettings stops each of them separately.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.task_center_swipe_refresh, "field 'mRefresh'", BookStoreSwipeRefresh.class);
    target.mSignInTodayBtn = Utils.findRequiredViewAsType(source, R.id.task_center_signin_today_btn, "field 'mSignInTodayBtn'", LinearLayout.class);
    target.mSignInTodayTv = Utils.findRequiredViewAsType(source, R.id.task_center_signin_today_tv, "field 'mSignInTodayTv'", TextView.class);
    target.mReadTv = Utils.findRequiredViewAsType(source, R.id.task_center_read_tv, "field 'mReadTv'", TextView.class);
    // Bound as RoundCornerProgressBar, so the layout must declare that exact widget type or the
    // lookup fails.
    target.mReadProgress = Utils.findRequiredViewAsType(source, R.id.task_center_read_progressbar, "field 'mReadProgress'", RoundCornerProgressBar.class);
    target.mWelfareArea = Utils.findRequiredViewAsType(source, R.id.task_center_welfare_area, "field 'mWelfareArea'", LinearLayout.class);
    target.mRechargeBtn = Utils.findRequiredViewAsType(source, R.id.task_center_recharge_btn, "field 'mRechargeBtn'", LinearLayout.class);
    target.mRechareTv = Utils.findRequiredViewAsType(source, R.id.task_center_recharge_tv, "field 'mRechareTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskCenterActivity target = this.target;
    // A null target means unbind already ran, and repeating it is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first leaves the instance unusable for any later unbind.
    this.target = null;

    target.mBackBtn = null;
    target.mRefreshLayout = null;
    target.mRefresh = null;
    target.mSignInTodayBtn = null;
    target.mSignInTodayTv = null;
    target.mReadTv = null;
    target.mReadProgress = null;
    target.mWelfareArea = null;
    target.mRechargeBtn = null;
    target.mRechareTv = null;
  }
}
