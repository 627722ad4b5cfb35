/*
 * Looks up the eight views MoreSettingActivity uses and assigns them to its fields: the back row,
 * the page-mode, auto-buy and volume rows, the page-mode label and the three switches. unbind sets
 * the same fields back to null and drops the reference to the activity.
 */
package ym.xiaoshuo.kd.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ym.xiaoshuo.app.R;

public class MoreSettingActivity_ViewBinding implements Unbinder {
  private MoreSettingActivity target;

  @UiThread
  public MoreSettingActivity_ViewBinding(MoreSettingActivity target) {
    // With no source view given, lookups search the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreSettingActivity_ViewBinding(MoreSettingActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another class throws, and the quoted
    // field name appears in the message.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.more_setting_back, "field 'mBack'", LinearLayout.class);
    target.mRlPageMode = Utils.findRequiredViewAsType(source, R.id.more_setting_rl_page_model, "field 'mRlPageMode'", RelativeLayout.class);
    target.mTvPageMode = Utils.findRequiredViewAsType(source, R.id.more_setting_tv_page_mode, "field 'mTvPageMode'", TextView.class);
    target.mRlAutobuy = Utils.findRequiredViewAsType(source, R.id.more_setting_rl_auto_buy, "field 'mRlAutobuy'", RelativeLayout.class);
    target.mRlVolume = Utils.findRequiredViewAsType(source, R.id.more_setting_rl_volume, "field 'mRlVolume'", RelativeLayout.class);
    target.mScLight = Utils.findRequiredViewAsType(source, R.id.more_setting_sc_light, "field 'mScLight'", SwitchCompat.class);
    target.mScAutobuy = Utils.findRequiredViewAsType(source, R.id.more_setting_sc_auto_buy, "field 'mScAutobuy'", SwitchCompat.class);
    target.mScVolume = Utils.findRequiredViewAsType(source, R.id.more_setting_sc_volume, "field 'mScVolume'", SwitchCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreSettingActivity target = this.target;
    // Calling unbind twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mRlPageMode = null;
    target.mTvPageMode = null;
    target.mRlAutobuy = null;
    target.mRlVolume = null;
    target.mScLight = null;
    target.mScAutobuy = null;
    target.mScVolume = null;
  }
}
