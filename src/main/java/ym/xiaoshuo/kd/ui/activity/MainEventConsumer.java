package ym.xiaoshuo.kd.ui.activity;

import event.TextWrapper;

/**
 * One shared stateless instance. Each event is cast to TextWrapper, so an event of any other type
 * throws ClassCastException.
 */
final class MainEventConsumer implements a.a.f.g {

   private static final MainEventConsumer INSTANCE = new MainEventConsumer();

   private MainEventConsumer() {
   }

   public static a.a.f.g getInstance() {
      return INSTANCE;
   }

   @Override
   public void a(Object event) throws Exception {
      MainActivity.access$1700((TextWrapper) event);
   }
}
