package ym.xiaoshuo.kd.ui.dialog;

import android.view.View;

/**
 * Forwards clicks to ChaptersPurchaseDialog.onReduceClick. Built only through create, which
 * returns a new instance on every call.
 */
final class ChaptersPurchaseClickListener1 implements View.OnClickListener {
  private final ChaptersPurchaseDialog dialog;

  private ChaptersPurchaseClickListener1(ChaptersPurchaseDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    dialog.onReduceClick(view);
  }

  public static View.OnClickListener create(ChaptersPurchaseDialog dialog) {
    return new ChaptersPurchaseClickListener1(dialog);
  }
}
