/*
 * Connects BaseRecyclerAdapter item clicks in the search results to SearchResultActivity.openBook,
 * with one new listener per create call.
 */
package ym.xiaoshuo.kd.ui.activity;

import android.view.View;

import ym.xiaoshuo.kd.ui.base.BaseRecyclerAdapter;

/**
 * Adapts the adapter's item click, which passes a view and a position, to
 * SearchResultActivity.openBook on the captured activity.
 */
final class SearchResultOpenBookListener implements BaseRecyclerAdapter.OnItemClickListener {

   private final SearchResultActivity activity;

   private SearchResultOpenBookListener(SearchResultActivity activity) {
      this.activity = activity;
   }

   public static BaseRecyclerAdapter.OnItemClickListener create(SearchResultActivity activity) {
      return new SearchResultOpenBookListener(activity);
   }

   @Override
   public void onItemClick(View view, int position) {
      // Only the adapter position reaches openBook. The clicked item view is not passed on.
      this.activity.openBook(position);
   }
}
