/*
 * Shows running progress through BaseFitComponent: the current running duration from ConfigData
 * against a goal stored in minutes. The base's drawFitData lays out the slot, and the hooks here
 * supply the icon, the value text and the "RUN" title. Plain ambient draws the same data without
 * going through the full-ambient path.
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

public class RunningComponent extends BaseFitComponent {

    public RunningComponent(Context context, ComplicationPosition complicationPosition) {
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
        long currentRunningDuration = ConfigData.get().currentRunningDuration;
        // The goal is converted from minutes to milliseconds before the comparison, e.g. a goal of
        // 30 becomes 1,800,000.
        long goalRunningDuration = TimeUnit.MINUTES.toMillis(ConfigData.get().goalRunning);
        this.drawFitData(canvas, currentRunningDuration, goalRunningDuration);
    }

    @Override
    protected Bitmap getIcon() {
        return ImageUtil.get()
                .getBitmap(
                        "fit_statistic_images", 2);
    }

    @Override
    protected void setValue(float value) {
        // Ignores the value argument and appends the formatted current duration read again from
        // ConfigData; sbValue is inherited and only appended to here.
        sbValue.append(TimeUtil.formatTimeUnit(ConfigData.get().currentRunningDuration));
    }

    @Override
    protected String getTitle() {
        return "RUN";
    }
}
