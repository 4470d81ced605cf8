package watch.richface.androidwear.digitec.settings;

/**
 * The header row of a list; it shows no value and takes no click.
 */
public class SimpleSettingsItem extends SettingsItem {

    /**
     * Its type alone makes the adapter use the header layout and skip values and clicks.
     */
    public SimpleSettingsItem(int iconId, String title) {
        super(iconId, title);
    }
}
