package ym.xiaoshuo.kd.ui.activity;

import android.view.View;

/**
 * Forwards every click to MoreSettingActivity.toggleAutoBuy.
 * It holds the activity for as long as the view keeps this listener.
 */
final class MoreSettingSecondClickListener implements View.OnClickListener {

   private final MoreSettingActivity activity;

   private MoreSettingSecondClickListener(MoreSettingActivity activity) {
      this.activity = activity;
   }

   public static View.OnClickListener create(MoreSettingActivity activity) {
      return new MoreSettingSecondClickListener(activity);
   }

   @Override
   public void onClick(View view) {
      this.activity.toggleAutoBuy();
   }
}
