/*
 * Calls ReadActivity.toggleMenu(true) when the dialog it is attached to goes away, using a fresh
 * listener from create.
 */
package ym.xiaoshuo.kd.ui.activity;

import android.content.DialogInterface;

/**
 * Runs ReadActivity.toggleMenu(true) whenever the dialog it is dismissed, whether by a button, the
 * back key or code.
 */
final class ReadActivityToggleMenuListener implements DialogInterface.OnDismissListener {

   private final ReadActivity activity;

   private ReadActivityToggleMenuListener(ReadActivity activity) {
      this.activity = activity;
   }

   public static DialogInterface.OnDismissListener create(ReadActivity activity) {
      return new ReadActivityToggleMenuListener(activity);
   }

   @Override
   public void onDismiss(DialogInterface dialog) {
      // The argument is always true, and the dialog passed in is never read.
      this.activity.toggleMenu(true);
   }
}
