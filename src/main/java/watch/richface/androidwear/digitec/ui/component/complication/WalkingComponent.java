/*
 * Draws the walking-time complication by handing the current walking duration and the goal to the
 * inherited fit-data drawing. The goal is stored in minutes and converted to milliseconds here, so
 * both numbers passed are in milliseconds. The value text is formatted from the stored duration
 * rather than from the number the base class passes in. Ambient and interactive modes draw the
 * same data.
 */
package watch.richface.androidwear.digitec.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.concurrent.TimeUnit;

import watch.richface.androidwear.digitec.util.ImageUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.time.TimeUtil;

/**
 * Class wrapper for display walking data.
 */

public class WalkingComponent extends BaseFitComponent {

    public WalkingComponent(Context context, ComplicationPosition complicationPosition) {
        super(context, complicationPosition);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... objects) {
        if (ConfigData.get().fullAmbient) {
            drawInteractiveMode(canvas, objects);
        } else {
            drawData(canvas);
        }
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... objects) {
        drawData(canvas);
    }

    private void drawData(Canvas canvas) {
        drawFitData(canvas, ConfigData.get().currentWalkingDuration,
                TimeUnit.MINUTES.toMillis(ConfigData.get().goalWalking));
    }

    @Override
    protected Bitmap getIcon() {
        return ImageUtil.get().getBitmap("fit_statistic_images", 1);
    }

    @Override
    protected void setValue(float currentValue) {
        // Ignores currentValue and formats the stored walking duration directly, so the text shows
        // a time, not a raw number.
        sbValue.append(TimeUtil.formatTimeUnit(ConfigData.get().currentWalkingDuration));
    }

    @Override
    protected String getTitle() {
        return "WALKING";
    }
}
