package ym.xiaoshuo.kd.ui.activity;

import android.content.DialogInterface;

/**
 * Passes the dialog and button index, together with the captured PersonalCenterActivity$5
 * instance, to PersonalCenterActivity$5.access$1700.
 */
final class PersonalCenterPositiveClickListener implements DialogInterface.OnClickListener {

   private final PersonalCenterActivity$5 activity;

   private PersonalCenterPositiveClickListener(PersonalCenterActivity$5 activity) {
      this.activity = activity;
   }

   public static DialogInterface.OnClickListener create(PersonalCenterActivity$5 activity) {
      return new PersonalCenterPositiveClickListener(activity);
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      PersonalCenterActivity$5.access$1700(this.activity, dialog, which);
   }
}
