/*
 * Hosts one child component in a fixed complication slot and swaps that child when the slot's
 * configured type changes. initComponent loads the slot's placeholder position and then triggers a
 * first update, which builds the child through ComplicationUtil. After that, each update for this
 * slot's ordinal compares the configured type name with the one last built. A mismatch, a missing
 * child or an empty stored name creates a new child, and the update is then forwarded to the
 * current child. Draw, ambient, color and destroy calls are passed to the child when one exists.
 */
package watch.richface.androidwear.digitec.ui.component.complication;

import android.content.Context;
import android.graphics.Canvas;
import android.support.wearable.complications.ComplicationData;
import android.text.TextUtils;
import android.util.Log;

import watch.richface.androidwear.digitec.model.Position;
import watch.richface.androidwear.digitec.ui.component.base.BaseComponent;
import watch.richface.androidwear.digitec.ui.component.base.Component;
import watch.richface.androidwear.digitec.util.ComplicationUtil;
import watch.richface.androidwear.digitec.util.PositionUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.constants.ComplicationConstants;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.settings.enums.ComplicationType;

public class ComplicationComponent extends BaseComponent {

    private static final String TAG = "ComplicationComponent";
    /**
     * The child currently drawn for this slot. It is null before the first update and after
     * onDestroy.
     */
    private Component selectedComponent;
    /**
     * The type name the current child was built for, compared against the configured name to
     * decide on rebuilding.
     */
    private String complicationTypeEnumName;
    private ComplicationPosition complicationPositionType;
    private Position complicationPosition;

    public ComplicationComponent(Context context, ComplicationPosition complicationPositionType) {
        super(context);
        this.complicationPositionType = complicationPositionType;
    }

    @Override
    public void initComponent(Position position) {
        // The position must be set before the update below, because createComponent passes it to
        // the new child.
        complicationPosition = PositionUtil.getInstance().getPosition("placeHolder_" + complicationPositionType.getKeyValue());

        // Passes this slot's own ordinal with no data, so createComponent builds the first child.
        onComplicationUpdate(complicationPositionType.ordinal(), null);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... params) {
        if (selectedComponent != null) {
            // In ambient mode, only a "DATE" child draws unless fullAmbient is on.
            if (ConfigData.get().fullAmbient || (complicationTypeEnumName != null && complicationTypeEnumName.equals("DATE"))) {
                selectedComponent.draw(canvas, true, params);
            }
        }
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... params) {
        if (selectedComponent != null) {
            selectedComponent.draw(canvas, false, params);
        }
    }

    @Override
    public void onComplicationUpdate(int complicationId, ComplicationData complicationData) {
        super.onComplicationUpdate(complicationId, complicationData);

        // Updates for other slots stop here. For this slot, a rebuild (if needed) happens before
        // forwarding, so the data reaches the newest child.
        if (createComponent(complicationId)) {
            return;
        }

        if (selectedComponent != null) {
            selectedComponent.onComplicationUpdate(complicationId, complicationData);
        }
    }

    // Returns true when the id belongs to another position; otherwise (re)creates the component if its type changed.
    private boolean createComponent(int complicationId) {
        // Slot identity is the enum ordinal, so any id other than this slot's ordinal is ignored.
        if (complicationPositionType.ordinal() != complicationId) return true;

        String complicationTypeStr = ComplicationConstants.getInstance().getComplicationTypeName(context, complicationPositionType.getKeyValue());
        // A child is rebuilt when none exists, no name is stored yet, or the configured name
        // differs. An unchanged name keeps the existing child.
        if (selectedComponent == null || TextUtils.isEmpty(complicationTypeEnumName) || !complicationTypeEnumName.equals(complicationTypeStr)) {
            ComplicationType complicationType = ComplicationType.getComplicationByName(complicationTypeStr);
            selectedComponent = ComplicationUtil.createComplicationComponent(context, complicationType, complicationPosition, complicationPositionType);
            complicationTypeEnumName = complicationTypeStr;

            Log.d(TAG, "onComplicationUpdate: create new component: " + complicationTypeStr + " selectedComponent:" + selectedComponent);
        }
        return false;
    }

    /**
     * Runs the same type check as an update, but ignores the returned flag and forwards no data.
     */
    public void updateComponent(int complicationId) {
        createComponent(complicationId);
    }

    public Position getPosition() {
        return complicationPosition;
    }


    @Override
    public void onAmbientModeChange(boolean ambientMode) {
        super.onAmbientModeChange(ambientMode);

        if (selectedComponent != null) {
            selectedComponent.onAmbientModeChange(ambientMode);
        }
    }

    @Override
    public void onColorChange(boolean ambientMode) {
        super.onColorChange(ambientMode);

        if (selectedComponent != null) {
            selectedComponent.onColorChange(ambientMode);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The child is released and set to null, so a later update for this slot builds a new one.
        if (selectedComponent != null) {
            selectedComponent.onDestroy();
            selectedComponent = null;
        }


    }

    public String getComplicationTypeEnumName() {
        return complicationTypeEnumName;
    }

    public ComplicationPosition getComplicationPosition() {
        return complicationPositionType;
    }

    public Component getSelectedComponent() {
        return selectedComponent;
    }

}
