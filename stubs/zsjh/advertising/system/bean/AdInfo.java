package zsjh.advertising.system.bean;

/**
 * Stand-in for the ad SDK's ad entry (the SDK is not served); the stand-in never hands one out.
 */
public class AdInfo {

    private int id;
    private String title;
    private String imageUrl;
    private String description;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getDescription() {
        return description;
    }
}
