package ym.xiaoshuo.kd.ui.fragment;

import android.view.View;

/**
 * Forwards a click to BookShelfFragment through its accessor, holding only the fragment.
 */
final /* synthetic */ class BookShelfClickListener6 implements View.OnClickListener {
  private final BookShelfFragment fragment;

  private BookShelfClickListener6(BookShelfFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(BookShelfFragment fragment) {
    return new BookShelfClickListener6(fragment);
  }

  @Override
  public void onClick(View view) {
    BookShelfFragment.access$4100(fragment, view);
  }
}
