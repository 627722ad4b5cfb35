/*
 * Binds the refresh container and the scrolling book list of a BookSortFragment by id and later
 * sets both fields back to null.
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

public class BookSortFragment_ViewBinding implements Unbinder {
  private BookSortFragment target;

  @UiThread
  public BookSortFragment_ViewBinding(BookSortFragment target, View source) {
    this.target = target;

    // The custom RefreshLayout type must match the view declared at this id, or binding throws.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
    target.mSortContent = Utils.findRequiredViewAsType(source, R.id.booksort_content, "field 'mSortContent'", ScrollRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookSortFragment target = this.target;
    // A second unbind throws because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mSortContent = null;
  }
}
