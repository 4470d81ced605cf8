/*
 * Lists every BgTypes value as a row tied to the BG_TYPE preference; the base activity applies a
 * click, and the screen closes half a second later.
 */
package watch.richface.androidwear.digitec.activity;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import watch.richface.androidwear.digitec.R;
import watch.richface.androidwear.digitec.settings.EnumSettingsItem;
import watch.richface.androidwear.digitec.settings.SettingsItem;
import watch.richface.shared.settings.enums.BgTypes;

public class BgTypeActivity extends BaseSettingsWearableActivity implements
    SharedPreferences.OnSharedPreferenceChangeListener {

  @Override
  public String getHeaderTitle() {
    return getString(R.string.title_settings_background_type);
  }

  @Override
  public void loadSettingItems() {

    List<SettingsItem> settingsItems = new ArrayList<>();
    // Rows follow the enum's declaration order, under the header the base class adds.
    for (BgTypes bgType : BgTypes.values()) {
      settingsItems
          .add(new EnumSettingsItem(bgType.getDrawableId(), getString(bgType.getResourceId()),
              bgType,
              "BG_TYPE"));
    }
    setSettingsItems(settingsItems);
  }

  @Override
  public void onItemClicked(SettingsItem item) {
    // The item's handling is posted first and finish is posted with the same 500 ms delay, so the
    // choice is applied before the screen closes.
    super.onItemClicked(item);
    finishWithDelay();
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_settings;
  }

}
