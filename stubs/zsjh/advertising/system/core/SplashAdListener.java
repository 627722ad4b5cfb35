package zsjh.advertising.system.core;

/**
 * Stand-in for the ad SDK's splash callbacks (the SDK is not served).
 */
public interface SplashAdListener {

    void onAdShow();

    void onAdSkip();

    void onAdClick();

    void onAdFailed(String message);
}
