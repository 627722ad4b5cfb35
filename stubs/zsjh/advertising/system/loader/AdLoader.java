package zsjh.advertising.system.loader;

import android.app.Activity;
import android.view.ViewGroup;

import zsjh.advertising.system.listener.AdStoreListener;

/**
 * Stand-in for the ad SDK's banner loader (the SDK is not served): there are no ads, so each load
 * answers through the caller's failure callback.
 */
public class AdLoader {

    public AdLoader(Activity activity) {
    }

    public void loadBannerAd(AdStoreListener listener, ViewGroup container) {
        listener.onAdFailed("no ad");
    }

    public void loadBanner(AdStoreListener listener, ViewGroup container) {
        listener.onAdError("no ad");
    }
}
