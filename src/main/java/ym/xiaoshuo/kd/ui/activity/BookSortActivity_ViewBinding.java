/*
 * Finds the four views that BookSortActivity marks with @BindView and assigns them to its fields.
 * findRequiredViewAsType fails when a view with the given id is missing or has another type.
 * unbind sets the fields back to null.
 */
package ym.xiaoshuo.kd.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ym.xiaoshuo.app.R;

public class BookSortActivity_ViewBinding implements Unbinder {
  private BookSortActivity target;

  @UiThread
  public BookSortActivity_ViewBinding(BookSortActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookSortActivity_ViewBinding(BookSortActivity target, View source) {
    this.target = target;

    target.backBtn = Utils.findRequiredViewAsType(source, R.id.booksort_back, "field 'backBtn'", LinearLayout.class);
    target.sortTitle = Utils.findRequiredViewAsType(source, R.id.booksort_title, "field 'sortTitle'", TextView.class);
    target.mSortRg = Utils.findRequiredViewAsType(source, R.id.sort_rg, "field 'mSortRg'", RadioGroup.class);
    target.mSortVp = Utils.findRequiredViewAsType(source, R.id.sort_vp_content, "field 'mSortVp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookSortActivity target = this.target;
    // Calling unbind a second time throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.sortTitle = null;
    target.mSortRg = null;
    target.mSortVp = null;
  }
}
