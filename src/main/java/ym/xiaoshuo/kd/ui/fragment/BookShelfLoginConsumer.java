/*
 * An Rx subscriber callback that casts each emitted object to LoginEvent and passes it to
 * BookShelfFragment.onLogin.
 */
package ym.xiaoshuo.kd.ui.fragment;

import io.reactivex.functions.Consumer;

import ym.xiaoshuo.kd.model.bean.LoginEvent;

/**
 * Receives LoginEvent values and hands each one to BookShelfFragment. Any other event type fails
 * the cast.
 */
final /* synthetic */ class BookShelfLoginConsumer implements Consumer {
  private final BookShelfFragment fragment;

  private BookShelfLoginConsumer(BookShelfFragment fragment) {
    this.fragment = fragment;
  }

  public static Consumer create(BookShelfFragment fragment) {
    return new BookShelfLoginConsumer(fragment);
  }

  @Override
  public void accept(Object event) throws Exception {
    // This runs on whatever thread the stream delivers on, and an exception from onLogin
    // propagates out of accept into that stream.
    fragment.onLogin((LoginEvent) event);
  }
}
