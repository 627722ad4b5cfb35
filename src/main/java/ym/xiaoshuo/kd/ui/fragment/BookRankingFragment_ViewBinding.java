/*
 * Looks up the ranking radio group and pager by id under the given root and stores them in the
 * fragment's fields; unbind clears both, and a second unbind throws.
 */
package ym.xiaoshuo.kd.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ym.xiaoshuo.app.R;

public class BookRankingFragment_ViewBinding implements Unbinder {
  private BookRankingFragment target;

  @UiThread
  public BookRankingFragment_ViewBinding(BookRankingFragment target, View source) {
    this.target = target;

    // Lookups fail at bind time when the layout lacks either id or the view has another type.
    target.mContentRg = Utils.findRequiredViewAsType(source, R.id.ranking_rg, "field 'mContentRg'", RadioGroup.class);
    target.mContentVp = Utils.findRequiredViewAsType(source, R.id.ranking_content_vp, "field 'mContentVp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookRankingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentRg = null;
    target.mContentVp = null;
  }
}
