/*
 * Renders one watch-face complication slot, fixed by the ComplicationPosition given to the
 * constructor, onto a canvas. onComplicationUpdate reacts to new data for that slot: it recomputes
 * the background rectangle when the data type changes, and it loads, sizes or round-crops the
 * drawable in componentImage. On each frame the draw methods fetch the current data from
 * ComplicationDataUtil and dispatch by type to a background painter plus short-text, long-text,
 * ranged-value, icon or small-image routines. Those routines choose a layout mode from what the
 * data holds and place text and images relative to the slot's scaled position and the watch
 * center. The update and draw paths share componentImage, complicationImageDimension,
 * complicationBgDimension, complicationTypeId and the cached long-text layout. initComponent must
 * run first, because it creates the paints and background bitmaps that the other methods read.
 */
package watch.richface.androidwear.digitec.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.graphics.drawable.VectorDrawable;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.complications.ComplicationText;
import android.text.DynamicLayout;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;

import watch.richface.androidwear.digitec.model.Position;
import watch.richface.androidwear.digitec.model.WatchModel;
import watch.richface.androidwear.digitec.ui.component.base.BaseComponent;
import watch.richface.androidwear.digitec.util.ColorUtil;
import watch.richface.androidwear.digitec.util.ComplicationBgRender;
import watch.richface.androidwear.digitec.util.ComplicationDataUtil;
import watch.richface.androidwear.digitec.util.CustomDynamicLayout;
import watch.richface.shared.bitmap.BitmapUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.settings.enums.PresetColor;

public class ExternalComponent extends BaseComponent {

    private static final String TAG = "ExternalComponent";


    /**
     * Layout modes: the SHOW_TEXT values come from getTextType and the SHOW_RANGE values from
     * getRangeType.
     */
    private static final int SHOW_TEXT = 0;
    private static final int SHOW_TEXT_TITLE = 1;
    private static final int SHOW_TEXT_ICON = 2;
    private static final int SHOW_RANGE_VALUE = 3;
    private static final int SHOW_RANGE_TITLE_VALUE = 4;
    private static final int SHOW_RANGE_VALUE_ICON = 5;

    /**
     * Fractions passed to getPaddingFromBitmap together with a background bitmap to inset an
     * image; onComplicationUpdate chooses which one applies from the data type and the slot shape.
     */
    private static final float PADDING_ICON = 0.17f;
    private static final float PADDING_IMAGE = 0.05f;
    private static final float PADDING_ICON_SMALL = 0.35f;

    /**
     * Fixed slot; its ordinal is the complication id matched in onComplicationUpdate and the key
     * used to look up data in drawExternalData.
     */
    private final ComplicationPosition complicationPosition;

    /**
     * Zero-saturation filter built in initComponent; makeImageBlackOrWhiteOrReset applies it to
     * draw the small image in grayscale.
     */
    private ColorMatrixColorFilter filter;
    private Bitmap pillComplicationBackground;

    private Paint circlePaint = new Paint();

    private TextPaint textPaint = new TextPaint();
    private TextPaint titlePaint = new TextPaint();

    /**
     * Drawable for the current data's icon or image, replaced by onComplicationUpdate and read by
     * the draw routines; null means there is no image, which callers check for or catch.
     */
    private Drawable componentImage;

    private Bitmap circleComplicationBackground;
    /**
     * Background rectangle in the background bitmap's coordinates, filled in onComplicationUpdate
     * when the type changes; drawArc uses it as the arc's oval and the image placement subtracts
     * its center.
     */
    private RectF complicationBgDimension = new RectF();
    /**
     * Bounds given to componentImage, in the same bitmap coordinates; callers subtract its center
     * from the slot center to position the drawable.
     */
    private Rect complicationImageDimension = new Rect();
    private Position componentPosition;
    /**
     * Reused buffer for the text being drawn; setTextOnLayout reads it, so it must hold the text
     * to lay out before that call.
     */
    private StringBuilder sbValue = new StringBuilder();
    /**
     * Type of the last active data seen; drawBackground reads it to choose pill or circle, and
     * onComplicationUpdate compares against it so complicationBgDimension is recomputed only on a
     * type change.
     */
    private int complicationTypeId;
    private Paint colorPaintBase;
    /**
     * Scratch rect reused by getTextHeight, so measuring on each frame allocates nothing.
     */
    private Rect longTextHeightDimension = new Rect();
    /**
     * Long-text layout cached by setTextOnLayout; oldValue and hasRecalculated decide when it is
     * rebuilt.
     */
    private DynamicLayout dynamicLayoutLongText;
    private String oldValue;
    private boolean hasRecalculated;
    /**
     * Cleared by every long-text update, so setTextSizeBasedOnWidth checks the line count once for
     * the new text.
     */
    private boolean hasTextSizeCalculated;
    private boolean photoImageStyle;

    public ExternalComponent(Context context, ComplicationPosition position) {
        super(context);
        this.complicationPosition = position;
    }

    /**
     * Sets up paints, background bitmaps and the grayscale filter; it must run before any draw or
     * update call, because those dereference the fields assigned here.
     */
    @Override
    public void initComponent(Position position) {
        Typeface typeface = WatchModel.get().getSecondaryTypeface();
        this.componentPosition = position;
        textPaint.setTypeface(typeface);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(getScaledSize(24f));
        textPaint.setAntiAlias(true);

        // The title paint starts as a copy of textPaint, so it inherits typeface and antialiasing,
        // then takes its own size and gray color.
        titlePaint = new TextPaint(textPaint);
        titlePaint.setTextSize(getScaledSize(22f));
        titlePaint.setTypeface(typeface);
        titlePaint.setColor(Color.GRAY);
        titlePaint.setAntiAlias(true);

        circlePaint.setAntiAlias(true);
        circlePaint.setFlags(Paint.DITHER_FLAG);
        circlePaint.setColor(Color.WHITE);
        circlePaint.setStrokeWidth(getScaledSize(5));
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeCap(Paint.Cap.ROUND);
        circlePaint.setAntiAlias(true);

        colorPaintBase = new Paint();
        colorPaintBase.setStrokeWidth(4f);
        colorPaintBase.setAntiAlias(true);
        colorPaintBase.setStrokeCap(Paint.Cap.BUTT);
        colorPaintBase.setStyle(Paint.Style.STROKE);
        colorPaintBase.setColor(Color.parseColor("#434343"));

        // Both background bitmaps are fetched once; their sizes drive the pill width, the arc
        // translation and every padding computed later.
        circleComplicationBackground = ComplicationBgRender.get().getCircleComplicationImage(true);
        pillComplicationBackground = ComplicationBgRender.get().getPillComplicationImage(true);

        // Saturation 0 maps each pixel to its luminance, which gives the grayscale filter.
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(0f);
        filter = new ColorMatrixColorFilter(colorMatrix);

        // Applies the preset colors last, so they replace the white set on circlePaint and
        // textPaint above.
        onColorChange(false);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... rows) {
        drawExternalData(canvas, false);
    }

    /**
     * Interactive frames first paint a generic circle-pill background, passing null for the
     * position, and then draw the data on top.
     */
    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... rows) {
        ComplicationBgRender.get().drawCirclePillBackground(canvas, componentPosition, true, null);
        drawExternalData(canvas, true);
    }

    @Override
    public void onAmbientModeChange(boolean isInAmbientMode) {
        // Toggles antialiasing on the text, background and arc paints through the base class, then
        // reloads the colors for the new mode.
        super.onAmbientModeChange(isInAmbientMode);
        this.switchAntialias(isInAmbientMode, textPaint, complicationBgPaint, circlePaint);
        this.onColorChange(isInAmbientMode);
    }

    @Override
    public void onColorChange(boolean isInAmbientMode) {
        super.onColorChange(isInAmbientMode);
        // The preset's text color is used for both the arc and the text; its color id drives the
        // filter on the base class's overlay-image paint.
        PresetColor presetColor = getPresetColor(isInAmbientMode);
        circlePaint.setColor(presetColor.getTextColor());
        textPaint.setColor(presetColor.getTextColor());
        complicationOverImagePaint.setColorFilter(ColorUtil.getSimpleColorFilter(presetColor.getColorId()));

    }

    /**
     * Reads the current data for this slot on every frame; null or inactive data draws nothing,
     * not even the background. complicationTypeId is set before drawBackground so the background
     * shape matches the type being drawn.
     */
    private void drawExternalData(Canvas canvas, boolean isInAmbientMode) {
        ComplicationData complicationData = ComplicationDataUtil.get().getComplicationData(complicationPosition.ordinal());
        long timeNow = System.currentTimeMillis();
        if (complicationData != null && complicationData.isActive(timeNow)) {
            complicationTypeId = complicationData.getType();
            // Any type without a case below draws nothing.
            switch (complicationData.getType()) {
                case ComplicationData.TYPE_SHORT_TEXT:// Display short text
                // Missing-permission data goes through the short-text routine.
                case ComplicationData.TYPE_NO_PERMISSION:
                    drawBackground(canvas, isInAmbientMode);
                    drawShortTextComplication(canvas, complicationData, isInAmbientMode);
                    break;

                case ComplicationData.TYPE_RANGED_VALUE://Display ranged value
                    drawBackground(canvas, isInAmbientMode);
                    drawRangeComplication(canvas, complicationData, isInAmbientMode);
                    break;
                // Icon-only data is tinted and centered on the background; a null image is caught
                // and logged inside drawImageToCenter.
                case ComplicationData.TYPE_ICON:// Display icon
                    drawBackground(canvas, isInAmbientMode);
                    setColorOnDrawable(isInAmbientMode);
                    drawImageToCenter(canvas, componentPosition, complicationBgDimension);
                    break;
                case ComplicationData.TYPE_LONG_TEXT:// Display long text
                    drawBackground(canvas, isInAmbientMode);
                    drawLongTextComplication(canvas, complicationData, isInAmbientMode);
                    break;
                case ComplicationData.TYPE_SMALL_IMAGE: // Display small image
                    drawBackground(canvas, isInAmbientMode);

                    // Small images are drawn only when onComplicationUpdate has loaded one;
                    // without it only the background appears.
                    if (componentImage != null) {
                        makeImageBlackOrWhiteOrReset(isInAmbientMode);
                        canvas.save();
                        // Moves the origin so the center of the image rect lands on the slot
                        // center. Example: watch center 200, scaled x 0 and rect center 60 give a
                        // translation of 140, so a drawable bounded at 0..120 then spans 140..260.
                        canvas.translate(getScaledSize(componentPosition.getX()) + (WatchModel.get().getCenterX() - complicationImageDimension.centerX()),
                                getScaledSize(componentPosition.getY()) + (WatchModel.get().getCenterY() - complicationImageDimension.centerY()));
                        componentImage.draw(canvas);
                        canvas.restore();
                    }
            }
        }
    }

    /**
     * Tints componentImage with a preset's text color through a simple color filter; does nothing
     * when no image is loaded.
     */
    private void setColorOnDrawable(boolean isInAmbientMode) {
        if (componentImage != null) {
            PresetColor color = getPresetColor(!isInAmbientMode);
            componentImage.setColorFilter(ColorUtil.getSimpleColorFilter(color.getTextColor()));
        }
    }

    /**
     * With the flag false, the zero-saturation filter draws the image in grayscale; with it true,
     * any filter is removed and the original colors show.
     */
    private void makeImageBlackOrWhiteOrReset(boolean isInAmbientMode) {
        if (!isInAmbientMode) {
            componentImage.setColorFilter(filter);
        } else {
            componentImage.clearColorFilter();
        }
    }

    /**
     * Draws a progress arc plus, depending on getRangeType, an icon, the short text and the title;
     * the short text and title default to a single space when they are absent.
     */
    private void drawRangeComplication(Canvas canvas, ComplicationData complicationData, boolean isInAmbientMode) {
        long timeNow = System.currentTimeMillis();
        String value = " ";
        String valueType = " ";
        ComplicationText textComplication = complicationData.getShortText();
        ComplicationText titleComplication = complicationData.getShortTitle();
        float currentValue;
        float startValue;
        float endValue;

        currentValue = complicationData.getValue();
        startValue = complicationData.getMinValue();
        endValue = complicationData.getMaxValue();

        sbValue.setLength(0);
        sbValue.append(currentValue);

        if (textComplication != null) {
            value = textComplication.getText(context, timeNow).toString();
        }
        if (titleComplication != null) {
            valueType = titleComplication.getText(context, timeNow).toString();
        }

        // A missing short text leaves value as a single space, which TextUtils.isEmpty treats as
        // non-empty, so such data without an icon still takes SHOW_RANGE_TITLE_VALUE.
        int rangeComplicationType = getRangeType(complicationData, value);

        switch (rangeComplicationType) {
            case SHOW_RANGE_VALUE:
                drawArc(canvas, currentValue, startValue, endValue);
                break;
            // With an icon: empty text centers the icon in the ring, otherwise the icon moves up
            // and the text goes below it; the arc is drawn last, over both.
            case SHOW_RANGE_VALUE_ICON:
                setColorOnDrawable(isInAmbientMode);

                if (TextUtils.isEmpty(value)) {
                    drawImageToCenter(canvas, componentPosition, complicationBgDimension);
                } else {
                    drawImageToTop(canvas, componentPosition, complicationBgDimension, complicationImageDimension);

                    showCenteredTextOnBottom2(canvas, value, componentPosition, textPaint);
                }

                drawArc(canvas, currentValue, startValue, endValue);
                break;
            // The title, upper-cased, sits above and the short text below; without a title the
            // short text is centered alone inside the arc.
            case SHOW_RANGE_TITLE_VALUE:
                drawArc(canvas, currentValue, startValue, endValue);
                if (!TextUtils.isEmpty(valueType)) {
                    valueType = valueType.toUpperCase();
                    showCenteredTextTitle(canvas, valueType, componentPosition, textPaint);
                    showCenteredTextOnBottom2(canvas, value, componentPosition, textPaint);
                } else {
                    showCenteredText(canvas, value, componentPosition, textPaint);
                }
        }
    }

    /**
     * Long text is drawn as single lines in circle slots and through the cached multi-line layout
     * in the top and bottom pill slots. The long text itself must be present, because getText is
     * called on it without a check.
     */
    private void drawLongTextComplication(Canvas canvas, ComplicationData complicationData, boolean isInAmbientMode) {
        long timeNow = System.currentTimeMillis();
        CharSequence text;
        ComplicationText textComplication = complicationData.getLongText();
        ComplicationText titleComplication = complicationData.getLongTitle();

        text = textComplication.getText(context, timeNow);

        // getTextType chooses icon mode when an icon or small image comes with non-empty text,
        // title mode when a non-empty title does, and plain text otherwise.
        int textType = getTextType(text, complicationData, titleComplication);
        boolean isTopOrBottomPosition = isTopOrBottomPosition();

        sbValue.setLength(0);
        sbValue.append(text.toString());

        switch (textType) {
            case SHOW_TEXT:

                if (!isTopOrBottomPosition) {
                    showCenteredText(canvas, sbValue.toString(), componentPosition, textPaint);
                } else {
                    // The layout is built at the pill's full width; setTextSizeBasedOnWidth must
                    // come after setTextOnLayout because it reads the layout's line count.
                    setTextOnLayout(pillComplicationBackground.getWidth(), Layout.Alignment.ALIGN_CENTER);
                    setTextSizeBasedOnWidth(pillComplicationBackground.getWidth());
                    canvas.save();
                    float textHeight = dynamicLayoutLongText.getHeight();

                    // Puts the layout's left edge at the pill's left edge and its top 0.6 of the
                    // layout height above the slot center: a 50 px tall layout starts 30 px above
                    // center, so the block sits slightly above the middle.
                    canvas.translate(WatchModel.get().getCenterX() + getScaledSize(componentPosition.getX()) - (pillComplicationBackground.getWidth() / 2),
                            (float) (getScaledSize(componentPosition.getY()) + WatchModel.get().getCenterY() - textHeight + textHeight * 0.4));

                    dynamicLayoutLongText.draw(canvas);

                    canvas.restore();
                }
                break;
            case SHOW_TEXT_TITLE:
                // Circle slots draw the long text on top and the title below it.
                if (!isTopOrBottomPosition) {
                    showCenteredTextOnTop(canvas, sbValue.toString(), componentPosition, textPaint);
                    sbValue.setLength(0);
                    sbValue.append(titleComplication.getText(context, timeNow).toString());
                    showCenteredTextOnBottom(canvas, sbValue.toString(), componentPosition, textPaint);
                } else {
                    // The pill branch replaces sbValue with the title before setTextOnLayout, so
                    // the title text is what gets laid out.
                    sbValue.setLength(0);
                    sbValue.append(titleComplication.getText(context, timeNow));

                    setTextOnLayout(pillComplicationBackground.getWidth(), Layout.Alignment.ALIGN_CENTER);
                    setTextSizeBasedOnWidth(pillComplicationBackground.getWidth());

                    canvas.save();

                    float textHeight = dynamicLayoutLongText.getHeight();

                    canvas.translate(WatchModel.get().getCenterX() + getScaledSize(componentPosition.getX()) - (pillComplicationBackground.getWidth() / 2),
                            (float) (getScaledSize(componentPosition.getY()) + WatchModel.get().getCenterY() - textHeight + textHeight * 0.4));

                    dynamicLayoutLongText.draw(canvas);

                    canvas.restore();
                }
                break;
            // Icon mode needs a loaded image; without one nothing is drawn for this data.
            case SHOW_TEXT_ICON:
                if (componentImage != null) {
                    if (isTopOrBottomPosition()) {

                        // In pills the image sits at the left edge of a pill centered on the
                        // watch's horizontal center, vertically centered on the slot, and the text
                        // fills the remaining width.
                        float left = WatchModel.get().getCenterX() - (pillComplicationBackground.getWidth() / 2);
                        canvas.save();
                        canvas.translate(left, getScaledSize(componentPosition.getY()) + WatchModel.get().getCenterY() - complicationImageDimension.centerY());
                        componentImage.draw(canvas);
                        canvas.restore();

                        // Text width is the pill width minus the image width and a scaled 10 px
                        // gap: a 200 px pill with a 40 px image at scale 1 leaves 150 px. The text
                        // starts a scaled 17 px past the image.
                        int width = (int) (pillComplicationBackground.getWidth() - (complicationImageDimension.width() + getScaledSize(10)));

                        setTextOnLayout(width, Layout.Alignment.ALIGN_NORMAL);
                        setTextSizeBasedOnWidth(dynamicLayoutLongText.getWidth());

                        float textHeight = dynamicLayoutLongText.getHeight();
                        canvas.save();
                        canvas.translate(left + complicationImageDimension.width() + getScaledSize(17), (float) (getScaledSize(componentPosition.getY()) + WatchModel.get().getCenterY() - textHeight + textHeight * 0.4));
                        dynamicLayoutLongText.draw(canvas);
                        canvas.restore();

                    } else {
                        // Circle slots stack the tinted image above the long text.
                        setColorOnDrawable(isInAmbientMode);
                        drawImageToTop(canvas, componentPosition, complicationBgDimension, complicationImageDimension);
                        showCenteredTextOnBottom(canvas, sbValue.toString(), componentPosition, textPaint);
                    }
                }
        }
    }

    /**
     * The only routine that loads an image lazily through getImage when onComplicationUpdate left
     * none; the short text must be present, because getText is called on it directly.
     */
    private void drawShortTextComplication(Canvas canvas, ComplicationData complicationData, boolean isInAmbientMode) {
        long timeNow = System.currentTimeMillis();

        ComplicationText textComplication = complicationData.getShortText();
        ComplicationText titleComplication = complicationData.getShortTitle();

        CharSequence text = textComplication.getText(context, timeNow);
        int textType = getTextType(text, complicationData, titleComplication);
        sbValue.setLength(0);
        sbValue.append(text.toString());

        switch (textType) {
            // Title mode draws the short text upper-cased in the title position and the title
            // beneath it.
            case SHOW_TEXT_TITLE:
                showCenteredTextTitle(canvas, sbValue.toString().toUpperCase(), componentPosition, textPaint);

                sbValue.setLength(0);
                sbValue.append(titleComplication.getText(context, timeNow).toString());
                showCenteredTextOnBottom2(canvas, sbValue.toString(), componentPosition, textPaint);
                break;
            // If the image still cannot be loaded, the text is drawn alone in its lower position.
            case SHOW_TEXT_ICON:
                if (componentImage == null) {
                    componentImage = getImage(complicationData);
                }

                if (componentImage != null) {
                    setColorOnDrawable(isInAmbientMode);
                    drawImageToTop(canvas, componentPosition, complicationBgDimension, complicationImageDimension);
                }

                showCenteredTextOnBottom2(canvas, sbValue.toString(), componentPosition, textPaint);

                break;
            case SHOW_TEXT:
                showCenteredText(canvas, sbValue.toString(), componentPosition, textPaint);
        }
    }

    /**
     * Loads the first image present, in the order icon, small image, large image; returns null
     * when the data has none.
     */
    private Drawable getImage(ComplicationData complicationData) {
        if (complicationData.getIcon() != null) {
            return complicationData.getIcon().loadDrawable(context);
        } else if (complicationData.getSmallImage() != null) {
            return complicationData.getSmallImage().loadDrawable(context);
        } else if (complicationData.getLargeImage() != null) {
            return complicationData.getLargeImage().loadDrawable(context);
        } else
            return null;
    }

    /**
     * The icon takes precedence over the title, so text with both an icon and a title is shown
     * with the icon. Empty text always gives SHOW_TEXT, whatever images or title the data holds.
     */
    private int getTextType(CharSequence text, ComplicationData complicationData, ComplicationText titleComplication) {
        if (!TextUtils.isEmpty(text) && (complicationData.getIcon() != null || complicationData.getSmallImage() != null)) {
            return SHOW_TEXT_ICON;
        } else if (!TextUtils.isEmpty(text) && titleComplication != null && !TextUtils.isEmpty(titleComplication.getText(context, System.currentTimeMillis()))) {
            return SHOW_TEXT_TITLE;
        } else {
            return SHOW_TEXT;
        }
    }

    /**
     * Only the icon is checked; value is the short text, so a title alone never decides the mode.
     */
    private int getRangeType(ComplicationData complicationData, String value) {
        if (complicationData.getIcon() != null)
            return SHOW_RANGE_VALUE_ICON;
        else if (!TextUtils.isEmpty(value))
            return SHOW_RANGE_TITLE_VALUE;
        else
            return SHOW_RANGE_VALUE;
    }

    /**
     * Top and bottom slots use the wide pill only for long text and the circle pill otherwise; all
     * other slots always use the circle pill. The ambient flag passed on is also true whenever the
     * full-ambient setting is on.
     */
    private void drawBackground(Canvas canvas, boolean isInAmbientMode) {
        boolean isTopOrBottomPos = isTopOrBottomPosition();

        if (isTopOrBottomPos) {
            if (complicationTypeId != ComplicationData.TYPE_LONG_TEXT) {
                ComplicationBgRender.get().drawCirclePillBackground(canvas, componentPosition, ConfigData.get().fullAmbient || isInAmbientMode, complicationPosition);
            } else {
                ComplicationBgRender.get().drawPillBackground(canvas, componentPosition, ConfigData.get().fullAmbient || isInAmbientMode, complicationPosition);
            }
        } else {
            ComplicationBgRender.get().drawCirclePillBackground(canvas, componentPosition, ConfigData.get().fullAmbient || isInAmbientMode, complicationPosition);
        }
    }

    private boolean isTopOrBottomPosition() {
        return ComplicationPosition.BOTTOM.equals(complicationPosition) || (ComplicationPosition.TOP.equals(complicationPosition));
    }

    /**
     * Receives data for any complication but acts only on the id equal to this slot's ordinal;
     * null or inactive data leaves the previous image and dimensions in place.
     */
    @Override
    public void onComplicationUpdate(int watchFaceComplicationId, ComplicationData data) {
        super.onComplicationUpdate(watchFaceComplicationId, data);
        if (watchFaceComplicationId != complicationPosition.ordinal()) {
            return;
        }

        long timeNow = System.currentTimeMillis();
        if (data != null && data.isActive(timeNow)) {

            if (complicationTypeId != data.getType()) {
                //update background image and its parameters
                boolean usePill = isTopOrBottomPosition() && data.getType() == ComplicationData.TYPE_LONG_TEXT;

                if (usePill) {
                    setPaddingAndDimensionF(complicationBgDimension, pillComplicationBackground, getPaddingFromBitmap(circleComplicationBackground, PADDING_IMAGE));
                } else {
                    setPaddingAndDimensionF(complicationBgDimension, circleComplicationBackground, getPaddingFromBitmap(circleComplicationBackground, PADDING_IMAGE));
                }
                complicationTypeId = data.getType();
            }

            boolean isPhotoImage = false;

            switch (data.getType()) {
                // Resets the shrink check, then loads the icon and, if present, the small image,
                // which replaces the icon and is cropped round; with neither, the image is
                // cleared.
                case ComplicationData.TYPE_LONG_TEXT:
                    hasTextSizeCalculated = false;
                    Icon smallImg = data.getSmallImage();
                    Icon icon = data.getIcon();
                    boolean isTopOrBottomPosition = isTopOrBottomPosition();
                    Bitmap bgImage = isTopOrBottomPosition ? pillComplicationBackground : circleComplicationBackground;

                    if (icon != null) {
                        componentImage = icon.loadDrawable(context);
                        // Pill slots use the larger icon fraction and circle slots the small one;
                        // the rect is computed from whichever background the slot uses.
                        updateComponentImageBounds(componentImage, complicationImageDimension, bgImage, isTopOrBottomPosition ? PADDING_ICON : PADDING_ICON_SMALL);
                    }

                    if (smallImg != null) {
                        componentImage = smallImg.loadDrawable(context);
                        updateComponentImageBounds(componentImage, complicationImageDimension, bgImage, isTopOrBottomPosition ? PADDING_IMAGE : PADDING_ICON_SMALL);

                        componentImage = createRoundImage(complicationImageDimension);
                    }

                    if (smallImg == null && icon == null) {
                        componentImage = null;
                    }
                    break;
                // Short-text and ranged data keep only the icon; data without one clears
                // componentImage through clearImageDrawable.
                case ComplicationData.TYPE_SHORT_TEXT:
                    icon = data.getIcon();
                    if (icon != null) {
                        componentImage = icon.loadDrawable(context);
                        updateComponentImageBounds(componentImage, complicationImageDimension, circleComplicationBackground, PADDING_ICON_SMALL);
                    }
                    clearImageDrawable(icon);
                    break;
                case ComplicationData.TYPE_RANGED_VALUE:
                    icon = data.getIcon();
                    if (icon != null) {
                        componentImage = icon.loadDrawable(context);
                        updateComponentImageBounds(componentImage, complicationImageDimension, circleComplicationBackground, PADDING_ICON_SMALL);
                    }
                    clearImageDrawable(icon);
                    break;
                // Icon data must carry an icon, because getIcon is dereferenced directly.
                case ComplicationData.TYPE_ICON:
                    componentImage = data.getIcon().loadDrawable(context);
                    updateComponentImageBounds(componentImage, complicationImageDimension, circleComplicationBackground, PADDING_ICON);
                    break;
                case ComplicationData.TYPE_SMALL_IMAGE:
                    // Photo-style small images fill a square inset by PADDING_IMAGE and are
                    // cropped to a circle; other styles are bounded like icons. The small image is
                    // dereferenced without a null check.
                    Icon image = data.getSmallImage();
                    isPhotoImage = data.getImageStyle() == ComplicationData.IMAGE_STYLE_PHOTO;

                    if (isPhotoImage) {
                        componentImage = image.loadDrawable(context);
                        setPaddingAndSquaredDimension(complicationImageDimension, circleComplicationBackground, getPaddingFromBitmap(circleComplicationBackground, PADDING_IMAGE));
                        componentImage = createRoundImage(complicationImageDimension);
                    } else {
                        componentImage = image.loadDrawable(context);
                        updateComponentImageBounds(componentImage, complicationImageDimension, circleComplicationBackground, PADDING_ICON);
                    }
                    break;
                default:
                    // Any other type drops the image.
                    clearImageDrawable(null);
            }
            // Recorded for each active update; false unless the data is a photo-style small image.
            this.photoImageStyle = isPhotoImage;
        }
    }

    /**
     * Clears componentImage only when the given icon is null; a non-null icon keeps the drawable
     * just loaded.
     */
    private void clearImageDrawable(Icon icon) {
        if (icon == null) {
            componentImage = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Bitmap drawables are replaced by a circle-cropped drawable sized to imageDimension. Vector
     * drawables have no bitmap, so they are only re-bounded with the PADDING_IMAGE inset, which
     * overwrites imageDimension. Any other drawable is returned unchanged, and callers assign the
     * result back to componentImage.
     */
    private Drawable createRoundImage(Rect imageDimension) {
        if (componentImage instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) componentImage).getBitmap();
            componentImage = BitmapUtil.getCircleBitmapDrawable(context.getResources(), bitmap, imageDimension.width(), imageDimension.height());
            componentImage.setBounds(imageDimension);
        } else if (componentImage instanceof VectorDrawable) {
            updateComponentImageBounds(componentImage, imageDimension, circleComplicationBackground, PADDING_IMAGE);
        }
        return componentImage;
    }

    /**
     * Returns the height of the text's tight glyph bounds, not of the font metrics, so the result
     * depends on the characters: text with descenders measures taller than digits alone.
     */
    private float getTextHeight(Paint paint, String text) {
        paint.getTextBounds(text, 0, text.length(), longTextHeightDimension);
        return longTextHeightDimension.height();
    }

    /**
     * Rebuilds the layout only when the text in sbValue differs from the last one laid out;
     * oldValue starts null, so the first call always builds. A new maxWidth or alignment with the
     * same text keeps the old layout.
     */
    private void setTextOnLayout(int maxWidth, Layout.Alignment alignment) {
        if (!sbValue.toString().equals(oldValue)) {
            oldValue = sbValue.toString();
            hasRecalculated = false;
        }

        if (!hasRecalculated) {
            Log.d(TAG, "setTextOnLayout: " + maxWidth + " alignment: " + alignment.toString());
            dynamicLayoutLongText = new CustomDynamicLayout(sbValue.toString(), textPaint, maxWidth, alignment, 0.7f, 1.0f, true);
            hasRecalculated = true;
        }
    }

    /**
     * Shrinks the text size once when the long text layout wraps to two lines.
     *
     * @param maxTextSizeWidth the available width, only logged
     */
    public void setTextSizeBasedOnWidth(int maxTextSizeWidth) {
        // Runs at most once per long-text update, because onComplicationUpdate resets the flag;
        // one line or three or more lines leave the size unchanged.
        if (!hasTextSizeCalculated) {
            Log.d(TAG, "setTextSizeBasedOnWidth() called with: maxTextSizeWidth = [" + maxTextSizeWidth + "]");
            if (dynamicLayoutLongText.getLineCount() == 2) {
                textPaint.setTextSize(getScaledSize(21));
            }
            hasTextSizeCalculated = true;
        }
    }

    /**
     * The text helpers center horizontally by subtracting half the text width from the scaled x
     * and differ only in baseline: y + 40 here, y - 10 for titles, y plus half the glyph height
     * plus 15 for the lower line, y plus half the glyph height for centered text, and y itself on
     * top. The offsets are added before scaling, except in showCenteredText.
     */
    private void showCenteredTextOnBottom(Canvas canvas, String textToDraw, Position position, TextPaint textPaint) {
        drawText(canvas, textPaint, textToDraw, getScaledSize(position.getX()) - getHalfTextLength(textPaint, textToDraw), getScaledSize(position.getY() + 40));
    }

    private void showCenteredTextTitle(Canvas canvas, String textToDraw, Position position, TextPaint textPaint) {
        drawText(canvas, textPaint, textToDraw, getScaledSize(position.getX()) - getHalfTextLength(textPaint, textToDraw), getScaledSize(position.getY() - 10));
    }

    private void showCenteredTextOnBottom2(Canvas canvas, String textToDraw, Position position, TextPaint textPaint) {
        float textHeight = getTextHeight(textPaint, textToDraw);
        drawText(canvas, textPaint, textToDraw, getScaledSize(position.getX()) - getHalfTextLength(textPaint, textToDraw), getScaledSize(position.getY() + textHeight / 2 + 15));
    }

    /**
     * Example: a glyph height of 20 puts the baseline 10 px below the scaled y, so the glyphs
     * straddle the slot's center line.
     */
    private void showCenteredText(Canvas canvas, String text, Position position, TextPaint textPaint) {
        float textHeight = getTextHeight(textPaint, text);
        drawText(canvas, textPaint, text, getScaledSize(position.getX()) - getHalfTextLength(textPaint, text), getScaledSize(position.getY()) + textHeight / 2);
    }

    private void showCenteredTextOnTop(Canvas canvas, String text, Position position, TextPaint textPaint) {
        drawText(canvas, textPaint, text, getScaledSize(position.getX()) - getHalfTextLength(textPaint, text), getScaledSize(position.getY()));
    }

    /**
     * Centers the image horizontally on the slot, a scaled 20 px higher than drawImageToCenter
     * would; a NullPointerException from drawing is caught and logged, so the rest of the frame
     * still draws.
     */
    private void drawImageToTop(Canvas canvas, Position position, RectF dimensionBg, Rect dimensionImage) {
        try {
            drawImage(canvas, getScaledSize(position.getX()) + WatchModel.get().getCenterX() - dimensionImage.centerX(), getScaledSize(position.getY()) + WatchModel.get().getCenterY() - dimensionBg.centerY() - getScaledSize(20), componentImage, dimensionImage);
        } catch (NullPointerException e) {
            Log.e(TAG, "drawImageToTop: ", e);
        }
    }

    private void drawImageToCenter(Canvas canvas, Position position, RectF bgDimension) {
        try {
            drawImage(canvas, getScaledSize(position.getX()) + WatchModel.get().getCenterX() - complicationImageDimension.centerX(), getScaledSize(position.getY()) + WatchModel.get().getCenterY() - bgDimension.centerY(), componentImage, complicationImageDimension);
        } catch (NullPointerException e) {
            Log.e(TAG, "drawImageToCenter: ", e);
        }
    }

    /**
     * Computes a padding from the background bitmap and fraction, squares the rect inside it and
     * applies it as the drawable's bounds; any exception, including one from a null drawable, is
     * logged, and the rest of the update still runs.
     */
    protected void updateComponentImageBounds(Drawable componentImage, Rect dimensionToFillIn, Bitmap bgImage, float imagePadding) {
        try {
            float padding = getPaddingFromBitmap(bgImage, imagePadding);
            setPaddingAndSquaredDimension(dimensionToFillIn, bgImage, padding);
            componentImage.setBounds(dimensionToFillIn);
        } catch (Exception e) {
            Log.e(TAG, "updateComponentImageBounds: ", e);
        }
    }

    /**
     * Example: range 0..200 with value 50 gives fraction 0.25 and a 90 degree sweep; a range whose
     * max does not exceed its min draws no sweep.
     */
    private void drawArc(Canvas canvas, float value, float startValue, float endValue) {
        float max = endValue - startValue;
        // progress of the value within the range, drawn clockwise from the top
        float fraction = max > 0 ? ((value - startValue) / max) : 0f;
        float sweepAngle = fraction * 360;
        canvas.save();
        // Moves the origin to the top-left of the circle background centered on the slot, so
        // complicationBgDimension, in that bitmap's coordinates, serves directly as the arc's
        // oval.
        canvas.translate(getScaledSize(componentPosition.getX()) + WatchModel.get().getCenterX() - circleComplicationBackground.getWidth() * .5f,
                getScaledSize(componentPosition.getY()) + WatchModel.get().getCenterY() - circleComplicationBackground.getHeight() * .5f);

        canvas.drawArc(complicationBgDimension, -90f, sweepAngle, false, circlePaint);

        canvas.restore();
    }
}
