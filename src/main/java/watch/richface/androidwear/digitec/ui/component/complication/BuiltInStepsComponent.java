/*
 * Draws the step-count tile: a circular pill background, the steps icon above center and the count
 * text below it. initComponent stores the position, builds the title paint and derives the icon
 * paint from it. It then applies the interactive colors. Every frame reads
 * ConfigData.builtInSteps, so the count reflects the stored value without a listener. Ambient
 * drawing happens only when fullAmbient is set.
 */
package watch.richface.androidwear.digitec.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import watch.richface.androidwear.digitec.model.Position;
import watch.richface.androidwear.digitec.model.WatchModel;
import watch.richface.androidwear.digitec.ui.component.base.BaseComponent;
import watch.richface.androidwear.digitec.util.ColorUtil;
import watch.richface.androidwear.digitec.util.ComplicationBgRender;
import watch.richface.androidwear.digitec.util.ImageUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.settings.enums.PresetColor;

public class BuiltInStepsComponent extends BaseComponent {

    private Paint iconPaint;
    private Paint titlePaint;
    /**
     * Reused text buffer, cleared and refilled each frame rather than allocated.
     */
    private StringBuilder value = new StringBuilder();
    private Bitmap stepsIcon;
    /**
     * Kept from initComponent and read on every draw, so initComponent must run before drawing.
     */
    private Position position;

    public BuiltInStepsComponent(Context context, ComplicationPosition complicationPosition) {
        super(context, complicationPosition);
    }

    @Override
    public void initComponent(Position position) {

        this.position = position;

        Typeface typeface = WatchModel.get().getSecondaryTypeface();

        titlePaint = new Paint();
        titlePaint.setTypeface(typeface);
        titlePaint.setAntiAlias(true);
        // The 24f text size goes through getScaledSize, so it follows the scaling in
        // BaseComponent.
        titlePaint.setTextSize(getScaledSize(24f));

        // Copies the title paint's typeface, antialias and size, then sets white so the color
        // filter alone decides the icon's tint.
        iconPaint = new Paint(titlePaint);
        iconPaint.setColor(Color.WHITE);

        stepsIcon = ImageUtil.get().getBitmap("fit_statistic_images", 0);

        onColorChange(false);

    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... params) {
        if (ConfigData.get().fullAmbient) {
            drawDate(canvas);
        }
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... params) {
        drawDate(canvas);
    }

    @Override
    public void onAmbientModeChange(boolean ambientMode) {
        super.onAmbientModeChange(ambientMode);

        // Only titlePaint switches antialiasing; the icon paint keeps the setting copied at init.
        switchAntialias(ambientMode, titlePaint);

        onColorChange(ambientMode);
    }

    @Override
    public void onColorChange(boolean ambientMode) {
        super.onColorChange(ambientMode);

        PresetColor presetColor = getPresetColor(ambientMode);

        // Text takes the preset color directly, while the icon gets it through a color filter over
        // its white bitmap.
        titlePaint.setColor(presetColor.getTextColor());
        iconPaint.setColorFilter(ColorUtil.getSimpleColorFilter(presetColor.getTextColor()));

    }

    private void drawDate(Canvas canvas) {

        ComplicationBgRender.get().drawCirclePillBackground(canvas, position, true, null);

        value.setLength(0);

        // Subtracting half the bitmap's width and height centers the icon on the scaled point (x,
        // y − 12). The icon therefore sits 12 units above the tile center.
        drawBitmapNoScale(canvas, stepsIcon, getScaledSize(position.getX()) - stepsIcon.getWidth() * 0.5f, getScaledSize(position.getY() - 12f) - stepsIcon.getHeight() * 0.5f, iconPaint);

        value.append(ConfigData.get().builtInSteps);

        // Text baseline offset of 28 below the center, placing the count beneath the icon.
        float distance = 28;

        drawTextInCenterHorizontal(canvas, titlePaint, value.toString(), position.getX(), position.getY() + distance);
    }
}
