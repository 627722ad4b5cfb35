/*
 * Adapts a two-argument result callback into one call on ReadActivity.onBookChaptersLoaded,
 * holding the activity passed to create.
 */
package ym.xiaoshuo.kd.ui.activity;

import io.reactivex.functions.BiConsumer;

import java.util.List;

/**
 * Takes a result and an error together, casts them to List and Throwable, and forwards both to
 * ReadActivity.onBookChaptersLoaded.
 */
final class ReadActivityChaptersLoadedConsumer implements BiConsumer {

   private final ReadActivity activity;

   private ReadActivityChaptersLoadedConsumer(ReadActivity activity) {
      this.activity = activity;
   }

   public static BiConsumer create(ReadActivity activity) {
      return new ReadActivityChaptersLoadedConsumer(activity);
   }

   @Override
   public void accept(Object result, Object error) throws Exception {
      // Casting null succeeds, so either argument may be null here. A non-null value of any other
      // type throws ClassCastException.
      this.activity.onBookChaptersLoaded((List) result, (Throwable) error);
   }
}
