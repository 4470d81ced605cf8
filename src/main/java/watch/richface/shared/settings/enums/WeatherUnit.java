/*
 * Defines the temperature units with a title resource and a display suffix; getUnitByName maps a
 * stored constant name back to a unit.
 */
package watch.richface.shared.settings.enums;

import watch.richface.shared.R;

public enum WeatherUnit {

    /**
     * The short code is the degree sign followed by the unit letter, so it can be appended
     * straight after a number.
     */
    FAHRENHEIT(R.string.title_settings_farenheit, "\u00B0F"),
    CELSIUS(R.string.title_settings_celsius, "\u00B0C");

    private int resourceId;
    private String shortCode;

    WeatherUnit(int resId, String shortCode) {
        this.resourceId = resId;
        this.shortCode = shortCode;
    }

    public static WeatherUnit getUnitByName(String name) {
        for (WeatherUnit type : WeatherUnit.values()) {
            if (type.toString().equals(name)) {
                return type;
            }
        }
        // Any unknown or null name falls back to FAHRENHEIT.
        return FAHRENHEIT;
    }

    public int getResourceId() {
        return resourceId;
    }

    public String getShortCode() {
        return shortCode;
    }
}
