/*
 * Binds a view's click to MoreSettingActivity.toggleAutoBuy. Every create call returns a fresh
 * listener that keeps its own activity reference.
 */
package ym.xiaoshuo.kd.ui.activity;

import android.view.View;

/**
 * Forwards every click to MoreSettingActivity.toggleAutoBuy.
 * It holds the activity for as long as the view keeps this listener.
 */
final class MoreSettingAutoBuyClickListener implements View.OnClickListener {

   private final MoreSettingActivity activity;

   private MoreSettingAutoBuyClickListener(MoreSettingActivity activity) {
      this.activity = activity;
   }

   public static View.OnClickListener create(MoreSettingActivity activity) {
      return new MoreSettingAutoBuyClickListener(activity);
   }

   @Override
   public void onClick(View view) {
      // The clicked view is ignored. The activity decides what the toggle changes.
      this.activity.toggleAutoBuy();
   }
}
