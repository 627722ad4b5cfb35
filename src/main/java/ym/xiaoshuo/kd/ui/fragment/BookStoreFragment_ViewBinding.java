/*
 * Binds seven views of an inflated layout to a BookStoreFragment's fields: the title, both channel
 * buttons with their labels, the search button and the pager. It also releases them on unbind. The
 * constructor assigns each field from a required, type-checked lookup. unbind clears the binding's
 * reference and then nulls every field, so it can run only once.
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

public class BookStoreFragment_ViewBinding implements Unbinder {
  private BookStoreFragment target;

  @UiThread
  public BookStoreFragment_ViewBinding(BookStoreFragment target, View source) {
    this.target = target;

    // The title is bound as a TextView. The layout must declare a TextView, or a subclass of it,
    // at this id, or binding throws.
    target.mBookStoreTitle = Utils.findRequiredViewAsType(source, R.id.iv_bookstore_tv, "field 'mBookStoreTitle'", TextView.class);
    target.mManChannelBtn = Utils.findRequiredViewAsType(source, R.id.bookstore_man_channel_btn, "field 'mManChannelBtn'", LinearLayout.class);
    target.mManChannelTv = Utils.findRequiredViewAsType(source, R.id.bookstore_man_channel_tv, "field 'mManChannelTv'", TextView.class);
    target.mWomanChannelBtn = Utils.findRequiredViewAsType(source, R.id.bookstore_woman_channel_btn, "field 'mWomanChannelBtn'", LinearLayout.class);
    target.mWomanChannelTv = Utils.findRequiredViewAsType(source, R.id.bookstore_woman_channel_tv, "field 'mWomanChannelTv'", TextView.class);
    target.mSearchBtn = Utils.findRequiredViewAsType(source, R.id.bookstore_search_btn, "field 'mSearchBtn'", LinearLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_bookstore_content, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookStoreFragment target = this.target;
    // A null target means unbind already ran, and calling it again throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the fragment's click handlers and event subscriber must not run, because
    // each of them uses these nulled fields.
    target.mBookStoreTitle = null;
    target.mManChannelBtn = null;
    target.mManChannelTv = null;
    target.mWomanChannelBtn = null;
    target.mWomanChannelTv = null;
    target.mSearchBtn = null;
    target.mViewPager = null;
  }
}
