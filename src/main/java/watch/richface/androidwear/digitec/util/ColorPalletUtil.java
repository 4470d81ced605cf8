/*
 * Advances the color preset one step through a fixed cycle of twelve. It writes the matching
 * PresetColor ordinal into the shared ConfigData as presetId and stores that id in preferences
 * under PRESET_INTERACTIVE_COLOR. colorPreset holds the current position in the cycle.
 */
package watch.richface.androidwear.digitec.util;

import android.content.Context;
import android.util.Log;

import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.PresetColor;

public class ColorPalletUtil {

    public static void setColorPallet(Context context) {
        Log.d("ColorPalletUtil",  "" + ConfigData.get().colorPreset);
        // Each case maps position n to PRESET_COLOR_(n+1) and moves colorPreset to n+1. For
        // example, colorPreset 4 picks the ordinal of PRESET_COLOR_5 and leaves colorPreset at 5.
        switch (ConfigData.get().colorPreset) {
            case (0):
                ConfigData.get().presetId = PresetColor.PRESET_COLOR_1.ordinal();
                ConfigData.get().colorPreset = 1;
                break;
            case (1):
                ConfigData.get().presetId = PresetColor.PRESET_COLOR_2.ordinal();
                ConfigData.get().colorPreset = 2;
                break;
            case (2):
                ConfigData.get().presetId = PresetColor.PRESET_COLOR_3.ordinal();
                ConfigData.get().colorPreset = 3;
                break;
            case (3):
                ConfigData.get().presetId = PresetColor.PRESET_COLOR_4.ordinal();
                ConfigData.get().colorPreset = 4;
                break;
            case (4):
                ConfigData.get().presetId = PresetColor.PRESET_COLOR_5.ordinal();
                ConfigData.get().colorPreset = 5;
                break;
            case (5):
                ConfigData.get().presetId = PresetColor.PRESET_COLOR_6.ordinal();
                ConfigData.get().colorPreset = 6;
                break;
            case (6):
                ConfigData.get().presetId = PresetColor.PRESET_COLOR_7.ordinal();
                ConfigData.get().colorPreset = 7;
                break;
            case (7):
                ConfigData.get().presetId = PresetColor.PRESET_COLOR_8.ordinal();
                ConfigData.get().colorPreset = 8;
                break;
            case (8):
                ConfigData.get().presetId = PresetColor.PRESET_COLOR_9.ordinal();
                ConfigData.get().colorPreset = 9;
                break;
            case (9):
                ConfigData.get().presetId = PresetColor.PRESET_COLOR_10.ordinal();
                ConfigData.get().colorPreset = 10;
                break;
            case (10):
                ConfigData.get().presetId = PresetColor.PRESET_COLOR_11.ordinal();
                ConfigData.get().colorPreset = 11;
                break;
            case (11):
                ConfigData.get().presetId = PresetColor.PRESET_COLOR_12.ordinal();
                // Position 11 wraps to 0, so repeated calls cycle 0, 1, …, 11, 0.
                ConfigData.get().colorPreset = 0;
                break;

        }
        // This runs for every value. A colorPreset outside 0–11 matches no case, so the unchanged
        // presetId is saved again.
        PreferencesUtil.savePrefs(context, "PRESET_INTERACTIVE_COLOR", ConfigData.get().presetId);
    }
}
