/*
 * Connects each view field of BookClassifyActivity to its view in the layout, and clears them
 * again. The constructor looks up every field's view by id under a root view and assigns it
 * directly to the package-visible field. unbind sets every field back to null so the activity no
 * longer holds its views.
 */
package ym.xiaoshuo.kd.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ym.xiaoshuo.app.R;
import ym.xiaoshuo.kd.widget.RefreshLayout;

public class BookClassifyActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind checks this to detect a second call.
   */
  private BookClassifyActivity target;

  @UiThread
  public BookClassifyActivity_ViewBinding(BookClassifyActivity target) {
    // With no root given, the window's decor view is the root, so any view in the activity's
    // window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookClassifyActivity_ViewBinding(BookClassifyActivity target, View source) {
    this.target = target;

    // Butter Knife throws if no view has this id or the view is of another type. The quoted text
    // names the field in that exception's message.
    target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.book_classify_back, "field 'mBackBtn'", LinearLayout.class);
    target.mSearchArea = Utils.findRequiredViewAsType(source, R.id.classify_search_area, "field 'mSearchArea'", LinearLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
    target.mManChannelBtn = Utils.findRequiredViewAsType(source, R.id.bookstore_man_channel_btn, "field 'mManChannelBtn'", LinearLayout.class);
    target.mManChannelTv = Utils.findRequiredViewAsType(source, R.id.bookstore_man_channel_tv, "field 'mManChannelTv'", TextView.class);
    target.mWomanChannelBtn = Utils.findRequiredViewAsType(source, R.id.bookstore_woman_channel_btn, "field 'mWomanChannelBtn'", LinearLayout.class);
    target.mWomanChannelTv = Utils.findRequiredViewAsType(source, R.id.bookstore_woman_channel_tv, "field 'mWomanChannelTv'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.classify_content, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookClassifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackBtn = null;
    target.mSearchArea = null;
    target.mRefreshLayout = null;
    target.mManChannelBtn = null;
    target.mManChannelTv = null;
    target.mWomanChannelBtn = null;
    target.mWomanChannelTv = null;
    target.mViewPager = null;
  }
}
