/*
 * Keeps one process-wide list of activities in registration order, so exit can finish every one
 * still listed.
 */
package ym.xiaoshuo.kd.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Registry of the live activities (BaseActivity registers in onCreate and unregisters in
 * onDestroy); exit() finishes them all.
 */
public class ActivityRegistry {

    private static final ActivityRegistry INSTANCE = new ActivityRegistry();

    /**
     * The list is not synchronized and keeps duplicates, and remove drops only the first matching
     * entry.
     */
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityRegistry getInstance() {
        return INSTANCE;
    }

    public void register(Activity activity) {
        activities.add(activity);
    }

    public void unregister(Activity activity) {
        activities.remove(activity);
    }

    public void exit() {
        // The loop walks a copy because finishing may lead an activity to unregister itself, and
        // changing the list mid-loop would throw ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
