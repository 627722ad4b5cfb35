package ym.xiaoshuo.kd.ui.dialog;

import android.view.View;

/**
 * Forwards clicks to ChaptersPurchaseDialog.onAddClick. Built only through create, which returns a
 * new instance on every call.
 */
final class ChaptersPurchaseClickListener2 implements View.OnClickListener {
  private final ChaptersPurchaseDialog dialog;

  private ChaptersPurchaseClickListener2(ChaptersPurchaseDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    dialog.onAddClick(view);
  }

  public static View.OnClickListener create(ChaptersPurchaseDialog dialog) {
    return new ChaptersPurchaseClickListener2(dialog);
  }
}
