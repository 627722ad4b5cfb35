/*
 * Binds twenty-one bookshelf views of an inflated layout to a BookShelfFragment's fields and
 * releases them again. The constructor runs on the UI thread and assigns each field in turn from a
 * required, type-checked lookup in the source view. unbind takes the saved fragment, clears the
 * binding's own reference and then sets every field it assigned back to null. A binding serves one
 * bind and one unbind, and a repeated unbind raises IllegalStateException.
 */
package ym.xiaoshuo.kd.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ym.xiaoshuo.app.R;
import ym.xiaoshuo.kd.widget.MyNestedScrollView;

public class BookShelfFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment between the constructor and unbind. A null value means unbind has already
   * run.
   */
  private BookShelfFragment target;

  @UiThread
  public BookShelfFragment_ViewBinding(BookShelfFragment target, View source) {
    this.target = target;

    // Lookups run in field order. The first missing id or mismatched type throws, and any fields
    // assigned before it remain set on the fragment.
    target.mSystemBar = Utils.findRequiredViewAsType(source, R.id.bookshelf_system_bar, "field 'mSystemBar'", RelativeLayout.class);
    // The scroll view is the custom MyNestedScrollView type, so the layout must declare that exact
    // class, or a subclass of it, at this id.
    target.mNestedSv = Utils.findRequiredViewAsType(source, R.id.bookshelf_nested_sv, "field 'mNestedSv'", MyNestedScrollView.class);
    target.mHeaderContent = Utils.findRequiredViewAsType(source, R.id.bookshelf_title_rl, "field 'mHeaderContent'", LinearLayout.class);
    target.mTopContent = Utils.findRequiredViewAsType(source, R.id.bookshelf_info_area, "field 'mTopContent'", RelativeLayout.class);
    target.mTopMask = Utils.findRequiredViewAsType(source, R.id.bookshelf_top_mask, "field 'mTopMask'", RelativeLayout.class);
    target.mEditBottomSpace = Utils.findRequiredViewAsType(source, R.id.bookshelf_edit_bottom_height, "field 'mEditBottomSpace'", LinearLayout.class);
    target.checkAllBtn = Utils.findRequiredViewAsType(source, R.id.bookshelf_check_all, "field 'checkAllBtn'", TextView.class);
    target.bookShelfSetBtn = Utils.findRequiredViewAsType(source, R.id.ll_bookshelf_setting, "field 'bookShelfSetBtn'", LinearLayout.class);
    target.bookShelfSetImg = Utils.findRequiredViewAsType(source, R.id.iv_bookshelf_setting, "field 'bookShelfSetImg'", ImageView.class);
    target.finishEditBtn = Utils.findRequiredViewAsType(source, R.id.bookshelf_finish_edit, "field 'finishEditBtn'", LinearLayout.class);
    target.mRecordCover = Utils.findRequiredViewAsType(source, R.id.book_read_record, "field 'mRecordCover'", ImageView.class);
    target.mLastRead = Utils.findRequiredViewAsType(source, R.id.bookshelf_last_read, "field 'mLastRead'", RelativeLayout.class);
    target.mReloadBtn = Utils.findRequiredViewAsType(source, R.id.bookshelf_reload_btn, "field 'mReloadBtn'", RelativeLayout.class);
    target.mLimitText = Utils.findRequiredViewAsType(source, R.id.bookshelf_limit_text, "field 'mLimitText'", TextView.class);
    target.mSignBtn = Utils.findRequiredViewAsType(source, R.id.bookshelf_sign_btn, "field 'mSignBtn'", ImageView.class);
    target.mLimitBookCover = Utils.findRequiredViewAsType(source, R.id.limit_book_cover, "field 'mLimitBookCover'", ImageView.class);
    target.mAdImg = Utils.findRequiredViewAsType(source, R.id.bookshelf_ad_img, "field 'mAdImg'", ImageView.class);
    target.delBook = Utils.findRequiredViewAsType(source, R.id.bookshelf_del_book, "field 'delBook'", RelativeLayout.class);
    target.delText = Utils.findRequiredViewAsType(source, R.id.bookshelf_del_text, "field 'delText'", TextView.class);
    // The id is used exactly as it is spelled in the generated R class. Renaming it in the layout
    // alone would break this lookup.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.bookstaore_swipe_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.bookshelf_content, "field 'mRvContent'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookShelfFragment target = this.target;
    // Reading the target into a local before clearing the field lets the nulling below still reach
    // the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before touching the fields means a failure partway through still
    // leaves the binding marked as cleared.
    this.target = null;

    // Each field is nulled so the fragment does not keep the old view tree after unbind. The
    // fragment's code must not use these fields until it binds again.
    target.mSystemBar = null;
    target.mNestedSv = null;
    target.mHeaderContent = null;
    target.mTopContent = null;
    target.mTopMask = null;
    target.mEditBottomSpace = null;
    target.checkAllBtn = null;
    target.bookShelfSetBtn = null;
    target.bookShelfSetImg = null;
    target.finishEditBtn = null;
    target.mRecordCover = null;
    target.mLastRead = null;
    target.mReloadBtn = null;
    target.mLimitText = null;
    target.mSignBtn = null;
    target.mLimitBookCover = null;
    target.mAdImg = null;
    target.delBook = null;
    target.delText = null;
    target.mRefreshLayout = null;
    target.mRvContent = null;
  }
}
