/*
 * Assigns SearchActivity's six view fields from the inflated layout by id, and sets them all back
 * to null in unbind.
 */
package ym.xiaoshuo.kd.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.gujun.android.taggroup.TagGroup;

import ym.xiaoshuo.app.R;
import ym.xiaoshuo.kd.widget.RefreshLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and reset to null by the first unbind; a null value marks the binding
   * as released.
   */
  private SearchActivity target;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // The lookup root defaults to the window's decor view, which holds the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field when the id is absent or the view
    // has another type, so a layout that drops a view fails at bind time.
    target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.search_back, "field 'mBackBtn'", LinearLayout.class);
    target.mInputEt = Utils.findRequiredViewAsType(source, R.id.search_input_et, "field 'mInputEt'", EditText.class);
    target.mHotBookRefresh = Utils.findRequiredViewAsType(source, R.id.search_hot_book_refresh, "field 'mHotBookRefresh'", RefreshLayout.class);
    target.mHotBookRv = Utils.findRequiredViewAsType(source, R.id.search_hot_book_rv, "field 'mHotBookRv'", RecyclerView.class);
    target.mDeleteBtn = Utils.findRequiredViewAsType(source, R.id.search_delete_btn, "field 'mDeleteBtn'", RelativeLayout.class);
    target.mSearTag = Utils.findRequiredViewAsType(source, R.id.search_tag_group, "field 'mSearTag'", TagGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so the binding no longer holds the
    // activity.
    this.target = null;

    target.mBackBtn = null;
    target.mInputEt = null;
    target.mHotBookRefresh = null;
    target.mHotBookRv = null;
    target.mDeleteBtn = null;
    target.mSearTag = null;
  }
}
