/*
 * Draws the current weather as a condition icon and a temperature with its unit code at the fixed
 * "placeHolder_0" position, ignoring the position passed to initComponent. The weather data is
 * read from ConfigData on every frame, and the icon bitmap is looked up by the weather symbol each
 * time. The text uses the preset's second text color, while the icon is tinted through a color
 * filter on its own paint. initComponent creates that icon paint, so it must run before color
 * changes or drawing.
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
import watch.richface.androidwear.digitec.util.ImageUtil;
import watch.richface.androidwear.digitec.util.PositionUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.settings.enums.PresetColor;
import watch.richface.shared.settings.enums.WeatherUnit;
import watch.richface.shared.weather.model.CurrentWeatherData;

public class FreeWeatherComponent extends BaseComponent {

    //Position----
    private Position position;

    private Paint textPaint;
    private Paint iconPaint;

    private Bitmap componentIcon;

    private StringBuilder sbValue = new StringBuilder();


    public FreeWeatherComponent(final Context context, final ComplicationPosition pos) {
        super(context, pos);
        textPaint = new Paint();
    }

    @Override
    public void initComponent(Position pos) {

        final Typeface plexTypeface = WatchModel.get().getPrimaryTypeface();

        //Position----
        this.position = PositionUtil.getInstance().getPosition("placeHolder_0");

        this.textPaint.setTypeface(plexTypeface);
        this.textPaint.setColor(Color.WHITE);
        this.textPaint.setTextSize(getScaledSize(40));
        this.textPaint.setAntiAlias(true);

        // Copied from the text paint; afterwards only its color filter is set, to tint the icon.
        this.iconPaint = new Paint(this.textPaint);

        onColorChange(false);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... data) {
        if (ConfigData.get().fullAmbient) {
            drawInteractiveMode(canvas, data);
        } else {
            drawStepsData(canvas);
        }
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... data) {
        drawStepsData(canvas);
    }

    @Override
    public void onAmbientModeChange(boolean inAmbientMode) {
        super.onAmbientModeChange(inAmbientMode);

        switchAntialias(inAmbientMode, textPaint);

        onColorChange(inAmbientMode);
    }

    @Override
    public void onColorChange(boolean inAmbientMode) {
        super.onColorChange(inAmbientMode);

        final PresetColor presetColor = getPresetColor(inAmbientMode);

        textPaint.setColor(presetColor.getTextColor2());
        iconPaint.setColorFilter(ColorUtil.getSimpleColorFilter(presetColor.getTextColor()));
    }

    private void drawStepsData(Canvas canvas) {

        CurrentWeatherData currentWeatherData = ConfigData.get().currentWeatherData;
        // The configured unit is written onto the shared weather object before its temperature is
        // read, so the object itself is modified on every frame.
        currentWeatherData.unit = ConfigData.get().weatherUnit;

        componentIcon = ImageUtil.get().getBitmap("weather_images", currentWeatherData.symbol);
        // Subtracting half the bitmap's width and height centers the icon on a scaled point 30
        // units left of and 5 units above the position.
        drawBitmapNoScale(canvas, componentIcon, getScaledSize(position.getX() - 30) - (componentIcon.getWidth() * 0.5f), getScaledSize(position.getY() - 5) - (componentIcon.getHeight() * 0.5f), iconPaint);

        sbValue.setLength(0);
        sbValue.append(currentWeatherData.getCurrentTemp()).append(WeatherUnit.getUnitByName(ConfigData.get().weatherUnit).getShortCode());
        // Subtracting half the measured text length centers the temperature and unit code on a
        // scaled point 40 units right of the position and 7 units below it.
        drawText(canvas, textPaint, sbValue.toString(), getScaledSize(position.getX() + 40) - getHalfTextLength(textPaint, sbValue.toString()), getScaledSize(position.getY() + 7));
    }

}
