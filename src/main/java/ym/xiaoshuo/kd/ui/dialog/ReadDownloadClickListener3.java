package ym.xiaoshuo.kd.ui.dialog;

import android.view.View;

/**
 * Forwards clicks to ReadDownloadDialog.onCancelClick. Built only through create, which returns a
 * new instance on each call.
 */
final class ReadDownloadClickListener3 implements View.OnClickListener {
  private final ReadDownloadDialog dialog;

  private ReadDownloadClickListener3(ReadDownloadDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    dialog.onCancelClick(view);
  }

  public static View.OnClickListener create(ReadDownloadDialog dialog) {
    return new ReadDownloadClickListener3(dialog);
  }
}
