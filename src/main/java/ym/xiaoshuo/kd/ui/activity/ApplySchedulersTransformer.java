/*
 * Lets a Single pipeline apply SchedulerUtil.applySchedulers through compose. getInstance always
 * returns the one shared instance.
 */
package ym.xiaoshuo.kd.ui.activity;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;

import ym.xiaoshuo.kd.util.SchedulerUtil;

/**
 * One shared stateless instance. Every upstream passed to apply() goes unchanged to
 * SchedulerUtil.applySchedulers.
 */
final class ApplySchedulersTransformer implements SingleTransformer {

   private static final ApplySchedulersTransformer INSTANCE = new ApplySchedulersTransformer();

   private ApplySchedulersTransformer() {
   }

   /**
    * The same object is returned on every call, so it can be cached or compared freely.
    */
   public static SingleTransformer getInstance() {
      return INSTANCE;
   }

   @Override
   public SingleSource apply(Single upstream) {
      return SchedulerUtil.applySchedulers(upstream);
   }
}
