/*
 * Connects a dialog button to ReadActivity.saveReadRecordAndExit, using a new listener per create
 * call that keeps the activity.
 */
package ym.xiaoshuo.kd.ui.activity;

import android.content.DialogInterface;

/**
 * Built the same way as the add-to-shelf listener, but runs saveReadRecordAndExit on the captured
 * ReadActivity.
 */
final class ReadActivityExitListener implements DialogInterface.OnClickListener {

   private final ReadActivity activity;

   private ReadActivityExitListener(ReadActivity activity) {
      this.activity = activity;
   }

   public static DialogInterface.OnClickListener create(ReadActivity activity) {
      return new ReadActivityExitListener(activity);
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      // The dialog and which arguments are unused, so the same action runs for any button this
      // listener is set on.
      this.activity.saveReadRecordAndExit();
   }
}
