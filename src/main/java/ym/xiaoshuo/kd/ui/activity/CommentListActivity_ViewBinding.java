/*
 * Finds the four views that CommentListActivity marks with @BindView and assigns them to its
 * fields. findRequiredViewAsType fails when an id is missing or the view has another type. unbind
 * sets all four fields back to null, and it can run only once.
 */
package ym.xiaoshuo.kd.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ym.xiaoshuo.app.R;
import ym.xiaoshuo.kd.widget.RefreshLayout;
import ym.xiaoshuo.kd.widget.refresh.ScrollRefreshRecyclerView;

public class CommentListActivity_ViewBinding implements Unbinder {
  private CommentListActivity target;

  @UiThread
  public CommentListActivity_ViewBinding(CommentListActivity target) {
    // Searches from the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentListActivity_ViewBinding(CommentListActivity target, View source) {
    this.target = target;

    target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.comment_back, "field 'mBackBtn'", LinearLayout.class);
    target.mWriteBtn = Utils.findRequiredViewAsType(source, R.id.comment_write, "field 'mWriteBtn'", ImageView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefresh'", RefreshLayout.class);
    target.mCommentRv = Utils.findRequiredViewAsType(source, R.id.comment_list_rv, "field 'mCommentRv'", ScrollRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentListActivity target = this.target;
    // target being null means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackBtn = null;
    target.mWriteBtn = null;
    target.mRefresh = null;
    target.mCommentRv = null;
  }
}
