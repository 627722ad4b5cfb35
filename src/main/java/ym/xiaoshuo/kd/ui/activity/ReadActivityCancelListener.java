package ym.xiaoshuo.kd.ui.activity;

import android.content.DialogInterface;

/**
 * Built the same way as the confirm listener, but routes the dialog and button index to
 * ReadActivity$1.access$1800.
 */
final class ReadActivityCancelListener implements DialogInterface.OnClickListener {

   private final ReadActivity$1 activity;

   private ReadActivityCancelListener(ReadActivity$1 activity) {
      this.activity = activity;
   }

   public static DialogInterface.OnClickListener create(ReadActivity$1 activity) {
      return new ReadActivityCancelListener(activity);
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      ReadActivity$1.access$1800(this.activity, dialog, which);
   }
}
