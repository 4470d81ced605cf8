/*
 * Lists the three complication slots a user can set, right, bottom and left, and opens
 * ComplicationPickerActivity for the tapped slot. Each row carries a PendingIntent whose extras
 * give the picker a preference key ("1", "2" or "3"), the slot's ComplicationPosition ordinal and
 * the ComplicationData types the slot accepts.
 */
package watch.richface.androidwear.digitec.activity;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.support.wearable.complications.ComplicationData;

import java.util.ArrayList;
import java.util.List;

import watch.richface.androidwear.digitec.R;
import watch.richface.androidwear.digitec.settings.PendingIntentSettingsItem;
import watch.richface.androidwear.digitec.settings.SettingsItem;
import watch.richface.shared.settings.enums.ComplicationPosition;

/**
 * Provide screen with complications list
 */
public class ComplicationsActivity extends BaseSettingsWearableActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirebaseAnalytics.logEvent("WEAR_COMPLICATION_ACTIVITY", null);
    }

    @Override
    public String getHeaderTitle() {
        return getString(R.string.title_settings_complications);
    }

    @Override
    public void loadSettingItems() {

        List<SettingsItem> items = new ArrayList<>();
        // Request codes 1 to 3 differ per row because PendingIntent matching ignores extras. With
        // one shared code, FLAG_CANCEL_CURRENT would cancel the earlier rows' intents as each
        // later one is built.
        PendingIntentSettingsItem currentItem = new PendingIntentSettingsItem(R.drawable.ic_settings_right_complication,
                getString(R.string.title_settings_right_complication),
                getPendingIntent(1, "1", ComplicationPosition.RIGHT.ordinal(), getSupportedTypesLeftRightPosition()),
                "1");
        items.add(currentItem);

        currentItem = new PendingIntentSettingsItem(R.drawable.ic_settings_bottom_complication,
                getString(R.string.title_settings_bottom_complication),
                getPendingIntent(2, "2", ComplicationPosition.BOTTOM.ordinal(), getSupportedTypesBottomPosition()),
                "2");
        items.add(currentItem);
        currentItem = new PendingIntentSettingsItem(R.drawable.ic_settings_left_complication,
                getString(R.string.title_settings_left_complication),
                getPendingIntent(3, "3", ComplicationPosition.LEFT.ordinal(), getSupportedTypesLeftRightPosition()),
                "3");
        items.add(currentItem);
        setSettingsItems(items);
    }

    private int[] getAllSupportedTypes() {
        return new int[]{
                ComplicationData.TYPE_LONG_TEXT,
                ComplicationData.TYPE_SHORT_TEXT,
                ComplicationData.TYPE_SMALL_IMAGE,
                ComplicationData.TYPE_ICON,
                ComplicationData.TYPE_EMPTY
        };
    }

    /**
     * Right and left slots accept short text, icons, small images or empty data, but not long
     * text.
     */
    private int[] getSupportedTypesLeftRightPosition() {
        return new int[]{
                ComplicationData.TYPE_SHORT_TEXT,
                ComplicationData.TYPE_ICON,
                ComplicationData.TYPE_SMALL_IMAGE,
                ComplicationData.TYPE_EMPTY};
    }

    /**
     * Same types as the side slots, so the bottom slot gets no long text either.
     */
    private int[] getSupportedTypesBottomPosition() {
        return new int[]{
                ComplicationData.TYPE_SHORT_TEXT,
                ComplicationData.TYPE_ICON,
                ComplicationData.TYPE_SMALL_IMAGE,
                ComplicationData.TYPE_EMPTY};
    }

    /**
     * Extra names must match those ComplicationPickerActivity reads in onCreate.
     * FLAG_CANCEL_CURRENT replaces any matching earlier intent so the fresh extras are used, and
     * FLAG_IMMUTABLE stops the sender from altering them.
     */
    private PendingIntent getPendingIntent(int requestCode, String prefKey, int complicationPositionId, int[] supportedTypes) {

        Intent intent = new Intent(this, ComplicationPickerActivity.class);
        intent.putExtra("EXTRA_COMPLICATION_POSITION_PREF", prefKey);
        intent.putExtra("EXTRA_COMPLICATION_POSITION_ID", complicationPositionId);
        intent.putExtra("EXTRA_COMPLICATION_SUPPORTED_TYPES", supportedTypes);
        return PendingIntent.getActivity(this,
                requestCode,
                intent,
                PendingIntent.FLAG_CANCEL_CURRENT
                        | PendingIntent.FLAG_IMMUTABLE);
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
