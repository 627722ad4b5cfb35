/*
 * Each call posts one Runnable to the handler that is shared and made once when the class loads.
 * The toast is built inside that Runnable, on the main thread, with the application context rather
 * than an activity.
 */
package ym.xiaoshuo.kd.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import ym.xiaoshuo.app.AppApplication;

/**
 * Short toasts on the app context. Callable from any thread: the toast is posted to the main
 * looper.
 */
public class ToastUtil {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void show(final String msg) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(AppApplication.getAppContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
