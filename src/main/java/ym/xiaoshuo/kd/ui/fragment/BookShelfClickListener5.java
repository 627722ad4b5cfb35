package ym.xiaoshuo.kd.ui.fragment;

import android.view.View;

/**
 * Forwards a click to BookShelfFragment through its accessor, holding only the fragment.
 */
final /* synthetic */ class BookShelfClickListener5 implements View.OnClickListener {
  private final BookShelfFragment fragment;

  private BookShelfClickListener5(BookShelfFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(BookShelfFragment fragment) {
    return new BookShelfClickListener5(fragment);
  }

  @Override
  public void onClick(View view) {
    BookShelfFragment.access$4000(fragment, view);
  }
}
