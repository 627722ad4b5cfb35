package ym.xiaoshuo.kd.ui.activity;

import android.content.DialogInterface;

/**
 * This listener holds no state, so one shared instance serves every dialog. It forwards only the
 * dialog and button index to access$1800.
 */
final class PersonalCenterCancelClickListener implements DialogInterface.OnClickListener {

   private static final PersonalCenterCancelClickListener INSTANCE = new PersonalCenterCancelClickListener();

   private PersonalCenterCancelClickListener() {
   }

   public static DialogInterface.OnClickListener getInstance() {
      return INSTANCE;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      PersonalCenterActivity$5.access$1800(dialog, which);
   }
}
