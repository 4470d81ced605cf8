/*
 * One watch face as parsed from JSON. It has no constructor and no setters, so only reflective
 * deserialization such as Gson fills its name, package, image URLs and gpUrl.
 */
package watch.richface.shared.json;

/**
 * One watch face of the Richface API's list.
 */
public class Watch {
    private String name;
    private String packageName;
    private String imageUrl;
    private String imageUrlSmall;
    private String gpUrl;

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getImageUrlSmall() {
        return imageUrlSmall;
    }

    public String getGpUrl() {
        return gpUrl;
    }
}
