/*
 * Draws the current weather as an icon chosen by the weather symbol, with the temperature and unit
 * centred below it. Weather data and the unit setting come from the shared settings on every draw.
 * In ambient mode it draws nothing unless full ambient is enabled. Colour changes set the text
 * colour directly and tint the icon through a colour filter on basePaint.
 */
package watch.richface.androidwear.digitec.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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

/**
 * Class wrapper for display weather component.
 */

public class WeatherComponent extends BaseComponent {
    private Paint textPaint;
    private Paint basePaint;
    private Position weatherPosition;

    private StringBuilder sbValue = new StringBuilder();

    public WeatherComponent(Context context, ComplicationPosition complicationPosition) {
        super(context, complicationPosition);
        // Both paints are created here so onColorChange has objects to set.
        textPaint = new Paint();
        basePaint = new Paint();
    }

    @Override
    public void initComponent(Position position) {
        Typeface typeface = WatchModel.get().getPrimaryTypeface();
        weatherPosition = PositionUtil.getInstance().getPosition("weather");
        textPaint.setTypeface(typeface);
        textPaint.setTextSize(getScaledSize(14));
        textPaint.setAntiAlias(true);

        // Replaces the constructor's paint, so the settings below apply to a new object.
        basePaint = new Paint();
        basePaint.setAntiAlias(true);
        basePaint.setDither(true);
        basePaint.setFilterBitmap(true);

        // Starts with the interactive preset colours.
        onColorChange(false);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... objects) {
        if (ConfigData.get().fullAmbient) {
            drawInteractiveMode(canvas, objects);
        }
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... objects) {
        drawWeatherData(canvas);
    }

    @Override
    public void onAmbientModeChange(boolean ambientMode) {
        super.onAmbientModeChange(ambientMode);
        // Only the text paint switches anti-aliasing; the icon paint keeps its settings.
        switchAntialias(ambientMode, textPaint);
        onColorChange(ambientMode);
    }

    @Override
    public void onColorChange(boolean ambient) {
        super.onColorChange(ambient);
        PresetColor presetColor = getPresetColor(ambient);
        textPaint.setColor(presetColor.getTextColor());
        basePaint.setColorFilter(ColorUtil.getSimpleColorFilter(presetColor.getTextColor()));
    }

    private void drawWeatherData(Canvas canvas) {
        CurrentWeatherData currentWeatherData = ConfigData.get().currentWeatherData;
        // Copies the current unit setting into the shared weather object before the temperature is
        // read, so a unit change shows on the next frame.
        currentWeatherData.unit = ConfigData.get().weatherUnit;

        Bitmap weatherBitmap = ImageUtil.get().getBitmap("weather_images", currentWeatherData.symbol);
        // The icon is centred on the position's x by subtracting half its unscaled width, with its
        // top at the position's y.
        drawBitmapNoScale(canvas, weatherBitmap, getScaledSize(weatherPosition.getX()) - (weatherBitmap.getWidth() * 0.5f), getScaledSize(weatherPosition.getY()), basePaint);

        sbValue.setLength(0);
        // The unit suffix is looked up by the stored unit name and appended after the temperature.
        sbValue.append(currentWeatherData.getCurrentTemp()).append(WeatherUnit.getUnitByName(ConfigData.get().weatherUnit).getShortCode());
        // The text is centred horizontally and placed 60 units below the icon's top edge.
        drawTextInCenterHorizontal(canvas, textPaint, sbValue.toString(), weatherPosition.getX(), weatherPosition.getY() + 60);
    }
}
