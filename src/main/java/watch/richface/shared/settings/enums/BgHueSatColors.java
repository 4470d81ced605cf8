/*
 * Five background color presets, each carrying hue, saturation and brightness offsets, a swatch
 * color, a title string, a background color and a text color. Callers resolve a preset either from
 * its stored name or from its position in declaration order, and both lookups fall back to
 * BG_COLOR_1.
 */
package watch.richface.shared.settings.enums;

import android.graphics.Color;

import watch.richface.shared.R;

public enum BgHueSatColors {
    /**
     * Color.parseColor packs "#RRGGBB" into an ARGB int with full alpha; the fourth argument
     * becomes colorId and the last two become bgColor and textColor.
     */
    BG_COLOR_1(0, 0, 0, Color.parseColor("#FFA130"), R.string.title_settings_bg_color_1, Color.parseColor("#9FAFA1"), Color.parseColor("#9FAFA1")),
    BG_COLOR_2(130, 0, 0, Color.parseColor("#DDDDDD"), R.string.title_settings_bg_color_2, Color.parseColor("#eeeeee"), Color.parseColor("#9FAFA1")),
    BG_COLOR_3(50, -10, 0, Color.parseColor("#63BBFF"), R.string.title_settings_bg_color_3, Color.parseColor("#BFEFFF"), Color.parseColor("#9FAFA1")),
    BG_COLOR_4(-20, -10, 0, Color.parseColor("#FF8CFF"), R.string.title_settings_bg_color_4, Color.parseColor("#E8D1EB"), Color.parseColor("#9FAFA1")),
    BG_COLOR_5(-60, 30, 0, Color.parseColor("#02EDFF"), R.string.title_settings_bg_color_5, Color.parseColor("#ffffff"), Color.parseColor("#9FAFA1"));

    /**
     * The three offsets are plain ints handed to callers unchanged; nothing here bounds their
     * range, and brightness is 0 in every entry.
     */
    private int hueValue;
    private int satValue;
    private int brigthValue;
    private final int bgColor;
    private final int textColor;
    private int colorId;
    private int resourceId;

    BgHueSatColors(final int hueValue,
                   final int satValue,
                   final int brigthValue,
                   final int colorId,
                   final int resourceId,
                   final int bgColor,
                   final int textColor) {
        this.hueValue = hueValue;
        this.satValue = satValue;
        this.brigthValue = brigthValue;
        this.colorId = colorId;
        this.resourceId = resourceId;
        this.bgColor = bgColor;
        this.textColor = textColor;
    }

    /**
     * Matches toString(), which equals the constant name here because it is not overridden; null
     * or unknown names yield BG_COLOR_1.
     */
    public static BgHueSatColors getHueSatByName(final String name) {
        for (BgHueSatColors bgHueSat : BgHueSatColors.values()) {
            if (bgHueSat.toString().equals(name)) {
                return bgHueSat;
            }
        }
        return BG_COLOR_1;
    }

    /**
     * Looks up by ordinal, so reordering constants changes which preset a stored id selects; id 2
     * gives BG_COLOR_3, while 5 or -1 gives BG_COLOR_1.
     */
    public static BgHueSatColors getHueSatById(final int id) {
        for (BgHueSatColors bgHueSat : BgHueSatColors.values()) {
            if (bgHueSat.ordinal() == id) {
                return bgHueSat;
            }
        }
        return BG_COLOR_1;
    }

    public int getHueValue() {
        return hueValue;
    }

    /**
     * Setters write into the single shared enum constant, so a new value is seen everywhere that
     * preset is used.
     */
    public void setHueValue(final int hueValue) {
        this.hueValue = hueValue;
    }

    public int getSatValue() {
        return satValue;
    }

    public void setSatValue(final int satValue) {
        this.satValue = satValue;
    }

    public int getBrigthValue() {
        return brigthValue;
    }

    public void setBrigthValue(final int brigthValue) {
        this.brigthValue = brigthValue;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(final int resourceId) {
        this.resourceId = resourceId;
    }

    public int getColorId() {
        return colorId;
    }

    public int getBgColor() {
        return bgColor;
    }

    public int getTextColor() {
        return textColor;
    }
}
