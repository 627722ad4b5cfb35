package ym.xiaoshuo.kd.ui.activity;

import java.util.List;

/**
 * Takes a result and an error together, casts them to List and Throwable, and forwards both to
 * ReadActivity.access$6100.
 */
final class ReadActivityResultConsumer implements a.a.f.b_2 {

   private final ReadActivity activity;

   private ReadActivityResultConsumer(ReadActivity activity) {
      this.activity = activity;
   }

   public static a.a.f.b_2 create(ReadActivity activity) {
      return new ReadActivityResultConsumer(activity);
   }

   @Override
   public void a(Object result, Object error) throws Exception {
      ReadActivity.access$6100(this.activity, (List) result, (Throwable) error);
   }
}
