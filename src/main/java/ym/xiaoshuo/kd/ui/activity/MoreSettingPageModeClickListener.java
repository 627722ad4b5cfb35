/*
 * Binds a view's click to MoreSettingActivity.showPageModeDialog. Each create call builds a new
 * listener that keeps the given activity.
 */
package ym.xiaoshuo.kd.ui.activity;

import android.view.View;

/**
 * Forwards every click to MoreSettingActivity.showPageModeDialog.
 * It holds the activity for as long as the view keeps this listener.
 */
final class MoreSettingPageModeClickListener implements View.OnClickListener {

   private final MoreSettingActivity activity;

   private MoreSettingPageModeClickListener(MoreSettingActivity activity) {
      this.activity = activity;
   }

   public static View.OnClickListener create(MoreSettingActivity activity) {
      return new MoreSettingPageModeClickListener(activity);
   }

   @Override
   public void onClick(View view) {
      // Every click calls showPageModeDialog again. This listener does not check whether a dialog
      // is already showing.
      this.activity.showPageModeDialog();
   }
}
