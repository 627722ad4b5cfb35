package zsjh.advertising.system.entity;

/**
 * Stand-in for the ad SDK's ad entry (the SDK is not served); the stand-in never hands one out.
 */
public class AdInfo {

    private int adId;
    private String title;
    private String imageUrl;
    private String targetId;

    public int getAdId() {
        return adId;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTargetId() {
        return targetId;
    }
}
