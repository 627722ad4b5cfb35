package ym.xiaoshuo.kd.ui.activity;

import a.a.af;
import a.a.ak;
import a.a.al;

import ym.xiaoshuo.kd.util.SchedulerUtil;

/**
 * One shared stateless instance. Every upstream passed to a() goes unchanged to
 * SchedulerUtil.applySchedulers.
 */
final class ReadSchedulerTransformer implements al {

   private static final ReadSchedulerTransformer INSTANCE = new ReadSchedulerTransformer();

   private ReadSchedulerTransformer() {
   }

   public static al getInstance() {
      return INSTANCE;
   }

   @Override
   public ak a(af upstream) {
      return SchedulerUtil.applySchedulers(upstream);
   }
}
