package ym.xiaoshuo.kd.ui.dialog;

import android.view.View;

/**
 * Forwards clicks to ChaptersPurchaseDialog.onVoucherClick. Built only through create, which
 * returns a new instance on every call.
 */
final class ChaptersPurchaseClickListener3 implements View.OnClickListener {
  private final ChaptersPurchaseDialog dialog;

  private ChaptersPurchaseClickListener3(ChaptersPurchaseDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    dialog.onVoucherClick(view);
  }

  public static View.OnClickListener create(ChaptersPurchaseDialog dialog) {
    return new ChaptersPurchaseClickListener3(dialog);
  }
}
