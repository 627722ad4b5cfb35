package zsjh.advertising.system.core;

import android.content.Context;

/**
 * Stand-in for the ad SDK's set-up (the SDK is not served): it keeps the settings and starts
 * nothing.
 */
public class AdManager {

    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance(Context context) {
        return INSTANCE;
    }

    public AdManager setPackageName(String packageName) {
        return this;
    }

    public AdManager setIcon(int icon) {
        return this;
    }

    public AdManager setAppId(String appId) {
        return this;
    }

    public AdManager setAppSecret(String appSecret) {
        return this;
    }

    public AdManager setPlacementId(String placementId) {
        return this;
    }

    public void start() {
    }
}
