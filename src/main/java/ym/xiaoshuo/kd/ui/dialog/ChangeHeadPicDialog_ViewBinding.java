/*
 * Connects the three RelativeLayout fields of ChangeHeadPicDialog to views in its layout, and sets
 * them back to null on unbind.
 */
package ym.xiaoshuo.kd.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ym.xiaoshuo.app.R;

public class ChangeHeadPicDialog_ViewBinding implements Unbinder {
  private ChangeHeadPicDialog target;

  @UiThread
  public ChangeHeadPicDialog_ViewBinding(ChangeHeadPicDialog target) {
    // Without an explicit root, views are looked up under the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeHeadPicDialog_ViewBinding(ChangeHeadPicDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a RelativeLayout; the
    // quoted field name goes into the error message.
    target.mPhotograph = Utils.findRequiredViewAsType(source, R.id.change_pic_photograph, "field 'mPhotograph'", RelativeLayout.class);
    target.mFromAlbum = Utils.findRequiredViewAsType(source, R.id.change_pic_from_album, "field 'mFromAlbum'", RelativeLayout.class);
    target.mCancelBtn = Utils.findRequiredViewAsType(source, R.id.change_pic_cancel, "field 'mCancelBtn'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeHeadPicDialog target = this.target;
    // target is cleared on the first unbind, so a second call throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhotograph = null;
    target.mFromAlbum = null;
    target.mCancelBtn = null;
  }
}
