/*
 * Asks ConnectivityManager for the active network and reports true only when one exists and is
 * connected. Nothing checks whether the internet is actually reachable.
 */
package ym.xiaoshuo.kd.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import ym.xiaoshuo.app.AppApplication;

/**
 * Whether the system reports a connected network.
 */
public class NetworkUtil {

    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) AppApplication.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no network, for example in airplane
        // mode, and that reads as false.
        return info != null && info.isConnected();
    }

    /**
     * Same as isNetworkAvailable.
     */
    public static boolean isConnected() {
        return isNetworkAvailable();
    }
}
