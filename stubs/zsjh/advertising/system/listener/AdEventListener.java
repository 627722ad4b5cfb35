package zsjh.advertising.system.listener;

import java.util.List;

/**
 * Stand-in for the ad SDK's list-ad callbacks (the SDK is not served). Each loader answers through
 * the pair its callers implement, so every method does nothing unless overridden.
 */
public interface AdEventListener {

    default void onAdLoaded(List<zsjh.advertising.system.bean.AdInfo> ads) {
    }

    default void onAdFailed(String message) {
    }

    default void showAdBook(List<zsjh.advertising.system.bean.AdInfo> ads) {
    }

    default void onRequestFailed(String message) {
    }

    default void showAd(List<zsjh.advertising.system.entity.AdInfo> ads) {
    }

    default void showError(String message) {
    }
}
