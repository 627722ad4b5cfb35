/*
 * Connects WriteCommentActivity's annotated view fields to the views in its layout, then releases
 * them. The constructor looks up each view by id under a root view, checks its type and assigns it
 * to the activity. unbind clears the same fields along with the stored target, so a second unbind
 * call throws.
 */
package ym.xiaoshuo.kd.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ym.xiaoshuo.app.R;

public class WriteCommentActivity_ViewBinding implements Unbinder {
  private WriteCommentActivity target;

  @UiThread
  public WriteCommentActivity_ViewBinding(WriteCommentActivity target) {
    // With no explicit root, lookups search the activity window's decor view, which holds the
    // whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WriteCommentActivity_ViewBinding(WriteCommentActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, and the quoted field
    // name goes into that error message.
    target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.write_comment_back, "field 'mBackBtn'", LinearLayout.class);
    target.mSendBtn = Utils.findRequiredViewAsType(source, R.id.write_comment_send, "field 'mSendBtn'", TextView.class);
    target.mStar1 = Utils.findRequiredViewAsType(source, R.id.start_group_1, "field 'mStar1'", ImageView.class);
    target.mStar2 = Utils.findRequiredViewAsType(source, R.id.start_group_2, "field 'mStar2'", ImageView.class);
    target.mStar3 = Utils.findRequiredViewAsType(source, R.id.start_group_3, "field 'mStar3'", ImageView.class);
    target.mStar4 = Utils.findRequiredViewAsType(source, R.id.start_group_4, "field 'mStar4'", ImageView.class);
    target.mStar5 = Utils.findRequiredViewAsType(source, R.id.start_group_5, "field 'mStar5'", ImageView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.write_comment_content, "field 'mContent'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WriteCommentActivity target = this.target;
    // Because target is cleared right after this check, a repeated unbind is detected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackBtn = null;
    target.mSendBtn = null;
    target.mStar1 = null;
    target.mStar2 = null;
    target.mStar3 = null;
    target.mStar4 = null;
    target.mStar5 = null;
    target.mContent = null;
  }
}
