/*
 * Binds a view's click to ChaptersPurchaseDialog.onConfirmClick, keeping the dialog referenced
 * while the view holds the listener.
 */
package ym.xiaoshuo.kd.ui.dialog;

import android.view.View;

/**
 * Forwards clicks to ChaptersPurchaseDialog.onConfirmClick. Built only through create, which
 * returns a new instance on every call.
 */
final class ChaptersPurchaseConfirmClickListener implements View.OnClickListener {
  private final ChaptersPurchaseDialog dialog;

  private ChaptersPurchaseConfirmClickListener(ChaptersPurchaseDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    // Unlike the activity listeners, this one hands the clicked view on to the dialog's handler.
    dialog.onConfirmClick(view);
  }

  public static View.OnClickListener create(ChaptersPurchaseDialog dialog) {
    return new ChaptersPurchaseConfirmClickListener(dialog);
  }
}
