/*
 * Forwards each radio group selection change, with the group and the newly checked id, to the
 * page-mode dialog's onPageModeChecked; instances come only from create.
 */
package ym.xiaoshuo.kd.ui.dialog;

import android.widget.RadioGroup;

final class ReadPageModelCheckedListener implements RadioGroup.OnCheckedChangeListener {
  private final ReadPageModelDialog dialog;

  private ReadPageModelCheckedListener(ReadPageModelDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId) {
    dialog.onPageModeChecked(group, checkedId);
  }

  public static RadioGroup.OnCheckedChangeListener create(ReadPageModelDialog dialog) {
    return new ReadPageModelCheckedListener(dialog);
  }
}
