/*
 * Fills the recommendation fragment's refresh layout and list fields through id lookups under a
 * root view, each required and cast to its widget type; unbind releases both and refuses a second
 * call.
 */
package ym.xiaoshuo.kd.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ym.xiaoshuo.app.R;
import ym.xiaoshuo.kd.widget.RefreshLayout;
import ym.xiaoshuo.kd.widget.refresh.ScrollRefreshRecyclerView;

public class BookRecomContentFragment_ViewBinding implements Unbinder {
  private BookRecomContentFragment target;

  @UiThread
  public BookRecomContentFragment_ViewBinding(BookRecomContentFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
    target.mRecomRv = Utils.findRequiredViewAsType(source, R.id.book_recom_content, "field 'mRecomRv'", ScrollRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookRecomContentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any repeated unbind hits the exception above rather than
    // touching the fragment again.
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecomRv = null;
  }
}
