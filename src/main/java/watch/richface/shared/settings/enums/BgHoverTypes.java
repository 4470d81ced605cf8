/*
 * Two numeral styles for the dial background, each pairing a settings title string with an icon;
 * getNumbersByName turns a stored constant name back into a value.
 */
package watch.richface.shared.settings.enums;

import watch.richface.shared.R;

public enum BgHoverTypes {
    BG_ARAB_NUMBER(R.string.title_settings_bg_arab_numbers, R.drawable.ic_settings_arab_numbers),
    BG_ROME_NUMBER(R.string.title_settings_bg_rome_numbers, R.drawable.ic_settings_rome_numbers);

    private int resourceId;
    private int drawableId;

    BgHoverTypes(final int resourceId,
                 final int drawableId) {
        this.resourceId = resourceId;
        this.drawableId = drawableId;
    }

    /**
     * Compares against name(), so matching is exact and case-sensitive; null or unknown text such
     * as "bg_rome_number" falls back to BG_ARAB_NUMBER.
     */
    public static BgHoverTypes getNumbersByName(final String numberName) {
        for (BgHoverTypes number : BgHoverTypes.values()) {
            if (number.name().equals(numberName)) {
                return number;
            }
        }
        return BG_ARAB_NUMBER;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(final int resourceId) {
        this.resourceId = resourceId;
    }

    public int getDrawableId() {
        return drawableId;
    }

}
