/*
 * Shows each PresetColor as a color row. On a click it stores the chosen preset's ordinal both in
 * ConfigData and in preferences, under the interactive or ambient key selected by the
 * EXTRA_INTERACTIVE flag, and then closes.
 */
package watch.richface.androidwear.digitec.activity;

import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import watch.richface.androidwear.digitec.R;
import watch.richface.androidwear.digitec.settings.ColorSettingsItem;
import watch.richface.androidwear.digitec.settings.SettingsItem;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.PresetColor;

public class ColorListPickerActivity extends BaseSettingsWearableActivity implements
    SharedPreferences.OnSharedPreferenceChangeListener {

  boolean interactiveColors;

  protected void onCreate(Bundle savedInstanceState) {

    // The flag is read before super.onCreate because the base builds the rows there, and
    // loadSettingItems picks the preference key from this flag.
    interactiveColors = getIntent().getBooleanExtra("EXTRA_INTERACTIVE", false);

    super.onCreate(savedInstanceState);
    // The event is logged after super.onCreate, which is where mFirebaseAnalytics gets created.
    mFirebaseAnalytics.logEvent("WEAR_COLOR_PICKER_ACTIVITY", null);
  }

  @Override
  public String getHeaderTitle() {
    return getString(R.string.title_settings_background_colors);
  }

  @Override
  public void loadSettingItems() {
    List<SettingsItem> settingsItems = new ArrayList<>();

    for (PresetColor presetColors : PresetColor.values()) {
      // enumOrderId carries the ordinal, so a click can map the row back to its PresetColor.
      ColorSettingsItem settingsItem = new ColorSettingsItem(R.drawable.ic_none,
          getString(presetColors.getResourceId()),
          interactiveColors ? "PRESET_INTERACTIVE_COLOR"
              : "PRESET_AMBIENT_COLOR",
          presetColors.getBgColor(), presetColors.getResourceId(), presetColors.ordinal());
      settingsItems.add(settingsItem);
    }

    setSettingsItems(settingsItems);

  }

  @Override
  public void onItemClicked(SettingsItem item) {

    // This replaces the base click handling entirely: SettingsItemUtil is not called and no
    // select-item event is logged. Rows that are not a ColorSettingsItem do nothing.
    if (item instanceof ColorSettingsItem) {
      ColorSettingsItem colorSettingsItem = (ColorSettingsItem) item;
      PresetColor presetColor = PresetColor.getPresetColorById(colorSettingsItem.enumOrderId);

      if (interactiveColors) {
        // ConfigData gets the new preset ordinal directly, next to the preference write below.
        ConfigData.get().presetId = presetColor.ordinal();
      } else {
        ConfigData.get().presetAmbientId = presetColor.ordinal();
      }
      PreferencesUtil
          .savePrefs(this, colorSettingsItem.prefKey, presetColor.ordinal());
      finishWithDelay();
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_settings;
  }

}
