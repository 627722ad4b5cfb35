package ym.xiaoshuo.kd.ui.activity;

import android.view.View;

/**
 * Forwards every click, with the clicked view, to MoreSettingActivity.access$2000. It holds the
 * activity for as long as the view keeps this listener.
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
      MoreSettingActivity.access$2000(this.activity, view);
   }
}
