/*
 * Draws the step-count complication by passing the current steps and the step goal from the shared
 * settings into the inherited fit-data drawing. That drawing calls back into this class for the
 * icon, the title and the value text. Interactive and ambient modes draw the same data; in full
 * ambient the call simply goes through the interactive path.
 */
package watch.richface.androidwear.digitec.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import watch.richface.androidwear.digitec.util.ImageUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;

/**
 * Class wrapper for display steps data.
 */

public class StepsComponent extends BaseFitComponent {

    public StepsComponent(Context context, ComplicationPosition complicationPosition) {
        super(context, complicationPosition);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... objects) {
        if (ConfigData.get().fullAmbient) {
            drawInteractiveMode(canvas, objects);
            return;
        }
        drawData(canvas);
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... objects) {
        drawData(canvas);
    }

    private void drawData(Canvas canvas) {
        drawFitData(canvas, ConfigData.get().currentSteps, ConfigData.get().goalSteps);
    }

    @Override
    protected Bitmap getIcon() {
        return ImageUtil.get().getBitmap("fit_statistic_images", 0);
    }

    @Override
    protected void setValue(float currentValue) {
        // The float is cast to int, which truncates toward zero, so 1234.9 is appended as 1234
        // rather than rounded to 1235.
        sbValue.append((int) currentValue);
    }

    @Override
    protected String getTitle() {
        return "STEPS";
    }
}
