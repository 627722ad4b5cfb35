package ym.xiaoshuo.kd.ui.fragment;

import io.reactivex.functions.Consumer;

import ym.xiaoshuo.kd.model.bean.ToolbarStateEvent;

/**
 * Receives ToolbarStateEvent values and hands each one to BookShelfFragment. Any other event type
 * fails the cast.
 */
final /* synthetic */ class BookShelfDataConsumer implements Consumer {
  private final BookShelfFragment fragment;

  private BookShelfDataConsumer(BookShelfFragment fragment) {
    this.fragment = fragment;
  }

  public static Consumer create(BookShelfFragment fragment) {
    return new BookShelfDataConsumer(fragment);
  }

  @Override
  public void accept(Object event) throws Exception {
    fragment.onToolbarState((ToolbarStateEvent) event);
  }
}
