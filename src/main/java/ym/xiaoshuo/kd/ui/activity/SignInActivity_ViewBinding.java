/*
 * Butter Knife view binder for SignInActivity. Each constructor looks up every annotated view by
 * id in the given root and assigns it to the activity's field. Each lookup throws when a view is
 * missing or has the wrong type. unbind nulls every field and can run only once.
 */
package ym.xiaoshuo.kd.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ym.xiaoshuo.app.R;
import ym.xiaoshuo.kd.widget.RefreshLayout;

public class SignInActivity_ViewBinding implements Unbinder {
  private SignInActivity target;

  @UiThread
  public SignInActivity_ViewBinding(SignInActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignInActivity_ViewBinding(SignInActivity target, View source) {
    this.target = target;

    // The description string appears in the exception message when the id is missing or the view
    // type doesn't match.
    target.backImg = Utils.findRequiredViewAsType(source, R.id.sign_back, "field 'backImg'", LinearLayout.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.sign_in_refresh, "field 'mRefresh'", RefreshLayout.class);
    target.continueSignTv = Utils.findRequiredViewAsType(source, R.id.sign_continue_signin, "field 'continueSignTv'", TextView.class);
    target.totalSignTv = Utils.findRequiredViewAsType(source, R.id.sign_total_signin, "field 'totalSignTv'", TextView.class);
    target.rewardTv = Utils.findRequiredViewAsType(source, R.id.sign_reward_tv, "field 'rewardTv'", TextView.class);
    target.dayList = Utils.findRequiredViewAsType(source, R.id.sign_day_list, "field 'dayList'", RecyclerView.class);
    target.signBtn = Utils.findRequiredViewAsType(source, R.id.sign_btn, "field 'signBtn'", TextView.class);
    target.mReward3Btn = Utils.findRequiredViewAsType(source, R.id.signin_reward3_btn, "field 'mReward3Btn'", LinearLayout.class);
    target.mReward3Tv = Utils.findRequiredViewAsType(source, R.id.signin_reward3_tv, "field 'mReward3Tv'", TextView.class);
    target.mReward7Btn = Utils.findRequiredViewAsType(source, R.id.signin_reward7_btn, "field 'mReward7Btn'", LinearLayout.class);
    target.mReward7Tv = Utils.findRequiredViewAsType(source, R.id.signin_reward7_tv, "field 'mReward7Tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignInActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the instance can't rebind or clear again even if a
    // later step fails.
    this.target = null;

    target.backImg = null;
    target.mRefresh = null;
    target.continueSignTv = null;
    target.totalSignTv = null;
    target.rewardTv = null;
    target.dayList = null;
    target.signBtn = null;
    target.mReward3Btn = null;
    target.mReward3Tv = null;
    target.mReward7Btn = null;
    target.mReward7Tv = null;
  }
}
