package ym.xiaoshuo.kd.ui.activity;

import android.view.View;

/**
 * Forwards every click to MoreSettingActivity.showPageModeDialog.
 * It holds the activity for as long as the view keeps this listener.
 */
final class MoreSettingFirstClickListener implements View.OnClickListener {

   private final MoreSettingActivity activity;

   private MoreSettingFirstClickListener(MoreSettingActivity activity) {
      this.activity = activity;
   }

   public static View.OnClickListener create(MoreSettingActivity activity) {
      return new MoreSettingFirstClickListener(activity);
   }

   @Override
   public void onClick(View view) {
      this.activity.showPageModeDialog();
   }
}
