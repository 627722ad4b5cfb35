package ym.xiaoshuo.kd.ui.activity;

import android.view.View;

/**
 * Forwards every click, with the clicked view, to MoreSettingActivity.access$1800. It holds the
 * activity for as long as the view keeps this listener.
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
      MoreSettingActivity.access$1800(this.activity, view);
   }
}
