/*
 * Draws a fitness summary of duration, distance, calories and steps, each with an icon, a value
 * and a unit suffix, plus a centred title, for today, the week or the month as
 * ConfigData.viewOption selects. initComponent loads the four icons, the five layout positions and
 * the paints, then calls onColorChange so the text colours and icon tint follow the current preset
 * before the first frame. Each interactive draw reads ConfigData afresh and keeps the chosen
 * numbers in fields, while ambient mode draws nothing. Positions are unscaled offsets from the
 * watch centre, scaled through the BaseComponent helpers.
 */
package watch.richface.androidwear.digitec.ui.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import watch.richface.androidwear.digitec.model.Position;
import watch.richface.androidwear.digitec.model.WatchModel;
import watch.richface.androidwear.digitec.ui.component.base.BaseComponent;
import watch.richface.androidwear.digitec.util.ColorUtil;
import watch.richface.androidwear.digitec.util.ImageUtil;
import watch.richface.androidwear.digitec.util.PositionUtil;
import watch.richface.shared.fit.DistanceUtil;
import watch.richface.shared.fit.TotalDataSummary;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.DistanceUnit;
import watch.richface.shared.settings.enums.PresetColor;
import watch.richface.shared.time.TimeUtil;

public class TotalViewComponent extends BaseComponent {
    private Bitmap durationBitmap;
    private Bitmap distanceBitmap;
    private Bitmap caloriesBitmap;
    private Bitmap stepsBitmap;

    private Paint valuePaint;
    private Paint suffixValuePaint;
    private Paint imagePaint;
    private Paint titlePaint;

    private Position durationValuePosition;
    private Position distanceValuePosition;
    private Position caloriesValuePosition;
    private Position stepsValuePosition;
    private Position totalTitlePosition;

    /**
     * These hold the last values drawn and persist between frames, so when a week or month summary
     * is absent the numbers from the previous frame are shown again.
     */
    private float duration;
    private float distance;
    private float calories;
    private int steps;

    public TotalViewComponent(Context context) {
        super(context);
    }

    @Override
    public void initComponent(Position position) {
        // Indices 0 to 3 of the stats image set map, in order, to the duration, distance, calories
        // and steps icons drawn beside their values.
        durationBitmap = ImageUtil.get().getBitmap("stats_images", 0);
        distanceBitmap = ImageUtil.get().getBitmap("stats_images", 1);
        caloriesBitmap = ImageUtil.get().getBitmap("stats_images", 2);
        stepsBitmap = ImageUtil.get().getBitmap("stats_images", 3);


        durationValuePosition = PositionUtil.getInstance().getPosition("durationValue");
        distanceValuePosition = PositionUtil.getInstance().getPosition("distanceValue");
        caloriesValuePosition = PositionUtil.getInstance().getPosition("caloriesValue");
        stepsValuePosition = PositionUtil.getInstance().getPosition("stepsValue");
        totalTitlePosition = PositionUtil.getInstance().getPosition("totalTitle");


        // Value text is 30 units, suffix 24 and title 26, each multiplied by the model scale so
        // text keeps its size relative to the face; at scale 1.5 values are 45 px. The white set
        // here is replaced once onColorChange runs.
        valuePaint = new Paint();
        valuePaint.setAntiAlias(true);
        valuePaint.setTextSize(30f * WatchModel.get().getScale());
        valuePaint.setTypeface(WatchModel.get().getSecondaryTypeface());
        valuePaint.setColor(Color.WHITE);

        suffixValuePaint = new Paint();
        suffixValuePaint.setAntiAlias(true);
        suffixValuePaint.setTextSize(24f * WatchModel.get().getScale());
        suffixValuePaint.setTypeface(WatchModel.get().getSecondaryTypeface());
        suffixValuePaint.setColor(Color.WHITE);

        titlePaint = new Paint();
        titlePaint.setAntiAlias(true);
        titlePaint.setTextSize(26f * WatchModel.get().getScale());
        titlePaint.setTypeface(WatchModel.get().getSecondaryTypeface());
        titlePaint.setColor(Color.WHITE);

        // Plain paint; it only gains a colour filter in onColorChange, which tints the icons to
        // the preset text colour.
        imagePaint = new Paint();

        // Must run after the paints exist, since onColorChange writes into all four of them.
        onColorChange(false);

    }

    /**
     * Nothing is drawn in ambient mode, whatever ConfigData.fullAmbient holds.
     */
    @Override
    public void drawAmbientMode(Canvas canvas, Object... objects) {
    }

    @Override
    public void drawInteractiveMode(Canvas canvas, Object... objects) {
        // Today is the default title, and it also stays for any view option not handled below, in
        // which case the fields keep their last values.
        String title = "Today";
        // Compared as strings, so only a distance unit setting equal to the KM constant's toString
        // text selects kilometres; any other value, including null, selects miles.
        boolean isKm = DistanceUnit.KM.toString().equals(ConfigData.get().distanceUnit);
        switch (ConfigData.get().viewOption) {
            case TODAY_VIEW:
                duration = ConfigData.get().currentDuration;
                distance = isKm ? DistanceUtil.convertDistanceInKm(ConfigData.get().currentDistance)
                                : DistanceUtil.convertDistanceInMiles(ConfigData.get().currentDistance);
                calories = ConfigData.get().currentCalories;
                steps = ConfigData.get().currentSteps;
                break;
            case WEEK_VIEW:
                //week view
                if (ConfigData.get().fitnessDataSummary != null) {
                    // Both the summary holder and the week entry must be present; if either is
                    // null the fields keep the previous frame's numbers, but the title still
                    // changes to Week.
                    if (ConfigData.get().fitnessDataSummary.getWeekDataSummary() != null) {
                        TotalDataSummary weekSummary = ConfigData.get().fitnessDataSummary.getWeekDataSummary();
                        duration = weekSummary.getDuration();
                        distance = weekSummary.getDistance();
                        // The summary distance goes through the same converter as today's raw
                        // distance before display.
                        distance = isKm ? DistanceUtil.convertDistanceInKm(distance)
                                : DistanceUtil.convertDistanceInMiles(distance);
                        calories = weekSummary.getCalories();
                        steps = weekSummary.getSteps();
                    }
                }
                title = "Week";
                break;
            case MONTH_VIEW:
                // month view calculation
                if (ConfigData.get().fitnessDataSummary != null) {
                    // Same null guards and fallback as the week case, with the title set to Month.
                    if (ConfigData.get().fitnessDataSummary.getMonthDataSummary() != null) {
                        TotalDataSummary monthSummary = ConfigData.get().fitnessDataSummary.getMonthDataSummary();
                        duration = monthSummary.getDuration();
                        distance = monthSummary.getDistance();
                        distance = isKm ? DistanceUtil.convertDistanceInKm(distance)
                                : DistanceUtil.convertDistanceInMiles(distance);
                        calories = monthSummary.getCalories();
                        steps = monthSummary.getSteps();
                    }
                }
                title = "Month";
                break;
        }

        // The cast drops any fraction before formatting, so 90.9 is formatted as 90.
        String value = TimeUtil.formatTimeUnit((long)duration);
        setValues(canvas, durationValuePosition, value);
        // The suffix position uses the value's measured width, so the unit follows the number
        // however long it is.
        setSuffixValue(canvas, valuePaint.measureText(value), durationValuePosition, " hours");

        // String.valueOf on a float always prints a decimal part, so 3.5 shows as 3.5 and 3 as
        // 3.0.
        value = String.valueOf(distance);
        setValues(canvas, distanceValuePosition, value);
        setSuffixValue(canvas, valuePaint.measureText(value), distanceValuePosition, isKm ? " km" : " miles");

        // Rounded to a whole number, so 249.6 shows as 250.
        value = String.format("%.0f", calories);
        setValues(canvas, caloriesValuePosition, value);
        setSuffixValue(canvas, valuePaint.measureText(value), caloriesValuePosition, " calories");

        value = String.valueOf(steps);
        setValues(canvas, stepsValuePosition, value);
        setSuffixValue(canvas, valuePaint.measureText(value), stepsValuePosition, " steps");

        // Icons are drawn after the text with the tinted paint; each icon's top-left corner sits
        // at its value position, scaled from the centre.
        drawBitmap(canvas, durationBitmap, durationValuePosition.getX(), durationValuePosition.getY(), imagePaint);
        drawBitmap(canvas, distanceBitmap, distanceValuePosition.getX(), distanceValuePosition.getY(), imagePaint);
        drawBitmap(canvas, caloriesBitmap, caloriesValuePosition.getX(), caloriesValuePosition.getY(), imagePaint);
        drawBitmap(canvas, stepsBitmap, stepsValuePosition.getX(), stepsValuePosition.getY(), imagePaint);

        // The title is centred horizontally by shifting left half its measured width, with its
        // baseline 30 units below totalTitlePosition's y, scaled.
        canvas.save();
        canvas.translate(0 - getHalfTextLength(titlePaint, title), getScaledSize(totalTitlePosition.getY() + 30));
        canvas.drawText(title, WatchModel.get().getCenterX(), WatchModel.get().getCenterY(), titlePaint);
        canvas.restore();
    }


    @Override
    public void onColorChange(boolean ambientMode) {
        super.onColorChange(ambientMode);
        PresetColor presetColor = getPresetColor(ambientMode);

        valuePaint.setColor(presetColor.getTextColor());
        suffixValuePaint.setColor(presetColor.getTextColor());
        titlePaint.setColor(presetColor.getTextColor());
        imagePaint.setColorFilter(ColorUtil.getSimpleColorFilter(presetColor.getTextColor()));

    }

    /**
     * Places the suffix 10 scaled units right of where the value ends, on the same baseline. The
     * value starts at centreX minus (x + 150 + 10) scaled and ends that plus its width, and the
     * suffix starts at centreX minus (x + 150) scaled plus the same width; with scale 1, x 0 and
     * width 40 the value spans centreX-160 to centreX-120 and the suffix starts at centreX-110.
     */
    private void setSuffixValue(Canvas canvas, float beforeValueTextLength, Position position, String suffixValue) {
        canvas.save();
        canvas.translate(0 - getScaledSize(position.getX() + 150) + beforeValueTextLength, getScaledSize(position.getY() + 50));
        canvas.drawText(suffixValue, WatchModel.get().getCenterX(), WatchModel.get().getCenterY(), suffixValuePaint);
        canvas.restore();
    }

    /**
     * The value's left edge sits (x + 160) scaled units left of the centre and its baseline (y +
     * 50) scaled units below it.
     */
    private void setValues(Canvas canvas, Position position, String value) {
        canvas.save();
        canvas.translate(0 - getScaledSize(position.getX() + 160), getScaledSize(position.getY() + 50));
        canvas.drawText(value, WatchModel.get().getCenterX(), WatchModel.get().getCenterY(), valuePaint);
        canvas.restore();
    }
}
