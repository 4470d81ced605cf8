package watch.richface.androidwear.digitec.settings;

/**
 * An on/off setting stored as a boolean preference; a click flips it.
 */
public class BoolPrefSettingsItem extends SettingsItem {
    public final String prefKey;

    /**
     * The key of the boolean preference that a click flips.
     */
    public BoolPrefSettingsItem(int iconId, String title, String prefKey) {
        super(iconId, title);
        this.prefKey = prefKey;
    }
}
