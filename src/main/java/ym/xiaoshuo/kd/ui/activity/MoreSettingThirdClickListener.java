package ym.xiaoshuo.kd.ui.activity;

import android.view.View;

/**
 * Forwards every click to MoreSettingActivity.toggleVolume.
 * It holds the activity for as long as the view keeps this listener.
 */
final class MoreSettingThirdClickListener implements View.OnClickListener {

   private final MoreSettingActivity activity;

   private MoreSettingThirdClickListener(MoreSettingActivity activity) {
      this.activity = activity;
   }

   public static View.OnClickListener create(MoreSettingActivity activity) {
      return new MoreSettingThirdClickListener(activity);
   }

   @Override
   public void onClick(View view) {
      this.activity.toggleVolume();
   }
}
