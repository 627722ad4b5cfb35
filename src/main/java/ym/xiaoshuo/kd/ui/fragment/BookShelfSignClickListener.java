/*
 * Adapts BookShelfFragment.onSignClick to View.OnClickListener and passes the clicked view through
 * unchanged.
 */
package ym.xiaoshuo.kd.ui.fragment;

import android.view.View;

/**
 * Forwards a click to a BookShelfFragment handler, holding only the fragment.
 */
final /* synthetic */ class BookShelfSignClickListener implements View.OnClickListener {
  private final BookShelfFragment fragment;

  private BookShelfSignClickListener(BookShelfFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Each call returns a new instance, so every view that gets one holds its own reference to the
   * fragment.
   */
  public static View.OnClickListener create(BookShelfFragment fragment) {
    return new BookShelfSignClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.onSignClick(view);
  }
}
