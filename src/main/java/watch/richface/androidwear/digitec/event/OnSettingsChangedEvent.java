/*
 * Carries the SettingsItem that changed to whoever receives the event; it is set once and only
 * read afterwards.
 */
package watch.richface.androidwear.digitec.event;

import watch.richface.androidwear.digitec.settings.SettingsItem;

public class OnSettingsChangedEvent {
    private SettingsItem settingsItem;

    public OnSettingsChangedEvent(SettingsItem settingsItem) {
        this.settingsItem = settingsItem;
    }

    public SettingsItem getSettingsItem() {
        return settingsItem;
    }
}
