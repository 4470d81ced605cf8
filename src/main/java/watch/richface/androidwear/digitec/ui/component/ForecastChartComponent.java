/*
 * Draws a five-slot weather forecast chart. Slot 0 holds the current conditions and slots 1 to 4
 * come from the first four day forecasts in ConfigData. reloadData fills the temperature, icon and
 * weekday arrays from the shared weather data. Each interactive draw then recomputes y positions
 * from those temperatures against fixed x positions, plots the high line with icons, weekday
 * labels and values, and plots the low line with its values beneath. With too little forecast data
 * it draws a "No forecast" label instead, and ambient mode draws nothing; initComponent must run
 * first because it creates the paints, the x positions and mHeight that later steps read.
 */
package watch.richface.androidwear.digitec.ui.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

import watch.richface.androidwear.digitec.model.Position;
import watch.richface.androidwear.digitec.model.WatchModel;
import watch.richface.androidwear.digitec.ui.component.base.BaseComponent;
import watch.richface.androidwear.digitec.util.ColorUtil;
import watch.richface.androidwear.digitec.util.ImageUtil;
import watch.richface.androidwear.digitec.util.PositionUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.PresetColor;
import watch.richface.shared.settings.enums.WeatherUnit;
import watch.richface.shared.time.TimeUtil;
import watch.richface.shared.weather.model.CurrentWeatherData;
import watch.richface.shared.weather.model.DayForecast;

public class ForecastChartComponent extends BaseComponent {

    /**
     * Number of chart slots: index 0 is the current reading and 1 to 4 are forecast days, so
     * reloadData needs at least four day forecasts.
     */
    private static final int LENGTH = 5;

    /**
     * Pixel x of each slot, filled once by setHeightAndXAxis; the two y arrays below are rebuilt
     * on every draw.
     */
    private final float[]   mXAxis         = new float[LENGTH];
    private final float[]   mYAxisDay      = new float[LENGTH];
    private final float[]   mYAxisNight    = new float[LENGTH];
    private final int[]     mTempHighTemps   = new int[LENGTH];
    private final int[]     mTempLowerTemps  = new int[LENGTH];
    private final String[]  mWeekNames     = new String[LENGTH];
    private final Bitmap[]  mWeatherIcons = new Bitmap[LENGTH];

    private int mColorHighTemp;
    private int mColorLowerTemp;

    private float mHeight;
    private float mTextSize;
    private float mDensity;
    private float mRadius;
    private float mRadiusToday;

    private Paint mLinePaint;
    private Paint mPointPaint;
    private Paint mTextPaint;

    /**
     * These layout values are in unscaled units and are multiplied by mDensity before use.
     */
    private final float componentHeight  = 300;
    private final float lengthBetweenPoints = 60;
    private final float paddingGraphLeft   = 115;
    private final float paddingBetweenTextAndGraph = 280;
    private final float paddinTopFromGraph = 50;

    private Position noForecastPosition;
    private Position cityPosition;
    private Paint noForecastPaint;
    private Paint titlePaint;
    private Paint cityPaint;


    private StringBuilder sbValue = new StringBuilder();

    public ForecastChartComponent(Context context) {
        super(context);
    }

    @Override
    public void initComponent(Position position) {
        // Positions are looked up by key; cityPosition places the city name and noForecastPosition
        // supplies the vertical offset of the fallback label.
        noForecastPosition = PositionUtil.getInstance().getPosition("noForecast");
        cityPosition = PositionUtil.getInstance().getPosition("city");

        mDensity = WatchModel.get().getScale();
        mRadius = 4.0f * mDensity;
        mRadiusToday = 5.0f * mDensity;
        mTextSize = 24.0f * mDensity;

        mLinePaint = new Paint();
        mLinePaint.setAntiAlias(true);
        mLinePaint.setStrokeWidth(2.0f * mDensity);
        mLinePaint.setStyle(Paint.Style.STROKE);

        cityPaint = new Paint();
        cityPaint.setAntiAlias(true);
        cityPaint.setColor(Color.WHITE);

        mPointPaint = new Paint();
        mPointPaint.setAntiAlias(true);

        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(mTextSize);


        noForecastPaint = new Paint();
        noForecastPaint.setAntiAlias(true);
        noForecastPaint.setTypeface(WatchModel.get().getSecondaryTypeface());
        noForecastPaint.setColor(Color.WHITE);
        noForecastPaint.setFakeBoldText(true);

        titlePaint = new Paint();
        titlePaint.setAntiAlias(true);
        titlePaint.setTextSize(getScaledSize(22f));
        titlePaint.setTypeface(WatchModel.get().getPrimaryTypeface());

        // sets the colors of temperature line
        mColorHighTemp = Color.parseColor("#F44336");
        mColorLowerTemp = Color.parseColor("#42A5F5");

        // Every paint is created before this point because reloadData ends in onColorChange, which
        // sets colours on noForecastPaint, mTextPaint, titlePaint and cityPaint.
        setTextSize();

        reloadData();
        // mHeight is only set here, after reloadData, but it is first read by computeYAxisValues
        // at draw time, so the order holds as long as drawing follows initComponent.
        setHeightAndXAxis();
    }

    /**
     * Draws the chart.
     *
     * @param canvas
     *            {@link Canvas} to draw on.
     */
    private void onDraw(Canvas canvas) {

        // Y values are recomputed on each frame rather than in reloadData, so they always match
        // the current temperature arrays.
        computeYAxisValues();

        // draws chart for day temperatures
        drawChart(canvas, mColorHighTemp, mTempHighTemps, mYAxisDay, 0);
        // draws chart for night temperatures
        drawChart(canvas, mColorLowerTemp, mTempLowerTemps, mYAxisNight, 1);
    }

    /**
     * Computes the y-axis coordinates for each point on the chart.
     */
    private void computeYAxisValues() {
        // The range spans both lines so the two charts share one scale; e.g. highs 20, 22, 24, 21,
        // 19 and lows 20, 12, 14, 11, 10 give min 10 and max 24.
        int min = mTempHighTemps[0];
        int max = min;
        for (int el : mTempHighTemps) {
            if (el < min) {
                min = el;
            }

            if (el > max) {
                max = el;
            }
        }

        // gets min and max of min temperatures (the bottom temperature line)
        int minOfMin = mTempLowerTemps[0];
        int maxOfMin = minOfMin;
        for (int el : mTempLowerTemps) {
            if (el < minOfMin) {
                minOfMin = el;
            }
            if (el > maxOfMin) {
                maxOfMin = el;
            }
        }

        min = Math.min(minOfMin, min);
        max = Math.max(maxOfMin, max);

        float delta = max - min;
        float height = mDensity * lengthBetweenPoints;
        float paddingTop = mDensity * paddinTopFromGraph;

        // if all temperatures are equal
        if (delta == 0) {
            for (int i = 0; i < LENGTH; i++) {
                float value = (height / 2) + paddingTop;
                mYAxisDay[i] = value;
                mYAxisNight[i] = value;
            }
        } else {
            // Continuing the example at density 1, a delta of 14 over 60 px gives about 4.29 px
            // per degree. A high of 24 lands at 300 − 60 − 50 = 190 and a high of 10 at 300 − 0 −
            // 50 = 250, so warmer points get smaller y and sit higher on screen.
            float pxByDegree = height / delta;
            for (int i = 0; i < LENGTH; i++) {
                mYAxisDay[i] = mHeight - ((mTempHighTemps[i] - min) * pxByDegree) - paddingTop;
                // The night line uses the same scale but subtracts getScaledSize(15f) instead of
                // paddingTop.
                mYAxisNight[i] = mHeight - ((mTempLowerTemps[i] - min) * pxByDegree) - getScaledSize(15f);
            }
        }
    }

    /**
     * Draws a temperature chart into the given canvas.
     *
     * @param canvas
     *            Canvas to draw on.
     * @param color
     *            Chart color.
     * @param temps
     *            Data for drawing the chart.
     * @param yAxis
     *            Data for positioning the chart vertically.
     * @param type
     *            Chart type. 0 = temperature up, any other number = temperature
     *            down.
     */
    private void drawChart(Canvas canvas, int color, int temps[], float yAxis[], int type) {
        // For the low line (type other than 0) slot 0 is skipped entirely: it gets no segment to
        // slot 1, no point and no value, while the day line draws all five slots. Slot 1 always
        // gets the larger mRadiusToday point.
        mLinePaint.setColor(color);
        mPointPaint.setColor(color);

        for (int i = 0; i < LENGTH; i++) {
            // line to next point
            if (i < (LENGTH - 1)) {
                // the first segment of the day chart
                if ((i == 0 && type == 0)) {
                    // a drop-dash line
                    mLinePaint.setAlpha(255);
                    // The dash effect stays on the shared mLinePaint, which is why the solid
                    // branch resets it to null before each later segment.
                    mLinePaint.setPathEffect(new DashPathEffect(new float[] {
                            5 * mDensity,
                            5 * mDensity }, 0));

                    Path path = new Path();
                    path.moveTo(mXAxis[i], yAxis[i]);
                    path.lineTo(mXAxis[i + 1], yAxis[i + 1]);
                    canvas.drawPath(path, mLinePaint);
                } else {
                    // For the low line this is also where the segment from slot 0 is dropped,
                    // since i is 0 and type is not 0.
                    if ((i != 0)) {
                        // a normal line
                        mLinePaint.setAlpha(255);
                            mLinePaint.setPathEffect(null);
                        canvas.drawLine(mXAxis[i], yAxis[i], mXAxis[i + 1], yAxis[i + 1], mLinePaint);
                    }
                }
            }

            // point
            if (i != 1) {
                if ((i == 0 && type == 0)) {
                    mPointPaint.setAlpha(255);
                    canvas.drawCircle(mXAxis[i], yAxis[i], mRadius, mPointPaint);
                } else {
                    if ((i != 0)) {
                        mPointPaint.setAlpha(255);
                        canvas.drawCircle(mXAxis[i], yAxis[i], mRadius, mPointPaint);
                    }
                }
            } else {
                // larger point for the second position
                mPointPaint.setAlpha(255);
                canvas.drawCircle(mXAxis[i], yAxis[i], mRadiusToday, mPointPaint);
            }

            if ((i == 0 && type == 0)) {
                mTextPaint.setAlpha(255);
                drawText(canvas, mTextPaint, i, temps, yAxis, type);
            } else {
                if ((i != 0)) {
                    mTextPaint.setAlpha(255);
                    drawText(canvas, mTextPaint, i, temps, yAxis, type);
                }
            }
        }
    }

    /**
     * Draws the labels for slot i. Type 0 draws the weather icon above the point, then the weekday
     * ("NOW" for slot 0) and the high value at fixed rows 280 and 312 times mDensity. Type 1 draws
     * only the low value at row 342, and any other type draws nothing.
     */
    private void drawText(Canvas canvas, Paint textPaint, int i, int temps[], float yAxis[], int type) {
        switch (type) {
            case 0: {
                Bitmap bitmap = mWeatherIcons[i];
                if (bitmap != null) {
                    // The icon is drawn with textPaint, so the colour filter that onColorChange
                    // sets on mTextPaint applies to it too; it starts 20 * mDensity left of the
                    // point and 40 * mDensity plus the point radius above it.
                    canvas.drawBitmap(bitmap, mXAxis[i] - 20 * mDensity, yAxis[i] - mRadius - 40 * mDensity, textPaint);
                }

                // week day
                if (i == 0) {
                    canvas.drawText("NOW", mXAxis[i] - getHalfTextLength(textPaint, "NOW"), 280 * mDensity, textPaint);
                } else {
                    canvas.drawText(mWeekNames[i] + "", mXAxis[i] - getHalfTextLength(textPaint, mWeekNames[i] + ""), 280 * mDensity,
                            textPaint);
                }
                // temp day
                canvas.drawText(temps[i] + "°", mXAxis[i] - getHalfTextLength(textPaint, temps[i] + "°"), 312 * mDensity, textPaint);
                break;
            }
            case 1: {
                // temp night
                canvas.drawText(temps[i] + "°", mXAxis[i] - getHalfTextLength(textPaint, temps[i] + "°"), 342 * mDensity, textPaint);
                break;
            }
        }
    }

    /**
     * Initializes the chart height and the x-axis coordinates.
     */
    private void setHeightAndXAxis() {
        // At density 1 the chart is 300 px tall and the slots sit at x = 115, 175, 235, 295 and
        // 355.
        mHeight = componentHeight * mDensity;
        float length = lengthBetweenPoints * mDensity;

        float x = paddingGraphLeft * mDensity;
        for (int i = 0; i < mTempHighTemps.length; i++) {
            mXAxis[i] = x;
            x += length;
        }
    }

    private void setTextSize() {
        noForecastPaint.setTextSize(getScaledSize(26f));
        cityPaint.setTextSize(getScaledSize(22f));
    }

    /**
     * Get temperature value
     *
     * @param unit   : unit that is used to display temperature
     * @param temp   : value of temperature in Celsius
     * @return the rounded temperature in the given unit
     */
    private static int getRoundTemp(String unit, double temp) {
        BigDecimal value;

        // Any unit string other than the CELSIUS name, null included, takes the Fahrenheit branch;
        // e.g. 20.0 becomes 1.8 * 20 + 32 = 68, and 21.5 Celsius rounds to 22.
        if (WeatherUnit.CELSIUS.name().equals(unit)) { // Celsius
            value = new BigDecimal(temp);
        } else { // Fahrenheit
            value = new BigDecimal(1.8 * temp + 32);
        }

        // HALF_UP rounds halves away from zero, so −2.5 becomes −3.
        return value.setScale(0, RoundingMode.HALF_UP).intValue();
    }

    @Override
    public void onUpdate() {
        super.onUpdate();
        reloadData();
    }

    /**
     * Refreshes the arrays from ConfigData. When the data fails isWeatherDataExists the arrays
     * keep their previous values, and onColorChange runs in both cases.
     */
    public void reloadData() {
        CurrentWeatherData currentWeatherData = ConfigData.get().currentWeatherData;

        if (isWeatherDataExists(currentWeatherData)) {
            // The configured unit is stored on the weather object before getCurrentTemp is read.
            // intValue then drops the fraction of the current temperature, while the forecast
            // values are rounded by getRoundTemp.
            currentWeatherData.unit = ConfigData.get().weatherUnit;
            mTempHighTemps[0] = Float.valueOf(currentWeatherData.getCurrentTemp()).intValue();
            // Slot 0 of the lower line is never drawn; it takes the current temperature so that
            // it does not stretch the shared min/max.
            mTempLowerTemps[0] = mTempHighTemps[0];
            mWeatherIcons[0] = ImageUtil.get().getBitmap("weather_images", currentWeatherData.symbol);
            mWeekNames[0] = TimeUtil.getWeekName(System.currentTimeMillis(), WatchModel.get().getCalendar());
            for (int i = 1; i < LENGTH; i++) {
                // get(i - 1) reads forecasts 0 to 3, which isWeatherDataExists guarantees by
                // requiring more than three entries.
                DayForecast tempForecast = currentWeatherData.dayForecasts.get(i - 1);

                mTempHighTemps[i] = getRoundTemp(ConfigData.get().weatherUnit, tempForecast.max);
                mTempLowerTemps[i] = getRoundTemp(ConfigData.get().weatherUnit, tempForecast.min);
                mWeatherIcons[i] = ImageUtil.get().getBitmap("weather_images", tempForecast.symbolIcon);
                mWeekNames[i] = TimeUtil.getWeekName(tempForecast.timestamp, WatchModel.get().getCalendar());
            }
        }

        onColorChange(false);
    }

    private boolean isWeatherDataExists(CurrentWeatherData currentWeatherData) {
        // size() > LENGTH − 2 means at least four forecasts. The isEmpty check is already covered
        // by it, and a null dayForecasts list would throw here.
        return currentWeatherData != null && !currentWeatherData.dayForecasts.isEmpty() && currentWeatherData.dayForecasts.size() > (LENGTH - 2);
    }

    @Override
    public void drawInteractiveMode(Canvas canvas, Object... args) {
        CurrentWeatherData currentWeatherData = ConfigData.get().currentWeatherData;

        if (isWeatherDataExists(currentWeatherData)) {
            if (!TextUtils.isEmpty(ConfigData.get().currentWeatherData.city)) {
                sbValue.setLength(0);
                sbValue.append(ConfigData.get().currentWeatherData.city.trim());
                // The trimmed city name is drawn 10 px above cityPosition. sbValue is a single
                // builder that is cleared with setLength(0) before each use.
                drawTextInCenterHorizontal(canvas, cityPaint, sbValue.toString(), cityPosition.getX(), cityPosition.getY() - 10);
            }

            onDraw(canvas);
        } else {
            sbValue.setLength(0);
            sbValue.append("No forecast");

            // save and restore keep the translate from shifting later drawing. The label is drawn
            // at the watch centre, moved left by getHalfTextLength and down by the scaled
            // noForecastPosition y.
            canvas.save();
            canvas.translate(0 - getHalfTextLength(noForecastPaint, sbValue.toString()), getScaledSize(noForecastPosition.getY()));
            canvas.drawText(sbValue.toString(), WatchModel.get().getCenterX(), WatchModel.get().getCenterY(), noForecastPaint);
            canvas.restore();
        }
    }

    /**
     * Nothing is drawn for this component in ambient mode.
     */
    @Override
    protected void drawAmbientMode(Canvas canvas, Object... args) {

    }

    @Override
    public void onColorChange(boolean ambientMode) {
        super.onColorChange(ambientMode);

        // getPresetColor(false) ignores ambientMode, so these colours are the same in both modes.
        // mTextPaint gets a colour filter instead of a colour, which tints both its text and the
        // weather icons drawn with it.
        PresetColor presetColor = getPresetColor(false);
        noForecastPaint.setColor(presetColor.getTextColor());
        mTextPaint.setColorFilter(ColorUtil.getSimpleColorFilter(presetColor.getTextColor()));
        titlePaint.setColor(presetColor.getTextColor());
        cityPaint.setColor(presetColor.getTextColor());
    }
}
