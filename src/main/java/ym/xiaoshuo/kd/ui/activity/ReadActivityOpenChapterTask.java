/*
 * Wraps ReadActivity.openCurrentChapter as a Runnable that can be posted and executed later.
 */
package ym.xiaoshuo.kd.ui.activity;

/**
 * Calls ReadActivity.openCurrentChapter on the captured activity each time it runs, and holds that
 * activity until the task is dropped.
 */
final class ReadActivityOpenChapterTask implements Runnable {

   private final ReadActivity activity;

   private ReadActivityOpenChapterTask(ReadActivity activity) {
      this.activity = activity;
   }

   public static Runnable create(ReadActivity activity) {
      return new ReadActivityOpenChapterTask(activity);
   }

   @Override
   public void run() {
      // Running the task again calls openCurrentChapter again. Nothing here prevents repeated
      // runs.
      this.activity.openCurrentChapter();
   }
}
