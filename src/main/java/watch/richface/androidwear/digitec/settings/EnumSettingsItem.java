package watch.richface.androidwear.digitec.settings;

/**
 * One choice of a picker list: a click stores the constant's name under the key.
 */
public class EnumSettingsItem extends SettingsItem {
    public final Enum<?> anEnum;
    public final String prefKey;

    /**
     * Holds the constant itself, of any enum type, with the key it belongs to.
     */
    public EnumSettingsItem(int iconId, String title, Enum<?> anEnum, String prefKey) {
        super(iconId, title);
        this.anEnum = anEnum;
        this.prefKey = prefKey;
    }
}
