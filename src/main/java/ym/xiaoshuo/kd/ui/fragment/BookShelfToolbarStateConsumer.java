/*
 * An Rx subscriber callback that casts each emitted object to ToolbarStateEvent and passes it to
 * BookShelfFragment.onToolbarState.
 */
package ym.xiaoshuo.kd.ui.fragment;

import io.reactivex.functions.Consumer;

import ym.xiaoshuo.kd.model.bean.ToolbarStateEvent;

/**
 * Receives ToolbarStateEvent values and hands each one to BookShelfFragment. Any other event type
 * fails the cast.
 */
final /* synthetic */ class BookShelfToolbarStateConsumer implements Consumer {
  private final BookShelfFragment fragment;

  private BookShelfToolbarStateConsumer(BookShelfFragment fragment) {
    this.fragment = fragment;
  }

  public static Consumer create(BookShelfFragment fragment) {
    return new BookShelfToolbarStateConsumer(fragment);
  }

  @Override
  public void accept(Object event) throws Exception {
    // This runs on whatever thread the stream delivers on, and an exception from onToolbarState
    // propagates out of accept into that stream.
    fragment.onToolbarState((ToolbarStateEvent) event);
  }
}
