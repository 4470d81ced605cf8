/*
 * One color screen for either interactive or ambient mode, chosen by EXTRA_INTERACTIVE. With
 * ConfigData.usePreset set, it shows a single row that opens ColorListPickerActivity. Otherwise it
 * shows a background row and a text row, each carrying the stored color, and a tap opens
 * ColorPickActivity with that color. The picked color comes back through onActivityResult and is
 * saved under the mode's key, and the rebuild in onResume then shows it.
 */
package watch.richface.androidwear.digitec.activity;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.jraf.android.androidwearcolorpicker.app.ColorPickActivity;

import watch.richface.androidwear.digitec.R;
import watch.richface.androidwear.digitec.settings.ColorSettingsItem;
import watch.richface.androidwear.digitec.settings.PendingIntentSettingsItem;
import watch.richface.androidwear.digitec.settings.SettingsItem;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.constants.ColorConstants;

public class ColorViewsActivity extends BaseSettingsWearableActivity {

  private static final String TAG = "ColorViewsActivity";
  boolean interactiveColors;
  private static final int RESULT_BG_CODE = 100;
  private static final int RESULT_TEXT_CODE = 101;

  protected void onCreate(Bundle savedInstanceState) {

    // The flag is read before super.onCreate so the header title and rows are built for the right
    // mode.
    interactiveColors = getIntent().getBooleanExtra("EXTRA_INTERACTIVE", false);

    super.onCreate(savedInstanceState);
    mFirebaseAnalytics.logEvent("WEAR_COLOR_VIEW_ACTIVITY", null);
  }

  @Override
  public String getHeaderTitle() {
    return getString(interactiveColors ? R.string.title_settings_interactive
        : R.string.title_settings_ambient);
  }

  @Override
  public void loadSettingItems() {

    List<SettingsItem> settingsItems = new ArrayList<>();
    // Preset mode replaces the free color rows with one launcher row keyed by the preset
    // preference.
    if (ConfigData.get().usePreset) {
      Intent presetIntent = new Intent(this, ColorListPickerActivity.class);
      presetIntent.putExtra("EXTRA_INTERACTIVE", interactiveColors);
      presetIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
      settingsItems
          .add(new PendingIntentSettingsItem(R.drawable.ic_none,
              getString(R.string.title_settings_bg_color),
              PendingIntent
                  .getActivity(this, 0, presetIntent, PendingIntent.FLAG_CANCEL_CURRENT |
                      PendingIntent.FLAG_IMMUTABLE),
              interactiveColors ? "PRESET_INTERACTIVE_COLOR"
                  : "PRESET_AMBIENT_COLOR"));
    } else {

      Intent colorPickerIntent = new Intent(this, ColorPickActivity.class);
      colorPickerIntent.putExtra("EXTRA_INTERACTIVE", interactiveColors);

      // The row's color is the value stored for this mode, falling back to the ColorConstants
      // default for the same key. The prefKey BG_COLOR_TYPE only selects the request code on a
      // click.
      ColorSettingsItem bgColor = new ColorSettingsItem(
          R.drawable.ic_none, getString(R.string.title_settings_bg_color),
          "BG_COLOR_TYPE",
          PreferencesUtil
              .getPrefs(this,
                  interactiveColors ? "BG_INTERACTIVE_COLOR"
                      : "BG_AMBIENT_COLOR",
                  ColorConstants.getInstance()
                      .getColorByKey(this, (!interactiveColors ? "BG_AMBIENT_COLOR"
                          : "BG_INTERACTIVE_COLOR"))),
          R.string.title_settings_bg_color, 0);
      settingsItems.add(bgColor);

      ColorSettingsItem textColor = new ColorSettingsItem(
          R.drawable.ic_none, getString(R.string.title_settings_text_color),
          "TEXT_COLOR_TYPE",
          PreferencesUtil
              .getPrefs(this,
                  interactiveColors ? "TEXT_INTERACTIVE_COLOR"
                      : "TEXT_AMBIENT_COLOR",
                  ColorConstants.getInstance().getColorByKey(this, !interactiveColors ? "TEXT_AMBIENT_COLOR"
                      : "TEXT_INTERACTIVE_COLOR")), R.string.title_settings_text_color, 0);
      settingsItems.add(textColor);

    }
    setSettingsItems(settingsItems);

  }

  @Override
  public void onItemClicked(SettingsItem item) {

    if (item instanceof ColorSettingsItem) {
      ColorSettingsItem colorSettingsItem = (ColorSettingsItem) item;

      // anything other than the text color is picked as background color
      int requestCode = RESULT_BG_CODE;
      // prefKey maps the row to its request code, and onActivityResult later uses that code to
      // choose the preference key.
      switch (colorSettingsItem.prefKey) {
        case "TEXT_COLOR_TYPE": {
          requestCode = RESULT_TEXT_CODE;
          break;
        }
        case "BG_COLOR_TYPE": {
          requestCode = RESULT_BG_CODE;
          break;
        }
        default:
          break;
      }
      // The picker opens on the row's current color.
      Intent pickerIntent = new ColorPickActivity.IntentBuilder().oldColor(colorSettingsItem.colorCode)
          .build(this);

      startActivityForResult(pickerIntent, requestCode);

    } else if (item instanceof PendingIntentSettingsItem) {
      // The preset row skips the base click handling: its PendingIntent is sent directly, and a
      // cancelled one is only printed.
      try {
        ((PendingIntentSettingsItem) item).intent.send();
      } catch (PendingIntent.CanceledException e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_settings;
  }

  @Override
  protected boolean loadItemsOnCreateView() {
    return false;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    Log.d(TAG, "onActivityResult() called with: requestCode = [" + requestCode + "], resultCode = ["
        + resultCode + "], data = [" + data + "]");
    // For example, in ambient mode a text pick returns with code 101 and is saved to
    // TEXT_AMBIENT_COLOR. onActivityResult runs before onResume, so the rebuilt row already shows
    // the new color.
    switch (requestCode) {
      case RESULT_BG_CODE:
        // A cancelled picker leaves the stored color unchanged.
        if (resultCode != RESULT_CANCELED) {
          int pickedColor = ColorPickActivity.getPickedColor(data);
          PreferencesUtil
              .savePrefs(this, interactiveColors ? "BG_INTERACTIVE_COLOR"
                  : "BG_AMBIENT_COLOR", pickedColor);
          Log.d(TAG, "pickedColor=" + Integer.toHexString(pickedColor));
        }

        break;
      case RESULT_TEXT_CODE:
        if (resultCode != RESULT_CANCELED) {
          int pickedColor = ColorPickActivity.getPickedColor(data);
          PreferencesUtil
              .savePrefs(this, interactiveColors ? "TEXT_INTERACTIVE_COLOR"
                  : "TEXT_AMBIENT_COLOR", pickedColor);
          Log.d(TAG, "pickedColor=" + Integer.toHexString(pickedColor));
        }

        break;
      default:
        break;
    }

  }
}
