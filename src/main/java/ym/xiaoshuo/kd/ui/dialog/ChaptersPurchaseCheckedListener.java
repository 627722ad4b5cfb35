package ym.xiaoshuo.kd.ui.dialog;

import android.widget.CompoundButton;

/**
 * Passes the button and its new checked state on to onAutoBuyCheckedChanged. Built only through
 * create, which returns a new instance on every call.
 */
final class ChaptersPurchaseCheckedListener implements CompoundButton.OnCheckedChangeListener {
  private final ChaptersPurchaseDialog dialog;

  private ChaptersPurchaseCheckedListener(ChaptersPurchaseDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onCheckedChanged(CompoundButton button, boolean isChecked) {
    dialog.onAutoBuyCheckedChanged(button, isChecked);
  }

  public static CompoundButton.OnCheckedChangeListener create(ChaptersPurchaseDialog dialog) {
    return new ChaptersPurchaseCheckedListener(dialog);
  }
}
