/*
 * Draws a statistics slot: a circular pill background and a tinted icon centred slightly below the
 * slot position. Plain ambient draws only the background, passing false where the interactive
 * frame passes true; full ambient repeats the interactive frame. The base's complicationPosition
 * goes to the background renderer in both modes. The icon is tinted with the preset text color
 * through complicationBgPaint, which is refreshed on every ambient change.
 */
package watch.richface.androidwear.digitec.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import watch.richface.androidwear.digitec.model.Position;
import watch.richface.androidwear.digitec.ui.component.base.BaseComponent;
import watch.richface.androidwear.digitec.util.ColorUtil;
import watch.richface.androidwear.digitec.util.ComplicationBgRender;
import watch.richface.androidwear.digitec.util.ImageUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.settings.enums.PresetColor;

public class StatsComponent extends BaseComponent {

    private Paint complicationBgPaint;
    private Position statsPosition;
    private Bitmap componentIcon;

    public StatsComponent(Context context, ComplicationPosition complicationPosition) {
        super(context, complicationPosition);
    }

    @Override
    public void initComponent(Position position) {

        this.statsPosition = position;

        complicationBgPaint = new Paint();
        complicationBgPaint.setAntiAlias(true);
        complicationBgPaint.setFilterBitmap(true);

        // Loaded once in initComponent; only its paint's tint changes later.
        componentIcon =
                ImageUtil.get()
                        .getBitmap("fit_statistic_images", 6);
        onColorChange(false);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... objects) {
        if (ConfigData.get().fullAmbient) {
            drawInteractiveMode(canvas, objects);
        } else {
            ComplicationBgRender.get()
                    .drawCirclePillBackground(canvas, this.statsPosition, false, complicationPosition);
        }
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... objects) {
        ComplicationBgRender.get()
                .drawCirclePillBackground(canvas, this.statsPosition, true, complicationPosition);
        // The icon is centred at the scaled x and at y + 10 units, e.g. getScaledSize(y + 10) of
        // 200 and a 48 px high icon give a top edge of 176.
        this.drawBitmapNoScale(
                canvas,
                this.componentIcon,
                this.getScaledSize(statsPosition.getX()) - this.componentIcon.getWidth() * 0.5f,
                this.getScaledSize(statsPosition.getY() + 10) - this.componentIcon.getHeight() * 0.5f,
                this.complicationBgPaint);
    }

    @Override
    public void onAmbientModeChange(boolean isInAmbient) {
        super.onAmbientModeChange(isInAmbient);
        // Antialiasing is switched before recoloring so both settings match the new mode.
        switchAntialias(isInAmbient, complicationBgPaint);
        onColorChange(isInAmbient);
    }

    @Override
    public void onColorChange(boolean isInAmbient) {
        super.onColorChange(isInAmbient);

        PresetColor presetColor = this.getPresetColor(isInAmbient);
        // The preset text color becomes a color filter, so the bitmap is tinted rather than drawn
        // in its own colors.
        complicationBgPaint.setColorFilter(
                ColorUtil.getSimpleColorFilter(presetColor.getTextColor()));
    }
}
