/*
 * Bridges an Rx stream of text events to the static MainActivity.showText, so subscribers need no
 * reference to an activity instance.
 */
package ym.xiaoshuo.kd.ui.activity;

import event.TextWrapper;

import io.reactivex.functions.Consumer;

/**
 * One shared stateless instance. Each event is cast to TextWrapper, so an event of any other type
 * throws ClassCastException.
 */
final class MainShowTextConsumer implements Consumer {

   private static final MainShowTextConsumer INSTANCE = new MainShowTextConsumer();

   private MainShowTextConsumer() {
   }

   public static Consumer getInstance() {
      return INSTANCE;
   }

   @Override
   public void accept(Object event) throws Exception {
      // Runs on whatever thread the stream delivers the event on.
      MainActivity.showText((TextWrapper) event);
   }
}
