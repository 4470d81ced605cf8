/*
 * Base screen for the watch settings lists: it binds a WearableRecyclerView, fills a
 * SettingsAdapter with the rows each subclass supplies through loadSettingItems, and applies
 * clicks after a short delay. Rows are built in onCreate unless a subclass opts out, and they are
 * rebuilt on every resume. While the screen is started it listens to the default shared
 * preferences and sends each changed key with its value through Sender as a DataMap, so a setting
 * saved by any subclass is forwarded too. On Wear 2 devices the list appears through a circular
 * reveal once it has been laid out.
 */
package watch.richface.androidwear.digitec.activity;

import android.animation.Animator;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewTreeObserver;

import androidx.wear.widget.WearableLinearLayoutManager;
import androidx.wear.widget.WearableRecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.wearable.DataMap;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;
import java.util.Map;

import watch.richface.androidwear.digitec.R;
import watch.richface.androidwear.digitec.settings.CustomScrollingLayoutCallback;
import watch.richface.androidwear.digitec.settings.SettingsAdapter;
import watch.richface.androidwear.digitec.settings.SettingsItem;
import watch.richface.androidwear.digitec.settings.SimpleSettingsItem;
import watch.richface.androidwear.digitec.util.SettingsItemUtil;
import watch.richface.androidwear.digitec.util.WearDeviceUtil;
import watch.richface.shared.preference.TypeUtil;
import watch.richface.shared.util.Sender;

public abstract class BaseSettingsWearableActivity extends Activity implements
    SharedPreferences.OnSharedPreferenceChangeListener, SettingsAdapter.ClickListener {

  protected static final String TAG = "BaseSettingsWActivity";

  @BindView(R.id.settings_list_2)
  WearableRecyclerView wearableRecyclerView;
  protected SettingsAdapter adapter;
  protected FirebaseAnalytics mFirebaseAnalytics;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_settings);

    mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

    // Binding must come before initListAdapter, since wearableRecyclerView stays null until
    // ButterKnife sets it.
    ButterKnife.bind(this);
    initListAdapter();

    // The adapter exists by now, which setSettingsItems needs. Subclasses that return false get
    // their rows only from onResume, so the rows are not loaded twice.
    if (loadItemsOnCreateView()) {
      loadSettingItems();
    }

    if (WearDeviceUtil.isWear2()) {
      wearableRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(
          new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
              // The listener is removed first so the reveal runs only once. Waiting for layout
              // gives the view a real width and height for the radius.
              wearableRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
              circularRevealActivity();
            }
          });
    }
  }

  private void initListAdapter() {
    adapter = new SettingsAdapter(this, this);
    wearableRecyclerView.setAdapter(adapter);

    wearableRecyclerView.setEdgeItemsCenteringEnabled(false);

    CustomScrollingLayoutCallback customScrollingLayoutCallback =
        new CustomScrollingLayoutCallback();
    wearableRecyclerView.setLayoutManager(
        new WearableLinearLayoutManager(this, customScrollingLayoutCallback));
  }

  protected boolean loadItemsOnCreateView() {
    return true;
  }

  /**
   * Inserts the header at index 0 of the caller's list, so the list must be modifiable. Each call
   * replaces the adapter's rows.
   */
  protected void setSettingsItems(List<SettingsItem> settingsItems) {
    settingsItems.add(0, new SimpleSettingsItem(R.drawable.ic_settings, getHeaderTitle()));
    adapter.addAll(settingsItems);
  }

  public abstract String getHeaderTitle();

  public abstract void loadSettingItems();

  @Override
  protected void onStart() {

    // The listener is registered before super.onStart and dropped in onStop, so preference edits
    // are forwarded only while the screen is started.
    PreferenceManager.getDefaultSharedPreferences(this)
        .registerOnSharedPreferenceChangeListener(this);

    super.onStart();
  }

  @Override
  protected void onStop() {
    super.onStop();
    PreferenceManager.getDefaultSharedPreferences(this)
        .unregisterOnSharedPreferenceChangeListener(this);
  }

  protected PendingIntent getIntent(Context context, Class currntActivity) {
    Intent intent = new Intent(this, currntActivity);
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
    // Request code 0 with FLAG_CANCEL_CURRENT means an earlier PendingIntent for the same activity
    // class and request code is cancelled and replaced.
    return PendingIntent.getActivity(context, 0, intent,
        PendingIntent.FLAG_CANCEL_CURRENT |
            PendingIntent.FLAG_IMMUTABLE);
  }

  @Override
  public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    Log.d(TAG, "onSharedPreferenceChanged() called with: key = [" + key + "]");
    // The value is read from getAll so it keeps its stored type, and only the changed key goes
    // into the DataMap.
    Map<String, ?> allEntries = sharedPreferences.getAll();

    DataMap dataMap = new DataMap();
    TypeUtil.saveObject(dataMap, key, allEntries.get(key));
    Sender.sendDataMap(this, dataMap);
  }

  protected void finishWithDelay() {
    Handler handler = new Handler();
    handler.postDelayed(() -> {
      finish();
    }, 500);
  }

  public abstract int getLayoutId();

  @Override
  public void onItemClicked(SettingsItem item) {

    // Handling waits 500 ms, then SettingsItemUtil applies the item and the list is refreshed; the
    // analytics event is logged at once.
    Handler handler = new Handler();
    handler.postDelayed(() -> {
      SettingsItemUtil.onItemClicked(this, item);
      notifyDataSetChanged();
    }, 500);

    mFirebaseAnalytics.logEvent("WEAR_SELECT_ITEM", null);
  }

  protected void circularRevealActivity() {

    // The reveal starts at the top-right corner. For a 400x400 list the centre is (400, 0) and the
    // radius grows from 0 to max(400, 400) = 400 over 500 ms.
    int cx = wearableRecyclerView.getWidth();
    int y = 0;

    float finalRadius = Math.max(wearableRecyclerView.getWidth(), wearableRecyclerView.getHeight());

    Animator circularReveal = ViewAnimationUtils
        .createCircularReveal(wearableRecyclerView, cx, y, 0, finalRadius);
    circularReveal.setDuration(500);

    wearableRecyclerView.setVisibility(View.VISIBLE);
    circularReveal.start();
  }

  private void notifyDataSetChanged() {
    adapter.notifyDataSetChanged();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Rows are rebuilt each time the screen comes back, so values changed elsewhere, such as in a
    // color picker, show up.
    loadSettingItems();
    notifyDataSetChanged();
  }
}
