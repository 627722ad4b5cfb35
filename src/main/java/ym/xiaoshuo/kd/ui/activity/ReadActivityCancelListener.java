package ym.xiaoshuo.kd.ui.activity;

import android.content.DialogInterface;

/**
 * Built the same way as the confirm listener, but runs saveReadRecordAndExit on the captured
 * ReadActivity.
 */
final class ReadActivityCancelListener implements DialogInterface.OnClickListener {

   private final ReadActivity activity;

   private ReadActivityCancelListener(ReadActivity activity) {
      this.activity = activity;
   }

   public static DialogInterface.OnClickListener create(ReadActivity activity) {
      return new ReadActivityCancelListener(activity);
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      this.activity.saveReadRecordAndExit();
   }
}
