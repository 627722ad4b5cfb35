/*
 * Starts the app with multidex support and publishes the application context through a static
 * getter once onCreate has run.
 */
package ym.xiaoshuo.app;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

/**
 * The application: keeps the application context for the helpers that take none.
 */
public class AppApplication extends Application {

    private static Context appContext;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run in attachBaseContext, before classes from the secondary dex files are loaded.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }
}
