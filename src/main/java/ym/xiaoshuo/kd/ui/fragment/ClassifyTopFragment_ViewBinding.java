/*
 * Connects ClassifyTopFragment's tab strip and ViewPager fields to the views with those ids in a
 * given root view, and clears both fields on unbind. Binding fails if either view is missing or
 * has the wrong type.
 */
package ym.xiaoshuo.kd.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ym.xiaoshuo.app.R;
import ym.xiaoshuo.kd.widget.NavitationFollowScrollLayout;

public class ClassifyTopFragment_ViewBinding implements Unbinder {
  private ClassifyTopFragment target;

  @UiThread
  public ClassifyTopFragment_ViewBinding(ClassifyTopFragment target, View source) {
    this.target = target;

    target.navitationFollowSL = Utils.findRequiredViewAsType(source, R.id.classify_top_navigation, "field 'navitationFollowSL'", NavitationFollowScrollLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.classify_content, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassifyTopFragment target = this.target;
    // Unbinding twice throws, since the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navitationFollowSL = null;
    target.mViewPager = null;
  }
}
