/*
 * Top colors menu with two rows that open ColorViewsActivity, one for interactive colors and one
 * for ambient colors, told apart by the EXTRA_INTERACTIVE extra.
 */
package watch.richface.androidwear.digitec.activity;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import watch.richface.androidwear.digitec.R;
import watch.richface.androidwear.digitec.settings.PendingIntentSettingsItem;
import watch.richface.androidwear.digitec.settings.SettingsItem;

public class ColorsActivity extends BaseSettingsWearableActivity{

  private static final String TAG = "ColorsActivity";

   protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
     // The event is logged after super.onCreate, which is where mFirebaseAnalytics gets created.
     mFirebaseAnalytics.logEvent("WEAR_COLOR_ACTIVITY", null);
  }

  @Override
  public String getHeaderTitle() {
    return getString(R.string.title_settings_colors);
  }

  @Override
  public void loadSettingItems() {

    List<SettingsItem> settingsItems = new ArrayList<>();

    // Both intents target the same activity and differ only in extras, which PendingIntent
    // matching ignores. The distinct request codes 0 and 1 below keep FLAG_CANCEL_CURRENT on the
    // second from cancelling the first.
    Intent interactiveIntent = new Intent(this, ColorViewsActivity.class);
    interactiveIntent.putExtra("EXTRA_INTERACTIVE", true);

    Intent ambientIntent = new Intent(this, ColorViewsActivity.class);
    ambientIntent.putExtra("EXTRA_INTERACTIVE", false);
    interactiveIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
    ambientIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

    settingsItems.add(new PendingIntentSettingsItem(R.drawable.ic_settings_interactive,
            getString(R.string.title_settings_interactive),
            PendingIntent
                    .getActivity(this, 0, interactiveIntent, PendingIntent.FLAG_CANCEL_CURRENT |
                            PendingIntent.FLAG_IMMUTABLE), "KEY_INTERACTIVE"));

    settingsItems.add(new PendingIntentSettingsItem(R.drawable.ic_settings_ambient,
            getString(R.string.title_settings_ambient),
            PendingIntent
                    .getActivity(this, 1, ambientIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE), "KEY_AMBIENT"));

    // The base inserts the header, which leaves the interactive and ambient rows at positions 1
    // and 2.
    setSettingsItems(settingsItems);

  }
  @Override
  public int getLayoutId() {
    return R.layout.activity_settings;
  }

  @Override
  protected boolean loadItemsOnCreateView() {
    return false;
  }


}
