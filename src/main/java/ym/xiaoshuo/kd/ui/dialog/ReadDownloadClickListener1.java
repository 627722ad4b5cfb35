package ym.xiaoshuo.kd.ui.dialog;

import android.view.View;

/**
 * Forwards clicks to ReadDownloadDialog.onDownloadAllClick. Built only through create, which
 * returns a new instance on each call.
 */
final class ReadDownloadClickListener1 implements View.OnClickListener {
  private final ReadDownloadDialog dialog;

  private ReadDownloadClickListener1(ReadDownloadDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    dialog.onDownloadAllClick(view);
  }

  public static View.OnClickListener create(ReadDownloadDialog dialog) {
    return new ReadDownloadClickListener1(dialog);
  }
}
