/*
 * Draws the static decorations of the clock face: a line overlay, a dot overlay and, on the
 * non-premium path, a city marker and the current weather city name. initComponent builds the
 * paints and loads the positions and bitmaps. onColorChange later tints those paints from the
 * active preset colour, and the draw methods read them. initComponent must run before any draw or
 * colour call, because those methods dereference the paints, bitmaps and positions it sets.
 */
package watch.richface.androidwear.digitec.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.Log;

import watch.richface.androidwear.digitec.model.Position;
import watch.richface.androidwear.digitec.model.WatchModel;
import watch.richface.androidwear.digitec.ui.component.base.BaseComponent;
import watch.richface.androidwear.digitec.util.ColorUtil;
import watch.richface.androidwear.digitec.util.ImageUtil;
import watch.richface.androidwear.digitec.util.PositionUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.PresetColor;
import watch.richface.shared.settings.enums.WatchOption;

public class AdditionalImagesComponent extends BaseComponent {

    private static final String TAG = "AdditionalImagesC";

    private Bitmap lines, linesFree, dots, cityTriangle;
    private Paint mainPaint, additionalPaint, locationPaint;
    private Position linesPosition, linesFreePosition, locationNamePosition, cityTrianglePosition;

    public AdditionalImagesComponent(Context c) {
        super(c);
    }

    @Override
    public void initComponent(Position position) {
        Typeface robotoBoldTypeface = WatchModel.get().getSecondaryTypeface();

        mainPaint = new Paint();
        mainPaint.setAntiAlias(true);
        mainPaint.setDither(true);
        mainPaint.setFilterBitmap(true);

        // The copy keeps mainPaint's anti-alias, dither and filter flags, but it is a separate
        // object, so the dots can carry their own colour filter.
        additionalPaint = new Paint(mainPaint);

        locationPaint = new Paint();
        locationPaint.setAntiAlias(true);
        locationPaint.setTypeface(robotoBoldTypeface);
        locationPaint.setTextSize(getScaledSize(24F));

        linesPosition = PositionUtil.getInstance().getPosition("lines");
        linesFreePosition = PositionUtil.getInstance().getPosition("linesFree");
        locationNamePosition = PositionUtil.getInstance().getPosition("locationNamePosition");
        cityTrianglePosition = PositionUtil.getInstance().getPosition("cityTriangle");

        // The numbers are indexes into the "additional_images" set. Index 0 is the dot overlay
        // drawn on every frame.
        lines = ImageUtil.get().getBitmap("additional_images", 9);
        linesFree = ImageUtil.get().getBitmap("additional_images", 10);
        dots = ImageUtil.get().getBitmap("additional_images", 0);
        cityTriangle = ImageUtil.get().getBitmap("additional_images", 11);
    }

    /**
     * In ambient mode the overlay looks the same as in interactive mode when fullAmbient is set.
     * Otherwise nothing is drawn.
     */
    @Override
    public void drawAmbientMode(Canvas canvas, Object... params) {
        if (ConfigData.get().fullAmbient)
            drawInteractiveMode(canvas, params);
    }

    @Override
    public void drawInteractiveMode(Canvas canvas, Object... params) {
        // The line overlay and city marker appear only in the CLOCK view option. Premium users get
        // the lines bitmap alone; everyone else gets linesFree, the triangle and the city name.
        if (WatchOption.CLOCK.equals(ConfigData.get().viewOption)) {
            if (ConfigData.get().isPremium()) {
                drawBitmap(canvas, lines, linesPosition.getX(), linesPosition.getY(), mainPaint);
            } else {
                drawBitmap(canvas, linesFree, linesFreePosition.getX(), linesFreePosition.getY(), mainPaint);
                drawBitmap(canvas, cityTriangle, cityTrianglePosition.getX(), cityTrianglePosition.getY(), null);
                // The city comes straight from currentWeatherData on each frame, so the text
                // follows weather updates without a separate refresh.
                drawText(canvas,
                        locationPaint,
                        ConfigData.get().currentWeatherData.city,
                        getScaledSize(locationNamePosition.getX()),
                        getScaledSize(locationNamePosition.getY()));
            }
        }

        canvas.save();
        // The dots are drawn at the canvas origin with no position or scaling, so the bitmap is
        // expected to cover the whole face.
        canvas.drawBitmap(dots, 0, 0, additionalPaint);
        canvas.restore();
    }

    @Override
    public void onAmbientModeChange(boolean inAmbientMode) {
        super.onAmbientModeChange(inAmbientMode);
        // Re-tints the paints for the new mode, so ambient and interactive can use different
        // presets.
        onColorChange(inAmbientMode);
    }

    @Override
    public void onColorChange(boolean ambientMode) {
        super.onColorChange(ambientMode);

        // A failure while resolving or applying the preset is logged and swallowed. The paints
        // then keep their previous colours.
        try {
            PresetColor presetColor = getPresetColor(ambientMode);

            locationPaint.setColor(presetColor.getTextColor());
            mainPaint.setColorFilter(ColorUtil.getSimpleColorFilter(presetColor.getTextColor()));

            // Presets from ordinal 6 upward tint the dots with the text colour, and earlier ones
            // with the background colour. For example, ordinal 7 uses getTextColor and ordinal 2
            // uses getBgColor.
            if (presetColor.ordinal() >= 6)
                additionalPaint.setColorFilter(ColorUtil.getSimpleColorFilter(presetColor.getTextColor()));
            else
                additionalPaint.setColorFilter(ColorUtil.getSimpleColorFilter(presetColor.getBgColor()));
        } catch (Exception e) {
            Log.e(TAG, "onColorChange: ", e);
        }
    }
}
