/*
 * Adapts an AdapterView item click to ReadActivity.jumpToCategoryChapter. A new listener from each
 * create call keeps the activity.
 */
package ym.xiaoshuo.kd.ui.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Passes the clicked position to ReadActivity.jumpToCategoryChapter on the captured activity.
 */
final class ReadActivityJumpToChapterListener implements AdapterView.OnItemClickListener {

   private final ReadActivity activity;

   private ReadActivityJumpToChapterListener(ReadActivity activity) {
      this.activity = activity;
   }

   public static AdapterView.OnItemClickListener create(ReadActivity activity) {
      return new ReadActivityJumpToChapterListener(activity);
   }

   @Override
   public void onItemClick(AdapterView parent, View view, int position, long id) {
      // The row id and the clicked view are dropped, so only the adapter position reaches the
      // activity.
      this.activity.jumpToCategoryChapter(position);
   }
}
