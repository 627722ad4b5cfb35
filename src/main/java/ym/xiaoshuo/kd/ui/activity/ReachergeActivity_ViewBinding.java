/*
 * Binds ReachergeActivity's four view fields (status bar spacer, back button, WebView and refresh
 * layout) by id, and clears them on unbind. A missing id or a wrong view type fails at bind time,
 * with the field named in the message.
 */
package ym.xiaoshuo.kd.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ym.xiaoshuo.app.R;
import ym.xiaoshuo.kd.widget.RefreshLayout;

public class ReachergeActivity_ViewBinding implements Unbinder {
  private ReachergeActivity target;

  @UiThread
  public ReachergeActivity_ViewBinding(ReachergeActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReachergeActivity_ViewBinding(ReachergeActivity target, View source) {
    this.target = target;

    target.mSystemStatus = Utils.findRequiredViewAsType(source, R.id.reacherge_system_bar, "field 'mSystemStatus'", RelativeLayout.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.reacherge_back, "field 'backBtn'", LinearLayout.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.reacherge_web_view, "field 'content'", WebView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReachergeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind throws at the check instead of
    // running twice.
    this.target = null;

    target.mSystemStatus = null;
    target.backBtn = null;
    target.content = null;
    target.mRefreshLayout = null;
  }
}
