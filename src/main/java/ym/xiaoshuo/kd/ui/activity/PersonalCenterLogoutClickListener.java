/*
 * Turns a dialog button press into PersonalCenterActivity.logout. The listener holds the activity
 * given to create until the dialog drops it.
 */
package ym.xiaoshuo.kd.ui.activity;

import android.content.DialogInterface;

/**
 * The "确定" button of the logout dialog: runs logout on the captured PersonalCenterActivity.
 */
final class PersonalCenterLogoutClickListener implements DialogInterface.OnClickListener {

   private final PersonalCenterActivity activity;

   private PersonalCenterLogoutClickListener(PersonalCenterActivity activity) {
      this.activity = activity;
   }

   public static DialogInterface.OnClickListener create(PersonalCenterActivity activity) {
      return new PersonalCenterLogoutClickListener(activity);
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      // Neither the dialog nor the which argument is read, so any button this listener is set on
      // triggers logout.
      this.activity.logout();
   }
}
