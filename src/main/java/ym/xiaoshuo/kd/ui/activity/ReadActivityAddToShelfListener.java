/*
 * Connects a dialog button to ReadActivity.addToShelfAndExit. create wraps the given activity in a
 * new listener each time.
 */
package ym.xiaoshuo.kd.ui.activity;

import android.content.DialogInterface;

/**
 * The "确定" button of the add-to-shelf dialog: runs addToShelfAndExit on the captured
 * ReadActivity.
 */
final class ReadActivityAddToShelfListener implements DialogInterface.OnClickListener {

   private final ReadActivity activity;

   private ReadActivityAddToShelfListener(ReadActivity activity) {
      this.activity = activity;
   }

   public static DialogInterface.OnClickListener create(ReadActivity activity) {
      return new ReadActivityAddToShelfListener(activity);
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      // The index of the pressed button is ignored, so any button bound to this listener triggers
      // the same action.
      this.activity.addToShelfAndExit();
   }
}
