/*
 * Wrap a Single with applySchedulers before subscribing, so its disk or network work stays off the
 * main thread while subscribers can touch views directly.
 */
package ym.xiaoshuo.kd.util;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a Single's work on the io scheduler and delivers its result on the main thread.
 */
public class SchedulerUtil {

    public static <T> Single<T> applySchedulers(Single<T> upstream) {
        return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
