/*
 * Five named colors, each tying a color resource id to a title string, with a reverse lookup from
 * that id.
 */
package watch.richface.shared.settings.enums;

import watch.richface.shared.R;

public enum StandardColors {
    BLUE(R.color.blue, R.string.title_blue),
    ORANGE(R.color.orange, R.string.title_orange),
    RED(R.color.red, R.string.title_red),
    GREEN(R.color.green, R.string.title_green),
    YELLOW(R.color.yellow, R.string.title_yellow);

    /**
     * Holds an R.color resource id, not an ARGB value, so it has to be resolved through the app's
     * resources before drawing.
     */
    private int colorCode;
    private int resourceId;

    StandardColors(final int colorCode,
                   final int resourceId) {
        this.colorCode = colorCode;
        this.resourceId = resourceId;
    }

    /**
     * Compares against those resource ids; passing a resolved color int or any unlisted id returns
     * BLUE.
     */
    public static StandardColors getColorByColorCode(final int colorCode) {
        for (StandardColors color : StandardColors.values()) {
            if (color.colorCode == colorCode) {
                return color;
            }
        }
        return BLUE;
    }

    public int getColorCode() {
        return colorCode;
    }

    public int getResourceId() {
        return resourceId;
    }
}
