package ym.xiaoshuo.kd.ui.fragment;

import android.view.View;

import ym.xiaoshuo.kd.ui.base.BaseRecyclerAdapter;

/**
 * Forwards a list-item click, with the view and its adapter position, to BookShelfFragment.
 */
final /* synthetic */ class BookShelfItemClickListener2 implements BaseRecyclerAdapter.OnItemClickListener {
  private final BookShelfFragment fragment;

  private BookShelfItemClickListener2(BookShelfFragment fragment) {
    this.fragment = fragment;
  }

  public static BaseRecyclerAdapter.OnItemClickListener create(BookShelfFragment fragment) {
    return new BookShelfItemClickListener2(fragment);
  }

  @Override
  public void onItemClick(View view, int position) {
    fragment.onListItemClick(view, position);
  }
}
