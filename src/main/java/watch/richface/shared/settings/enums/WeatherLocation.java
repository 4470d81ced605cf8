/*
 * Defines the two ways of choosing the weather location, each holding a title string resource and
 * a short code; getLocationByName turns a stored name back into a value.
 */
package watch.richface.shared.settings.enums;

import watch.richface.shared.R;

public enum WeatherLocation {

    AUTOMATIC(R.string.title_settings_weather_automatic, "AUTOMATIC"),
    CUSTOM(R.string.title_settings_weather_custom, "CUSTOM");

    private int resourceId;
    private String shortCode;

    WeatherLocation(int resId, String shortCode) {
        this.resourceId = resId;
        // Each short code is the same text as its constant's name.
        this.shortCode = shortCode;
    }

    public static WeatherLocation getLocationByName(String name) {
        for (WeatherLocation type : WeatherLocation.values()) {
            if (type.toString().equals(name)) {
                return type;
            }
        }
        // Any unknown or null name falls back to AUTOMATIC.
        return AUTOMATIC;
    }

    public int getResourceId() {
        return resourceId;
    }

    public String getShortCode() {
        return shortCode;
    }
}
