/*
 * Binds a view's click to ReadActivity.reloadChapters through a listener that each create call
 * builds fresh.
 */
package ym.xiaoshuo.kd.ui.activity;

import android.view.View;

/**
 * Forwards clicks of the reload button to ReadActivity.reloadChapters on the captured activity.
 */
final class ReadActivityReloadClickListener implements View.OnClickListener {

   private final ReadActivity activity;

   private ReadActivityReloadClickListener(ReadActivity activity) {
      this.activity = activity;
   }

   public static View.OnClickListener create(ReadActivity activity) {
      return new ReadActivityReloadClickListener(activity);
   }

   @Override
   public void onClick(View view) {
      // Every click triggers a reload. The view argument is ignored.
      this.activity.reloadChapters();
   }
}
