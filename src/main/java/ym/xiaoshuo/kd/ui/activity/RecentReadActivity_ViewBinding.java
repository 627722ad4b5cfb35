/*
 * Binds RecentReadActivity's back button and list fields to their views by id, and clears them
 * again on unbind.
 */
package ym.xiaoshuo.kd.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ym.xiaoshuo.app.R;

public class RecentReadActivity_ViewBinding implements Unbinder {
  private RecentReadActivity target;

  @UiThread
  public RecentReadActivity_ViewBinding(RecentReadActivity target) {
    // When no source is given, the views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecentReadActivity_ViewBinding(RecentReadActivity target, View source) {
    this.target = target;

    // The quoted field name labels the error raised when the view is missing or is of another
    // type.
    target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.recent_reading_back, "field 'mBackBtn'", LinearLayout.class);
    target.mRecentReadRv = Utils.findRequiredViewAsType(source, R.id.recent_reading_rv, "field 'mRecentReadRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecentReadActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackBtn = null;
    target.mRecentReadRv = null;
  }
}
