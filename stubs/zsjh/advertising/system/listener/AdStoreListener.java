package zsjh.advertising.system.listener;

import android.view.View;

import java.util.ArrayList;

/**
 * Stand-in for the ad SDK's banner callbacks (the SDK is not served). Each loader method answers
 * through the callbacks its callers implement, so every method does nothing unless overridden.
 */
public interface AdStoreListener {

    default void showAdView(View view) {
    }

    default void onAdDismissed() {
    }

    default void onAdRequested() {
    }

    default void onAdListLoaded(ArrayList ads) {
    }

    default void onAdFailed(String message) {
    }

    default void onLoadStart() {
    }

    default void showAd(View view) {
    }

    default void onListLoaded(ArrayList ads) {
    }

    default void onAdError(String message) {
    }

    default void onAdEmpty() {
    }
}
