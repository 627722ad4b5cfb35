/*
 * Fills SellWellListActivity's eleven view fields by id from a root view, and sets them all back
 * to null in unbind. The fields are the back button, the refresh layout, four countdown text
 * views, three lists and two more buttons.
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

public class SellWellListActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and the first unbind.
   */
  private SellWellListActivity target;

  @UiThread
  public SellWellListActivity_ViewBinding(SellWellListActivity target) {
    // The one-argument form searches the activity's decor view, so the content view must already
    // be set or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SellWellListActivity_ViewBinding(SellWellListActivity target, View source) {
    this.target = target;

    // A missing id, or a view of another class, fails here with the quoted field name in the
    // message.
    target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.sell_well_back, "field 'mBackBtn'", LinearLayout.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.sell_well_refresh, "field 'mRefresh'", RefreshLayout.class);
    // The four countdown text views are bound in day, hour, minute, second order, the same order
    // showDiscover passes them to bindViews.
    target.mLimitDay = Utils.findRequiredViewAsType(source, R.id.limit_book_day, "field 'mLimitDay'", TextView.class);
    target.mLimitHour = Utils.findRequiredViewAsType(source, R.id.limit_book_hour, "field 'mLimitHour'", TextView.class);
    target.mLimitMin = Utils.findRequiredViewAsType(source, R.id.limit_book_min, "field 'mLimitMin'", TextView.class);
    target.mLimitSec = Utils.findRequiredViewAsType(source, R.id.limit_book_sec, "field 'mLimitSec'", TextView.class);
    target.mLimitBookRv = Utils.findRequiredViewAsType(source, R.id.sell_well_free_time_rv, "field 'mLimitBookRv'", RecyclerView.class);
    target.mMustReadMore = Utils.findRequiredViewAsType(source, R.id.sell_well_must_read_more, "field 'mMustReadMore'", LinearLayout.class);
    target.mMustReadRv = Utils.findRequiredViewAsType(source, R.id.sell_well_must_read_rv, "field 'mMustReadRv'", RecyclerView.class);
    target.mSelectedMore = Utils.findRequiredViewAsType(source, R.id.sell_well_selected_more, "field 'mSelectedMore'", LinearLayout.class);
    target.mSelectedRv = Utils.findRequiredViewAsType(source, R.id.sell_well_selected_rv, "field 'mSelectedRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SellWellListActivity target = this.target;
    // A repeated unbind throws, since the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting every field to null lets the views be collected while the activity object remains.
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
