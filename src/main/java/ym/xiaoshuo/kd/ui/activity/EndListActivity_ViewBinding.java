/*
 * Finds the eleven views that EndListActivity marks with @BindView and assigns them to its fields.
 * These are the back button, the refresh layout, the four countdown text views, the three book
 * lists and the two "more" buttons. findRequiredViewAsType fails when an id is missing or the view
 * has another type. unbind sets every field back to null, so the activity must not touch these
 * views afterwards.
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

public class EndListActivity_ViewBinding implements Unbinder {
  private EndListActivity target;

  @UiThread
  public EndListActivity_ViewBinding(EndListActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EndListActivity_ViewBinding(EndListActivity target, View source) {
    this.target = target;

    // Every lookup names its field in the message, so a failure shows which view could not be
    // found or cast.
    target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.end_back, "field 'mBackBtn'", LinearLayout.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.end_refresh, "field 'mRefresh'", RefreshLayout.class);
    target.mLimitDay = Utils.findRequiredViewAsType(source, R.id.limit_book_day, "field 'mLimitDay'", TextView.class);
    target.mLimitHour = Utils.findRequiredViewAsType(source, R.id.limit_book_hour, "field 'mLimitHour'", TextView.class);
    target.mLimitMin = Utils.findRequiredViewAsType(source, R.id.limit_book_min, "field 'mLimitMin'", TextView.class);
    target.mLimitSec = Utils.findRequiredViewAsType(source, R.id.limit_book_sec, "field 'mLimitSec'", TextView.class);
    target.mLimitBookRv = Utils.findRequiredViewAsType(source, R.id.end_free_time_rv, "field 'mLimitBookRv'", RecyclerView.class);
    target.mMustReadMore = Utils.findRequiredViewAsType(source, R.id.end_must_read_more, "field 'mMustReadMore'", LinearLayout.class);
    target.mMustReadRv = Utils.findRequiredViewAsType(source, R.id.end_must_read_rv, "field 'mMustReadRv'", RecyclerView.class);
    target.mSelectedMore = Utils.findRequiredViewAsType(source, R.id.end_selected_more, "field 'mSelectedMore'", LinearLayout.class);
    target.mSelectedRv = Utils.findRequiredViewAsType(source, R.id.end_selected_rv, "field 'mSelectedRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EndListActivity target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All eleven fields are cleared, matching the eleven assignments in the constructor.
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
