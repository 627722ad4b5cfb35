package ym.xiaoshuo.kd.ui.activity;

import android.content.DialogInterface;

/**
 * Passes the dialog and button index, together with the captured ReadActivity$1 instance, to
 * ReadActivity$1.access$1700.
 */
final class ReadActivityConfirmListener implements DialogInterface.OnClickListener {

   private final ReadActivity$1 activity;

   private ReadActivityConfirmListener(ReadActivity$1 activity) {
      this.activity = activity;
   }

   public static DialogInterface.OnClickListener create(ReadActivity$1 activity) {
      return new ReadActivityConfirmListener(activity);
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      ReadActivity$1.access$1700(this.activity, dialog, which);
   }
}
