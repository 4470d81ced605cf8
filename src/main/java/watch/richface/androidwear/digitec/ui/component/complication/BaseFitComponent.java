/*
 * Base class for fitness complications that show a value against a goal. Each draw places a
 * circular pill background, a progress indicator, a title, an icon and the value text. Subclasses
 * supply the icon, the title and the value text through setValue, and call drawFitData with the
 * current value and goal. initComponent must run first, because drawFitData and onColorChange use
 * the paints, position and icon it sets. The progress indicator style is chosen by currentType,
 * from the three RangeViewType constants.
 */
package watch.richface.androidwear.digitec.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import watch.richface.androidwear.digitec.model.Position;
import watch.richface.androidwear.digitec.model.WatchModel;
import watch.richface.androidwear.digitec.ui.component.base.BaseComponent;
import watch.richface.androidwear.digitec.util.ColorUtil;
import watch.richface.androidwear.digitec.util.ComplicationBgRender;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.settings.enums.PresetColor;

public abstract class BaseFitComponent extends BaseComponent {

    /**
     * This source-only IntDef lets lint check that only LINE, IMAGE or ARC are used as the view
     * type. It adds nothing at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({LINE, IMAGE, ARC})
    public @interface RangeViewType {
    }

    public static final int LINE = 0;
    public static final int IMAGE = 1;
    public static final int ARC = 2;

    /**
     * Starts as LINE, so drawFitData draws the progress as a line unless the type is changed.
     */
    private int currentType = LINE;
    private Paint textPaint, textValuePaint, textTitlePaint, progressGoalsPaint, progressValuePaint, circlePaint, iconPaint, basePaint;
    private Position position;
    private Bitmap componentIcon;
    /**
     * These are the ARC style's bounds: a scaled 95-unit square inset by a scaled 4 on every side.
     */
    private RectF mRectPosition = new RectF();
    private float mComponentPadding;
    /**
     * Protected so that subclasses can write the value text into it from setValue.
     */
    protected StringBuilder sbValue = new StringBuilder();

    public BaseFitComponent(Context context, ComplicationPosition viewType) {
        super(context, viewType);
    }

    @Override
    public void initComponent(Position position) {
        mComponentPadding = getScaledSize(4F);
        mRectPosition.set(mComponentPadding,
                mComponentPadding,
                getScaledSize(95F) - mComponentPadding,
                getScaledSize(95F) - mComponentPadding);

        Typeface typeface = WatchModel.get().getSecondaryTypeface();
        this.position = position;

        textPaint = new Paint();
        textPaint.setTypeface(typeface);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(getScaledSize(20F));
        textPaint.setAntiAlias(true);
        textValuePaint = new Paint(textPaint);

        textTitlePaint = new Paint(textPaint);
        textTitlePaint.setTypeface(typeface);
        textTitlePaint.setTextSize(getScaledSize(13F));

        progressGoalsPaint = new Paint();
        progressGoalsPaint.setAntiAlias(true);
        progressGoalsPaint.setDither(true);
        progressGoalsPaint.setFilterBitmap(true);
        progressGoalsPaint.setStrokeWidth(getScaledSize(4F));

        progressValuePaint = new Paint(progressGoalsPaint);

        // This copy inherits the dither, filter and stroke settings, then switches to a thicker
        // rounded stroke for the ARC style.
        circlePaint = new Paint(progressValuePaint);
        circlePaint.setAntiAlias(true);
        circlePaint.setFlags(Paint.DITHER_FLAG);
        circlePaint.setColor(Color.WHITE);
        circlePaint.setStrokeWidth(getScaledSize(5F));
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeCap(Paint.Cap.ROUND);
        circlePaint.setAntiAlias(true);

        iconPaint = new Paint();
        iconPaint.setAntiAlias(true);
        iconPaint.setDither(true);
        iconPaint.setFilterBitmap(true);

        basePaint = new Paint();
        basePaint.setAntiAlias(true);

        componentIcon = getIcon();

        onColorChange(false);
    }

    @Override
    public void onAmbientModeChange(boolean inAmbientMode) {
        super.onAmbientModeChange(inAmbientMode);

        // Toggles anti-aliasing on the main text paint and the inherited complication background
        // paint when ambient mode changes.
        switchAntialias(inAmbientMode, textPaint, complicationBgPaint);
        onColorChange(inAmbientMode);
    }

    @Override
    public void onColorChange(boolean ambientMode) {
        super.onColorChange(ambientMode);

        PresetColor presetColor = getPresetColor(ambientMode);
        // The ARC circle takes its colour from getColor, while the LINE and IMAGE styles use the
        // preset's colorId and text colour.
        int colorId = getColor(ambientMode);

        iconPaint.setColorFilter(ColorUtil.getSimpleColorFilter(presetColor.getTextColor()));

        textPaint.setColor(presetColor.getTextColor());
        textValuePaint.setColor(presetColor.getTextColor());
        textTitlePaint.setColor(presetColor.getTextColor());

        progressValuePaint.setColorFilter(ColorUtil.getSimpleColorFilter(presetColor.getColorId()));
        progressGoalsPaint.setColorFilter(ColorUtil.getSimpleColorFilter(presetColor.getTextColor()));

        circlePaint.setColorFilter(ColorUtil.getSimpleColorFilter(colorId));
    }

    void drawFitData(Canvas canvas, float value, float goalValue) {
        ComplicationBgRender.get().drawCirclePillBackground(canvas, position, true, null);
        // The buffer is cleared before setValue so the subclass appends to empty text. The value
        // text drawn at the end shows only what setValue wrote.
        sbValue.setLength(0);

        setValue(value);

        // The percentage is clamped at 100. For example, 7500 against a goal of 10000 gives 75,
        // and 12000 gives 120, which becomes 100. A zero goal with a positive value gives
        // infinity, which is also clamped to 100.
        float percentageValue = (value / goalValue) * 100F;
        if (percentageValue > 100F)
            percentageValue = 100F;

        // Only IMAGE uses the clamped percentage. LINE and ARC get the raw value and goal and do
        // their own scaling.
        switch (currentType) {
            case LINE:
                drawProgressAsLine(canvas, progressGoalsPaint, progressValuePaint, position, value, goalValue);
                break;
            case IMAGE:
                drawProgressImages(canvas,
                        progressValuePaint,
                        position.getX(),
                        position.getY(),
                        percentageValue);
                break;
            case ARC:
                drawArcProgressBar(canvas,
                        mRectPosition,
                        circlePaint,
                        getScaledSize(position.getX()),
                        getScaledSize(position.getY()),
                        value,
                        goalValue);
                break;
        }

        drawTextInCenterHorizontal(canvas,
                textTitlePaint,
                getTitle(),
                position.getX(),
                position.getY() + 40F);

        // The icon is centred by subtracting half its pixel width from the scaled x, and its top
        // sits 30 units above the anchor.
        drawBitmapNoScale(canvas,
                componentIcon,
                getScaledSize(position.getX()) - componentIcon.getWidth() * 0.5F,
                getScaledSize(position.getY() - 30F),
                iconPaint);

        // From top to bottom, the layout is: icon at -30, value at +20, title at +40, all relative
        // to the position.
        drawTextInCenterHorizontal(canvas,
                textValuePaint,
                sbValue.toString(),
                position.getX(),
                position.getY() + 20F);
    }

    /**
     * The subclass must append the formatted value to sbValue here. drawFitData has already
     * cleared the buffer before calling it.
     */
    protected abstract void setValue(float value);

    protected abstract Bitmap getIcon();

    protected abstract String getTitle();
}
