/*
 * Routes every click on a view it is attached to into the reading-settings dialog's
 * onSettingsClick, passing the clicked view; create returns a fresh instance each call.
 */
package ym.xiaoshuo.kd.ui.dialog;

import android.view.View;

final class ReadSettingClickListener implements View.OnClickListener {
  private final ReadSettingDialog dialog;

  private ReadSettingClickListener(ReadSettingDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    dialog.onSettingsClick(view);
  }

  public static View.OnClickListener create(ReadSettingDialog dialog) {
    return new ReadSettingClickListener(dialog);
  }
}
