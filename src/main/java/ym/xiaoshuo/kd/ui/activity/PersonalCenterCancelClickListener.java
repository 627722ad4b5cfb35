package ym.xiaoshuo.kd.ui.activity;

import android.content.DialogInterface;

/**
 * This listener holds no state, so one shared instance serves every dialog. A click only closes
 * the dialog, which the dialog does by itself.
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
   }
}
