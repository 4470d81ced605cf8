/*
 * Kilometres and miles, each with a title string and a short code, "km" or "mi".
 */
package watch.richface.shared.settings.enums;

import watch.richface.shared.R;

public enum DistanceUnit {
    KM(R.string.title_settings_km, "km"),
    MILES(R.string.title_settings_miles, "mi");

    private int resourceId;
    private String shortCode;

    DistanceUnit(final int resourceId,
                 final String shortCode) {
        this.resourceId = resourceId;
        this.shortCode = shortCode;
    }

    /**
     * Exact name match; unlike most lookups here, null or unknown text falls back to MILES rather
     * than the first constant.
     */
    public static DistanceUnit getUnitByName(final String name) {
        for (DistanceUnit unit : DistanceUnit.values()) {
            if (unit.toString().equals(name)) {
                return unit;
            }
        }
        return MILES;
    }

    public int getResourceId() { return resourceId; }

    public String getShortCode() {
        return shortCode;
    }

}
