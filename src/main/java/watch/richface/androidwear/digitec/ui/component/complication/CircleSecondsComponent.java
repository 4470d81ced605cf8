/*
 * Fills a pie wedge from 12 o'clock clockwise in proportion to the current second, tinted with the
 * preset color. In clock view it tracks the seconds of WatchModel's calendar. In any other view
 * option it is forced to a full circle. Nothing is drawn in ambient mode.
 */
package watch.richface.androidwear.digitec.ui.component.complication;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import watch.richface.androidwear.digitec.model.Position;
import watch.richface.androidwear.digitec.model.WatchModel;
import watch.richface.androidwear.digitec.ui.component.base.BaseComponent;
import watch.richface.shared.date.DateUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.settings.enums.PresetColor;
import watch.richface.shared.settings.enums.WatchOption;

public class CircleSecondsComponent extends BaseComponent {

    /**
     * Paint whose color comes from the preset and whose antialiasing changes with ambient mode.
     */
    private Paint secondsPaint;

    /**
     * Reused on every frame for the arc bounds, so drawing allocates no rectangle.
     */
    private RectF rect;

    public CircleSecondsComponent(Context context, ComplicationPosition complicationPosition) {
        super(context, complicationPosition);
    }

    @Override
    public void initComponent(Position position) {

        secondsPaint = new Paint();
        secondsPaint.setAntiAlias(true);
        secondsPaint.setStrokeWidth(100);
        secondsPaint.setStrokeCap(Paint.Cap.BUTT);

        rect = new RectF();

        onColorChange(false);
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... params) {
        drawSeconds(canvas);
    }

    @Override
    public void onAmbientModeChange(boolean ambientMode) {
        super.onAmbientModeChange(ambientMode);

        switchAntialias(ambientMode, secondsPaint);

        onColorChange(ambientMode);
    }

    @Override
    public void onColorChange(boolean ambientMode) {
        super.onColorChange(ambientMode);

        PresetColor presetColor = getPresetColor(ambientMode);
        secondsPaint.setColor(presetColor.getColorId());
    }

    private void drawSeconds(Canvas canvas) {

        int seconds = DateUtil.getSeconds(WatchModel.get().getCalendar());

        boolean analogueMode = WatchOption.CLOCK.equals(ConfigData.get().viewOption);

        if (!analogueMode) {
            // Outside clock view the value is pinned to 60, which draws a complete disc.
            seconds = 60;
        }

        // Second 0 is treated as 60, so at the top of a minute the disc is full rather than empty.
        int sweepAngle = seconds == 0 ? 60 : seconds;

        // The bounds extend a scaled 200 beyond each edge of the watch size, so the wedge's outer
        // edge lies past the screen and the fill reaches every corner.
        float offsetX = getScaledSize(200);
        float offsetY = getScaledSize(200);
        float width = WatchModel.get().getWatchSize().width() + offsetX;
        float height = WatchModel.get().getWatchSize().height() + offsetY;

        canvas.save();
        rect.set(-offsetX, -offsetY, width, height);
        // The sweep is a fraction of 360 starting at −90 (top). For example, second 15 gives 360 ×
        // 15/60 = 90 degrees, filling to 3 o'clock; useCenter true closes it into a filled wedge.
        canvas.drawArc(rect, -90, 360f * (sweepAngle / 60f), true, secondsPaint);
        canvas.restore();
    }

    /**
     * Intentionally empty: the seconds wedge is not drawn in ambient mode.
     */
    @Override
    protected void drawAmbientMode(Canvas canvas, Object... params) {

    }
}
