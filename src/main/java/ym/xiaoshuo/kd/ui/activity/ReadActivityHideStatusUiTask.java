/*
 * Wraps ReadActivity.hideStatusUi as a Runnable, so it can be posted or scheduled and run later.
 */
package ym.xiaoshuo.kd.ui.activity;

/**
 * When run, only hides the status bar (and in full screen the navigation bar) of the captured
 * ReadActivity.
 */
final class ReadActivityHideStatusUiTask implements Runnable {

   private final ReadActivity activity;

   private ReadActivityHideStatusUiTask(ReadActivity activity) {
      this.activity = activity;
   }

   public static Runnable create(ReadActivity activity) {
      return new ReadActivityHideStatusUiTask(activity);
   }

   @Override
   public void run() {
      // Calls the activity directly on whichever thread executes the task.
      this.activity.hideStatusUi();
   }
}
