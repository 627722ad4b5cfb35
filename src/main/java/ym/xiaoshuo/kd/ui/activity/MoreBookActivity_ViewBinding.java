/*
 * Binds MoreBookActivity's back button and book list from the layout into the activity's fields,
 * and unbind sets those fields back to null and drops the reference to the activity.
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

public class MoreBookActivity_ViewBinding implements Unbinder {
  private MoreBookActivity target;

  @UiThread
  public MoreBookActivity_ViewBinding(MoreBookActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreBookActivity_ViewBinding(MoreBookActivity target, View source) {
    this.target = target;

    target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.more_book_back, "field 'mBackBtn'", LinearLayout.class);
    target.mMoreBookRv = Utils.findRequiredViewAsType(source, R.id.more_book_rv, "field 'mMoreBookRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreBookActivity target = this.target;
    // A second unbind call fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackBtn = null;
    target.mMoreBookRv = null;
  }
}
