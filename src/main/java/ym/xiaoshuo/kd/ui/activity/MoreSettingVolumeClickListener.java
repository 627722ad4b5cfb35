/*
 * Binds a view's click to MoreSettingActivity.toggleVolume through a listener that create builds
 * anew on each call.
 */
package ym.xiaoshuo.kd.ui.activity;

import android.view.View;

/**
 * Forwards every click to MoreSettingActivity.toggleVolume.
 * It holds the activity for as long as the view keeps this listener.
 */
final class MoreSettingVolumeClickListener implements View.OnClickListener {

   private final MoreSettingActivity activity;

   private MoreSettingVolumeClickListener(MoreSettingActivity activity) {
      this.activity = activity;
   }

   public static View.OnClickListener create(MoreSettingActivity activity) {
      return new MoreSettingVolumeClickListener(activity);
   }

   @Override
   public void onClick(View view) {
      // The view argument is unused, so one listener can serve several views.
      this.activity.toggleVolume();
   }
}
