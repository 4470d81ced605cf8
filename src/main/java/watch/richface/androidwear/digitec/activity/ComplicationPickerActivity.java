/*
 * Shows the complication choices for one watch-face slot and saves the pick. The caller passes
 * three extras: a preference key, the slot's ComplicationPosition ordinal, and the
 * ComplicationData types that slot accepts. loadComplicationTypes fills a table per slot,
 * loadSettingItems turns the slot's entry into EnumSettingsItem rows, and onItemClicked stores the
 * chosen enum under the preference key. Picking EXTERNAL opens the system provider chooser for
 * CoreWatchFace, and onActivityResult stores the chosen provider's name before closing. Any other
 * pick closes after a delay.
 */
package watch.richface.androidwear.digitec.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.wearable.complications.ComplicationHelperActivity;
import android.support.wearable.complications.ComplicationProviderInfo;
import android.util.Log;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

import watch.richface.androidwear.digitec.R;
import watch.richface.androidwear.digitec.service.CoreWatchFace;
import watch.richface.androidwear.digitec.settings.EnumSettingsItem;
import watch.richface.androidwear.digitec.settings.SettingsItem;
import watch.richface.androidwear.digitec.util.WearDeviceUtil;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.settings.enums.ComplicationType;

/**
 * Allow user to see complication types and choose one.
 */
public class ComplicationPickerActivity extends BaseSettingsWearableActivity {

    /**
     * Tags the provider-chooser launch in onItemClicked so onActivityResult can tell its result
     * apart from any other.
     */
    private static final int PROVIDER_CHOOSER_REQUEST_CODE = 1000;
    /**
     * Preference key that every row of this screen saves under. For example, it is "1" for the
     * right slot when the screen is opened from ComplicationsActivity.
     */
    private String complicationPositionPref;
    /**
     * ComplicationPosition ordinal of the slot being edited. It is the key into
     * complicationTypeArray, the complication id handed to the provider chooser, and the suffix of
     * the saved provider-name key.
     */
    private int complicationPositionId;
    /**
     * Choice lists keyed by ComplicationPosition ordinal, filled by loadComplicationTypes before
     * the list is built.
     */
    private SparseArray<ComplicationType[]> complicationTypeArray = new SparseArray<>();
    /**
     * ComplicationData type constants the slot accepts, passed unchanged to the provider chooser
     * so it offers only providers of matching types.
     */
    private int[] supportedTypes;


    /**
     * Fills one entry each for TOP, LEFT, RIGHT and BOTTOM, and each entry gets its own fresh
     * array.
     */
    public void loadComplicationTypes() {
        complicationTypeArray.put(ComplicationPosition.TOP.ordinal(),
                getComplicationTypes(ComplicationPosition.TOP));
        complicationTypeArray.put(ComplicationPosition.LEFT.ordinal(),
                getComplicationTypes(ComplicationPosition.LEFT));
        complicationTypeArray.put(ComplicationPosition.RIGHT.ordinal(),
                getComplicationTypes(ComplicationPosition.RIGHT));
        complicationTypeArray.put(ComplicationPosition.BOTTOM.ordinal(),
                getComplicationTypes(ComplicationPosition.BOTTOM));
    }


    private ComplicationType[] getComplicationTypes(ComplicationPosition position) {
        switch (position) {
            case TOP:
            case RIGHT:
            case LEFT:
            case BOTTOM:
                // Every listed position gets the same list, and only the Wear version changes it.
                // The Wear 2 list is the Wear 1 list with EXTERNAL added in front, so the system
                // provider chooser is offered only on Wear 2.
                if (WearDeviceUtil.isWear2()) {
                    return getComplicationTypesForWear20();
                } else {
                    return getComplicationTypesForWear10();
                }
            default:
                return getComplicationTypesForWear10();
        }
    }

    private ComplicationType[] getComplicationTypesForWear20() {
        return new ComplicationType[]{
                ComplicationType.EXTERNAL,
                ComplicationType.NONE,
                ComplicationType.FIT_STEPS,
                ComplicationType.FIT_WALKING,
                ComplicationType.FIT_RUNNING,
                ComplicationType.FIT_BIKING,
                ComplicationType.FIT_DISTANCE,
                ComplicationType.FIT_CALORIES,
                ComplicationType.FIT_STATS,
                ComplicationType.WATER_COUNTER,
                ComplicationType.COFFEE_COUNTER,
                ComplicationType.HEART_RATE,
                ComplicationType.BUILT_IN_STEPS,
                ComplicationType.CRYPTO};
    }

    private ComplicationType[] getComplicationTypesForWear10() {
        return new ComplicationType[]{
                ComplicationType.NONE,
                ComplicationType.FIT_STEPS,
                ComplicationType.FIT_WALKING,
                ComplicationType.FIT_RUNNING,
                ComplicationType.FIT_BIKING,
                ComplicationType.FIT_DISTANCE,
                ComplicationType.FIT_CALORIES,
                ComplicationType.FIT_STATS,
                ComplicationType.WATER_COUNTER,
                ComplicationType.COFFEE_COUNTER,
                ComplicationType.HEART_RATE,
                ComplicationType.BUILT_IN_STEPS,
                ComplicationType.CRYPTO};
    }

    private ComplicationType[] getComplicationTypesForBottomWear10() {
        return new ComplicationType[]{
                ComplicationType.WEATHER,
                ComplicationType.WATER_COUNTER,
                ComplicationType.COFFEE_COUNTER};
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The table and the three extras are set before super.onCreate so they are already in
        // place if the base class builds the list while it creates the screen.
        loadComplicationTypes();
        complicationPositionPref = getIntent().getStringExtra("EXTRA_COMPLICATION_POSITION_PREF");
        complicationPositionId = getIntent().getIntExtra("EXTRA_COMPLICATION_POSITION_ID", -1);
        supportedTypes = getIntent().getIntArrayExtra("EXTRA_COMPLICATION_SUPPORTED_TYPES");
        super.onCreate(savedInstanceState);
        mFirebaseAnalytics.logEvent("WEAR_COMPLICATION_PICK_ACTIVITY", null);
    }

    @Override
    public String getHeaderTitle() {
        return getString(R.string.title_settings_complication_choose);
    }

    @Override
    public void loadSettingItems() {

        List<SettingsItem> settingsItems = new ArrayList<>();
        // Rows keep the table's order, so on Wear 2 EXTERNAL comes first. All rows share
        // complicationPositionPref, so whichever row is tapped overwrites the same preference.
        for (ComplicationType eachComplicationType : complicationTypeArray.get(complicationPositionId)) {
            SettingsItem item;
            if (ComplicationType.EXTERNAL.equals(eachComplicationType)) {
                item = new EnumSettingsItem(eachComplicationType.getIconId(), getString(eachComplicationType.getResourceId()), eachComplicationType, complicationPositionPref);
            } else {
                item = new EnumSettingsItem(eachComplicationType.getIconId(), getString(eachComplicationType.getResourceId()), eachComplicationType, complicationPositionPref);
            }
            settingsItems.add(item);
        }
        setSettingsItems(settingsItems);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an accepted result from the provider chooser is handled; a cancel leaves this
        // screen open on the list.
        if (requestCode == PROVIDER_CHOOSER_REQUEST_CODE && resultCode == RESULT_OK) {
            ComplicationProviderInfo complicationProviderInfo =
                    data.getParcelableExtra("android.support.wearable.complications.EXTRA_PROVIDER_INFO");
            Log.d("BaseSettingsWActivity", "Selected Provider: " + complicationProviderInfo);
            Log.d("BaseSettingsWActivity", "complicationPositionId: " + complicationPositionId);
            // When the result holds no provider info, the NONE label is stored instead of a
            // provider name. Example: a provider picked for slot id 2 is saved under
            // "EXTRA_COMPLICATION_PROVIDER_NAME_2".
            if (complicationProviderInfo != null) {
                PreferencesUtil.savePrefs(this, "EXTRA_COMPLICATION_PROVIDER_NAME_" + complicationPositionId, complicationProviderInfo.providerName);
            } else {
                PreferencesUtil.savePrefs(this, "EXTRA_COMPLICATION_PROVIDER_NAME_" + complicationPositionId, getString(ComplicationType.NONE.getResourceId()));
            }
            finish();
        }
    }

    @Override
    public void onItemClicked(SettingsItem settingsItem) {
        // Only EnumSettingsItem rows are handled; other item kinds are ignored here.
        if (settingsItem instanceof EnumSettingsItem) {
            EnumSettingsItem item = (EnumSettingsItem) settingsItem;
            Log.d("BaseSettingsWActivity", "onItemClicked() called with: settingsItem = [" + item.prefKey + "]");
            // The enum's string form is saved first for every choice, EXTERNAL included, so the
            // slot is marked external before the chooser opens and stays so if the chooser is
            // cancelled.
            PreferencesUtil.savePrefs(this, item.prefKey, item.anEnum.toString());
            if (item.anEnum instanceof ComplicationType) {
                ComplicationType complicationType = (ComplicationType) item.anEnum;
                if (ComplicationType.EXTERNAL.equals(complicationType)) {
                    // The chooser needs the watch-face component and the slot's complication id,
                    // which here is the ComplicationPosition ordinal.
                    ComponentName componentName = new ComponentName(getApplicationContext(), CoreWatchFace.class);
                    Intent chooseComplicationIntent =
                            ComplicationHelperActivity.createProviderChooserHelperIntent(
                                    getApplicationContext(), componentName, complicationPositionId, supportedTypes);
                    startActivityForResult(chooseComplicationIntent, PROVIDER_CHOOSER_REQUEST_CODE);
                } else {
                    // A non-external choice needs nothing more, so the screen closes once the
                    // value is saved.
                    finishWithDelay();
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }
}
