package watch.richface.androidwear.digitec.settings;

/**
 * A colour swatch row: its colour, the string of its name, and the order of its preset.
 */
public class ColorSettingsItem extends SettingsItem {
    public final String prefKey;
    public final int colorCode;
    public final int titleResId;
    public final int enumOrderId;

    /**
     * colorCode is the colour value, titleResId is a string resource, and enumOrderId is the
     * preset's position in its enum.
     */
    public ColorSettingsItem(int iconId, String title, String prefKey, int colorCode, int titleResId, int enumOrderId) {
        super(iconId, title);
        this.prefKey = prefKey;
        this.colorCode = colorCode;
        this.titleResId = titleResId;
        this.enumOrderId = enumOrderId;
    }
}
