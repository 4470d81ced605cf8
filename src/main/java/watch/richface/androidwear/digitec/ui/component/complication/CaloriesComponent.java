/*
 * Shows calories as a fit tile through BaseFitComponent, passing current and goal calories to
 * drawFitData. It supplies icon 5 from "fit_statistic_images", the "CALORIES" title and a
 * whole-number value text. The ambient and interactive paths both end up in drawData.
 */
package watch.richface.androidwear.digitec.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import watch.richface.androidwear.digitec.util.ImageUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;

/**
 * Fit Calories Component
 */
public class CaloriesComponent extends BaseFitComponent {

    public CaloriesComponent(Context context, ComplicationPosition complicationPosition) {
        super(context, complicationPosition);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... params) {
        // Either branch draws the same data, so the full-ambient setting does not change this
        // tile.
        if (ConfigData.get().fullAmbient) {
            drawInteractiveMode(canvas, params);
        } else {
            drawData(canvas);
        }
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... params) {
        drawData(canvas);
    }

    private void drawData(Canvas canvas) {
        drawFitData(canvas, ConfigData.get().currentCalories, ConfigData.get().goalCalories);
    }

    @Override
    protected Bitmap getIcon() {
        return ImageUtil.get().getBitmap("fit_statistic_images", 5);
    }

    @Override
    protected void setValue(float value) {
        // Ignores the float argument and truncates the stored calories toward zero, so 123.9 is
        // shown as 123.
        sbValue.append(Float.valueOf(ConfigData.get().currentCalories).intValue());
    }

    @Override
    protected String getTitle() {
        return "CALORIES";
    }
}
