package watch.richface.androidwear.digitec.ui.component.base;

import android.graphics.Canvas;
import android.support.wearable.complications.ComplicationData;

import watch.richface.androidwear.digitec.model.Position;

/**
 * Contract for a watch-face element: set up once with a position, then drawn each frame and told
 * about ambient, color, complication and lifecycle changes.
 */
public interface Component {

    void initComponent(Position position);

    void onAmbientModeChange(boolean inAmbientMode);

    void onColorChange(boolean ambientMode);

    /**
     * The active flag and params are passed per frame; implementations decide how to read params.
     */
    void draw(Canvas canvas, boolean active, Object... params);

    void onUpdate();

    void onDestroy();

    /**
     * This method acts as a callback for changes in a complication state
     *
     * @param watchFaceComplicationId Address of a complication id
     * @param complicationData        Data block that represents the complication to present the
     *                                end user
     */
    void onComplicationUpdate(int watchFaceComplicationId, ComplicationData complicationData);
}
