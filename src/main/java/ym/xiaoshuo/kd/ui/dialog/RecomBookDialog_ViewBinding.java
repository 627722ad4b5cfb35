/*
 * Binds the recommended-books dialog's back-button layout and book list to its fields by looking
 * them up by id under a root view, and clears them again on unbind.
 */
package ym.xiaoshuo.kd.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ym.xiaoshuo.app.R;

public class RecomBookDialog_ViewBinding implements Unbinder {
  private RecomBookDialog target;

  @UiThread
  public RecomBookDialog_ViewBinding(RecomBookDialog target) {
    // Searches the dialog window's decor view, so the content view must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecomBookDialog_ViewBinding(RecomBookDialog target, View source) {
    this.target = target;

    target.mFinishBtn = Utils.findRequiredViewAsType(source, R.id.dialog_recom_back, "field 'mFinishBtn'", LinearLayout.class);
    target.mRecomBookRv = Utils.findRequiredViewAsType(source, R.id.dialog_recom_book_rv, "field 'mRecomBookRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecomBookDialog target = this.target;
    // Because target is nulled below, a second unbind throws here instead of repeating the
    // clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFinishBtn = null;
    target.mRecomBookRv = null;
  }
}
