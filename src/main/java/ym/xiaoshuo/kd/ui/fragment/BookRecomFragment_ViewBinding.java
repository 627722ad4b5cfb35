/*
 * Binds five views of an inflated layout to a BookRecomFragment's fields and releases them again.
 * The constructor looks up each view by its id and checks its type with findRequiredViewAsType.
 * unbind first drops the stored fragment and then sets each field to null.
 */
package ym.xiaoshuo.kd.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ym.xiaoshuo.app.R;

public class BookRecomFragment_ViewBinding implements Unbinder {
  private BookRecomFragment target;

  @UiThread
  public BookRecomFragment_ViewBinding(BookRecomFragment target, View source) {
    this.target = target;

    // Each lookup throws if the layout has no view with this id or the view is of another type, so
    // a layout change fails at bind time rather than later.
    target.mManChannelBtn = Utils.findRequiredViewAsType(source, R.id.bookstore_man_channel_btn, "field 'mManChannelBtn'", LinearLayout.class);
    target.mManChannelTv = Utils.findRequiredViewAsType(source, R.id.bookstore_man_channel_tv, "field 'mManChannelTv'", TextView.class);
    target.mWomanChannelBtn = Utils.findRequiredViewAsType(source, R.id.bookstore_woman_channel_btn, "field 'mWomanChannelBtn'", LinearLayout.class);
    target.mWomanChannelTv = Utils.findRequiredViewAsType(source, R.id.bookstore_woman_channel_tv, "field 'mWomanChannelTv'", TextView.class);
    target.mRecomVp = Utils.findRequiredViewAsType(source, R.id.recom_vp_content, "field 'mRecomVp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookRecomFragment target = this.target;
    // A cleared target marks the binding as used up, so a second unbind fails here instead of
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mManChannelBtn = null;
    target.mManChannelTv = null;
    target.mWomanChannelBtn = null;
    target.mWomanChannelTv = null;
    target.mRecomVp = null;
  }
}
