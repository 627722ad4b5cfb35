/*
 * Binds a click to ReadDownloadDialog.onDownloadNextClick, holding the dialog for as long as the
 * view keeps the listener.
 */
package ym.xiaoshuo.kd.ui.dialog;

import android.view.View;

/**
 * Forwards clicks to ReadDownloadDialog.onDownloadNextClick. Built only through create, which
 * returns a new instance on each call.
 */
final class ReadDownloadNextClickListener implements View.OnClickListener {
  private final ReadDownloadDialog dialog;

  private ReadDownloadNextClickListener(ReadDownloadDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    // The clicked view is passed unchanged to the dialog's handler, which may read it.
    dialog.onDownloadNextClick(view);
  }

  public static View.OnClickListener create(ReadDownloadDialog dialog) {
    return new ReadDownloadNextClickListener(dialog);
  }
}
