/*
 * Connects ClassifyBottomFragment's ten view fields to the views with matching ids inside a given
 * root view, and clears them again on unbind. The constructor looks up each id with ButterKnife's
 * required-view helper. That helper fails if a view is missing or has another type, so every id
 * must exist in the fragment's layout. unbind may run at most once per binding.
 */
package ym.xiaoshuo.kd.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ym.xiaoshuo.app.R;
import ym.xiaoshuo.kd.widget.RefreshLayout;

public class ClassifyBottomFragment_ViewBinding implements Unbinder {
  private ClassifyBottomFragment target;

  @UiThread
  public ClassifyBottomFragment_ViewBinding(ClassifyBottomFragment target, View source) {
    this.target = target;

    // The quoted field name only labels the error raised when this lookup fails.
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefresh'", RefreshLayout.class);
    target.mPayMoreBtn = Utils.findRequiredViewAsType(source, R.id.classify_pay_more_page, "field 'mPayMoreBtn'", LinearLayout.class);
    target.mPayBookRv = Utils.findRequiredViewAsType(source, R.id.classify_pay_book_rv, "field 'mPayBookRv'", RecyclerView.class);
    target.mEndMoreBtn = Utils.findRequiredViewAsType(source, R.id.classify_end_more_page, "field 'mEndMoreBtn'", LinearLayout.class);
    target.mEndBookRv = Utils.findRequiredViewAsType(source, R.id.classify_end_book_rv, "field 'mEndBookRv'", RecyclerView.class);
    target.mSerializeMoreBtn = Utils.findRequiredViewAsType(source, R.id.classify_serialize_more_page, "field 'mSerializeMoreBtn'", LinearLayout.class);
    target.mSerializeRv = Utils.findRequiredViewAsType(source, R.id.classify_serialize_book_rv, "field 'mSerializeRv'", RecyclerView.class);
    target.mFreeArea = Utils.findRequiredViewAsType(source, R.id.classify_free_layout, "field 'mFreeArea'", LinearLayout.class);
    target.mFreeMoreBtn = Utils.findRequiredViewAsType(source, R.id.classify_free_more_page, "field 'mFreeMoreBtn'", LinearLayout.class);
    target.mFreeBookRv = Utils.findRequiredViewAsType(source, R.id.classify_free_book_rv, "field 'mFreeBookRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassifyBottomFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment release its views; any code that touches them after
    // unbind gets null.
    target.mRefresh = null;
    target.mPayMoreBtn = null;
    target.mPayBookRv = null;
    target.mEndMoreBtn = null;
    target.mEndBookRv = null;
    target.mSerializeMoreBtn = null;
    target.mSerializeRv = null;
    target.mFreeArea = null;
    target.mFreeMoreBtn = null;
    target.mFreeBookRv = null;
  }
}
