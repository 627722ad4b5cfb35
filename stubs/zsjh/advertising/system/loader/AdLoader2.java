package zsjh.advertising.system.loader;

import android.content.Context;
import android.view.View;

import zsjh.advertising.system.listener.AdEventListener;

/**
 * Stand-in for the ad SDK's list-ad loader (the SDK is not served): there are no ads, so each load
 * answers through the caller's failure callback, and there is nothing to report.
 */
public class AdLoader2 {

    public AdLoader2(Context context) {
    }

    public void load(AdEventListener listener, int count) {
        listener.onAdFailed("no ad");
    }

    public void loadAds(AdEventListener listener, int count) {
        listener.showError("no ad");
    }

    public void show(int adId, View view) {
    }

    public void click(int adId, View view) {
    }

    public void exposeAd(int adId, View view) {
    }

    public void clickAd(int adId, View view) {
    }
}
