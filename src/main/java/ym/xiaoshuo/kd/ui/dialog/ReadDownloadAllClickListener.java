/*
 * Binds a click to ReadDownloadDialog.onDownloadAllClick, holding the dialog for as long as the
 * view keeps the listener.
 */
package ym.xiaoshuo.kd.ui.dialog;

import android.view.View;

/**
 * Forwards clicks to ReadDownloadDialog.onDownloadAllClick. Built only through create, which
 * returns a new instance on each call.
 */
final class ReadDownloadAllClickListener implements View.OnClickListener {
  private final ReadDownloadDialog dialog;

  private ReadDownloadAllClickListener(ReadDownloadDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    // The clicked view is passed unchanged to the dialog's handler, which may read it.
    dialog.onDownloadAllClick(view);
  }

  public static View.OnClickListener create(ReadDownloadDialog dialog) {
    return new ReadDownloadAllClickListener(dialog);
  }
}
