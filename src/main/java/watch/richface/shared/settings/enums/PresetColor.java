/*
 * Twelve ready-made color themes, each bundling hue, saturation and brightness offsets, a
 * background color, a title string, a color also served as the progress color, two text colors and
 * an additional color. A theme is restored either from its stored name or from its position in
 * declaration order, and both routes fall back to PRESET_COLOR_1. Every color is an ARGB int from
 * Color.parseColor; resourceId alone is a string resource.
 */
package watch.richface.shared.settings.enums;

import android.graphics.Color;

import watch.richface.shared.R;

public enum PresetColor {
    /**
     * Argument order is hue, saturation, brightness, background, title, colorId, textColor,
     * textColor2, additionalColor; in every entry the background and colorId hold the same value
     * and the three offsets are 0.
     */
    PRESET_COLOR_1(0, 0, 0, Color.parseColor("#A0AEAE"), R.string.title_settings_bg_color_1, Color.parseColor("#A0AEAE"), Color.parseColor("#000000"), Color.parseColor("#666666"), Color.parseColor("#B5EC7B")),
    PRESET_COLOR_2(0, 0, 0, Color.parseColor("#E1E1E1"), R.string.title_settings_bg_color_2, Color.parseColor("#E1E1E1"), Color.parseColor("#000000"), Color.parseColor("#666666"), Color.parseColor("#E4F145")),
    PRESET_COLOR_3(0, 0, 0, Color.parseColor("#C4C3A2"), R.string.title_settings_bg_color_3, Color.parseColor("#C4C3A2"), Color.parseColor("#000000"), Color.parseColor("#666666"), Color.parseColor("#F7C257")),
    PRESET_COLOR_4(0, 0, 0, Color.parseColor("#A7CB9C"), R.string.title_settings_bg_color_4, Color.parseColor("#A7CB9C"), Color.parseColor("#000000"), Color.parseColor("#666666"), Color.parseColor("#62E8F7")),
    PRESET_COLOR_5(0, 0, 0, Color.parseColor("#ECDDE7"), R.string.title_settings_bg_color_5, Color.parseColor("#ECDDE7"), Color.parseColor("#000000"), Color.parseColor("#666666"), Color.parseColor("#F85252")),
    PRESET_COLOR_6(0, 0, 0, Color.parseColor("#B7DCFF"), R.string.title_settings_bg_color_6, Color.parseColor("#B7DCFF"), Color.parseColor("#000000"), Color.parseColor("#666666"), Color.parseColor("#F77AFA")),
    /**
     * From PRESET_COLOR_7 on, textColor2 and additionalColor share one value, while entries 1 to 6
     * all use "#000000" for textColor and "#666666" for textColor2.
     */
    PRESET_COLOR_7(0, 0, 0, Color.parseColor("#3A3A3A"), R.string.title_settings_bg_color_7, Color.parseColor("#3A3A3A"), Color.parseColor("#AAB7B7"), Color.parseColor("#222222"), Color.parseColor("#222222")),
    PRESET_COLOR_8(0, 0, 0, Color.parseColor("#003749"), R.string.title_settings_bg_color_8, Color.parseColor("#003749"), Color.parseColor("#BBE6F5"), Color.parseColor("#222222"), Color.parseColor("#222222")),
    PRESET_COLOR_9(0, 0, 0, Color.parseColor("#3A3A3A"), R.string.title_settings_bg_color_9, Color.parseColor("#3A3A3A"), Color.parseColor("#FFD02A"), Color.parseColor("#222222"), Color.parseColor("#222222")),
    PRESET_COLOR_10(0, 0, 0, Color.parseColor("#00110A"), R.string.title_settings_bg_color_10,  Color.parseColor("#00110A"), Color.parseColor("#00FCC7"), Color.parseColor("#222222"), Color.parseColor("#222222")),
    PRESET_COLOR_11(0, 0, 0, Color.parseColor("#262626"), R.string.title_settings_bg_color_11, Color.parseColor("#262626"), Color.parseColor("#FF0500"), Color.parseColor("#222222"), Color.parseColor("#222222")),
    PRESET_COLOR_12(0, 0, 0, Color.parseColor("#262626"), R.string.title_settings_bg_color_12, Color.parseColor("#262626"), Color.parseColor("#FFFFFF"), Color.parseColor("#222222"), Color.parseColor("#222222"));

    /**
     * Only the constructor assigns these fields and there are no setters, so each theme keeps its
     * declared values.
     */
    private int hueValue;
    private int satValue;
    private int brightnessValue;
    private int bgColorId;
    private int resourceId;
    private int colorId;
    private int textColor;
    private int textColor2;
    private int additionalColor;

    PresetColor(final int hueValue,
                final int satValue,
                final int brightnessValue,
                final int bgColorId,
                final int resourceId,
                final int colorId,
                final int textColor,
                final int textColor2,
                final int additionalColor) {
        this.hueValue = hueValue;
        this.satValue = satValue;
        this.brightnessValue = brightnessValue;
        this.bgColorId = bgColorId;
        this.resourceId = resourceId;
        this.colorId = colorId;
        this.textColor = textColor;
        this.textColor2 = textColor2;
        this.additionalColor = additionalColor;
    }

    /**
     * Exact match on the constant name through toString(); null or unknown names return
     * PRESET_COLOR_1.
     */
    public static PresetColor getPresetByName(final String name) {
        for (PresetColor color : PresetColor.values()) {
            if (color.toString().equals(name)) {
                return color;
            }
        }
        return PRESET_COLOR_1;
    }

    /**
     * Ordinal lookup: id 0 is PRESET_COLOR_1 and id 11 is PRESET_COLOR_12, while 12 or a negative
     * id falls back to PRESET_COLOR_1; inserting a constant mid-list shifts every saved id after
     * it.
     */
    public static PresetColor getPresetColorById(final int id) {
        for (PresetColor color : PresetColor.values()) {
            if (color.ordinal() == id) {
                return color;
            }
        }
        return PRESET_COLOR_1;
    }

    public int getColorId() {
        return colorId;
    }

    public int getResourceId() {
        return resourceId;
    }

    /**
     * Returns the same field as getColorId, so both getters always agree.
     */
    public int getProgressColorId() {
        return colorId;
    }

    /**
     * Returns the parsed ARGB background color stored in bgColorId.
     */
    public int getBgColor() {
        return bgColorId;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getTextColor2() {
        return textColor2;
    }

    public int getAdditionalColor() {
        return additionalColor;
    }

    public int getHueValue() {
        return hueValue;
    }

    public int getSatValue() {
        return satValue;
    }

    public int getBrightnessValue() {
        return brightnessValue;
    }
}
