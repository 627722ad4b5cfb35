/*
 * Adapts BookShelfFragment.onGridItemClick to the adapter's item-click interface, so the adapter
 * can call into the fragment without the fragment implementing OnItemClickListener.
 */
package ym.xiaoshuo.kd.ui.fragment;

import android.view.View;

import ym.xiaoshuo.kd.ui.base.BaseRecyclerAdapter;

/**
 * Forwards a list-item click, with the view and its adapter position, to BookShelfFragment.
 */
final /* synthetic */ class BookShelfGridItemClickListener implements BaseRecyclerAdapter.OnItemClickListener {
  private final BookShelfFragment fragment;

  private BookShelfGridItemClickListener(BookShelfFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Each call builds a new listener, and that listener keeps the fragment reachable for as long as
   * the adapter holds it.
   */
  public static BaseRecyclerAdapter.OnItemClickListener create(BookShelfFragment fragment) {
    return new BookShelfGridItemClickListener(fragment);
  }

  @Override
  public void onItemClick(View view, int position) {
    fragment.onGridItemClick(view, position);
  }
}
