package zsjh.advertising.system.loader;

import android.app.Activity;
import android.view.View;

import zsjh.advertising.system.listener.AdEventListener;

/**
 * Stand-in for the ad SDK's ranking-list ad loader (the SDK is not served): there are no ads, so
 * each load answers through the caller's failure callback.
 */
public class ListAdLoader {

    public ListAdLoader(Activity activity) {
    }

    public void loadAd(AdEventListener listener, int count) {
        listener.onRequestFailed("no ad");
    }

    public void reportShow(int adId, View view) {
    }

    public void reportClick(int adId, View view) {
    }
}
