/*
 * Binds a view's click to ReadActivity.openMoreSettings, with create building one new listener per
 * call.
 */
package ym.xiaoshuo.kd.ui.activity;

import android.view.View;

/**
 * Forwards clicks to ReadActivity.openMoreSettings. It holds the activity for as
 * long as the view keeps this listener.
 */
final class ReadActivityMoreSettingsClickListener implements View.OnClickListener {

   private final ReadActivity activity;

   private ReadActivityMoreSettingsClickListener(ReadActivity activity) {
      this.activity = activity;
   }

   public static View.OnClickListener create(ReadActivity activity) {
      return new ReadActivityMoreSettingsClickListener(activity);
   }

   @Override
   public void onClick(View view) {
      // The clicked view is not passed on, so one listener can be shared by several views.
      this.activity.openMoreSettings();
   }
}
