package zsjh.advertising.system.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import zsjh.advertising.system.core.SplashAdListener;

/**
 * Stand-in for the ad SDK's splash ad (the SDK is not served): there is no ad to show, so show()
 * answers through the listener's onAdFailed.
 */
public class SplashAd {

    private final Activity activity;
    private SplashAdListener listener;

    private SplashAd(Activity activity) {
        this.activity = activity;
    }

    public static SplashAd getInstance(Activity activity) {
        return new SplashAd(activity);
    }

    public <T extends Activity & SplashAdListener> SplashAd bind(T listener, ViewGroup container, View skipView) {
        this.listener = listener;
        return this;
    }

    public void show() {
        listener.onAdFailed("no ad");
    }
}
