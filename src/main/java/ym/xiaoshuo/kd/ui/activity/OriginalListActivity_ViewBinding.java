/*
 * Assigns the eleven views OriginalListActivity uses to its fields: the back button, the refresh
 * layout, four countdown labels, three recycler views and two "more" links. unbind sets them back
 * to null.
 */
package ym.xiaoshuo.kd.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ym.xiaoshuo.app.R;
import ym.xiaoshuo.kd.widget.RefreshLayout;

public class OriginalListActivity_ViewBinding implements Unbinder {
  private OriginalListActivity target;

  @UiThread
  public OriginalListActivity_ViewBinding(OriginalListActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OriginalListActivity_ViewBinding(OriginalListActivity target, View source) {
    this.target = target;

    // Required lookups: an id missing from the layout, or bound to another view class, throws and
    // names the field from the quoted string.
    target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.original_back, "field 'mBackBtn'", LinearLayout.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.original_refresh, "field 'mRefresh'", RefreshLayout.class);
    target.mLimitDay = Utils.findRequiredViewAsType(source, R.id.limit_book_day, "field 'mLimitDay'", TextView.class);
    target.mLimitHour = Utils.findRequiredViewAsType(source, R.id.limit_book_hour, "field 'mLimitHour'", TextView.class);
    target.mLimitMin = Utils.findRequiredViewAsType(source, R.id.limit_book_min, "field 'mLimitMin'", TextView.class);
    target.mLimitSec = Utils.findRequiredViewAsType(source, R.id.limit_book_sec, "field 'mLimitSec'", TextView.class);
    target.mLimitBookRv = Utils.findRequiredViewAsType(source, R.id.original_free_time_rv, "field 'mLimitBookRv'", RecyclerView.class);
    target.mMustReadMore = Utils.findRequiredViewAsType(source, R.id.original_must_read_more, "field 'mMustReadMore'", LinearLayout.class);
    target.mMustReadRv = Utils.findRequiredViewAsType(source, R.id.original_must_read_rv, "field 'mMustReadRv'", RecyclerView.class);
    target.mSelectedMore = Utils.findRequiredViewAsType(source, R.id.original_selected_more, "field 'mSelectedMore'", LinearLayout.class);
    target.mSelectedRv = Utils.findRequiredViewAsType(source, R.id.original_selected_rv, "field 'mSelectedRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OriginalListActivity target = this.target;
    // A second unbind fails here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so code that touches them after unbind would
    // throw NullPointerException.
    target.mBackBtn = null;
    target.mRefresh = null;
    target.mLimitDay = null;
    target.mLimitHour = null;
    target.mLimitMin = null;
    target.mLimitSec = null;
    target.mLimitBookRv = null;
    target.mMustReadMore = null;
    target.mMustReadRv = null;
    target.mSelectedMore = null;
    target.mSelectedRv = null;
  }
}
