/*
 * Draws the digital time: an hour:minute string, a smaller seconds string after it in interactive
 * mode, an AM/PM bitmap in 12-hour mode, and a stopwatch icon for premium users. Layout comes from
 * named positions loaded through PositionUtil, with premium and free variants chosen on every
 * frame by ConfigData.isPremium(). One paint and one string builder are resized and refilled
 * several times within a draw, so the order of steps in drawHourAndMinutesAndSeconds matters.
 * Colors follow the preset, except in plain ambient where the time and AM/PM are white.
 */
package watch.richface.androidwear.digitec.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import java.util.Calendar;

import watch.richface.androidwear.digitec.model.Position;
import watch.richface.androidwear.digitec.model.WatchModel;
import watch.richface.androidwear.digitec.ui.component.base.BaseComponent;
import watch.richface.androidwear.digitec.util.ColorUtil;
import watch.richface.androidwear.digitec.util.ImageUtil;
import watch.richface.androidwear.digitec.util.PositionUtil;
import watch.richface.shared.date.DateUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.settings.enums.PresetColor;
import watch.richface.shared.time.TimeUtil;

public class HourDigitalComponent extends BaseComponent {

    private static final String TAG = "HourDigitalComponent";

    private Position positionDigitalHour;
    private Position positionDigitalHourFree;
    private Position positionDigitalFormat;
    private Position positionDigitalFormatFree;
    private Position hourStopwatchSwitch;

    private Bitmap stopwatchIcon;
    private Bitmap amPmBitmap;

    private Paint iconPaint;
    private Paint amPmPaint;
    private Paint hourMinutePaint;

    /**
     * Unscaled text size, reassigned during each draw to 56 or 66 for hours and then 30 or 35 for
     * seconds, so between calls it holds whichever size was set last.
     */
    private int hourTextSize = 56;
    /**
     * Holds first the hour:minute string and then the seconds string within one draw.
     */
    private StringBuilder hourSbValue = new StringBuilder();

    public HourDigitalComponent(Context context, ComplicationPosition complicationPosition) {
        super(context, complicationPosition);
        // Built in the constructor; initComponent sets its flags and onColorChange its tint.
        iconPaint = new Paint();
    }

    @Override
    public void initComponent(Position position) {

        Typeface secondaryTypeface = WatchModel.get().getSecondaryTypeface();
        positionDigitalHour = PositionUtil.getInstance().getPosition("hourDigitalHour");
        positionDigitalFormat = PositionUtil.getInstance().getPosition("hourDigitalFormat");
        positionDigitalHourFree = PositionUtil.getInstance().getPosition("hourDigitalHourFree");
        positionDigitalFormatFree = PositionUtil.getInstance().getPosition("hourDigitalFormatFree");
        hourStopwatchSwitch = PositionUtil.getInstance().getPosition("hourStopwatchSwitch");

        stopwatchIcon = ImageUtil.get()
                .getBitmap(
                        "placeholder_images", 26);

        amPmBitmap = ImageUtil.get()
                .getBitmap(
                        "additional_images", 7);

        hourMinutePaint = new Paint();
        hourMinutePaint.setTypeface(secondaryTypeface);
        hourMinutePaint.setAntiAlias(true);
        hourMinutePaint.setColor(Color.WHITE);
        // Starting size only; drawHourAndMinutesAndSeconds overwrites it on every frame.
        hourMinutePaint.setTextSize(hourTextSize * WatchModel.get().getScale());

        iconPaint.setAntiAlias(true);
        iconPaint.setFlags(Paint.FILTER_BITMAP_FLAG);
        iconPaint.setAntiAlias(true);
        iconPaint.setFilterBitmap(true);

        // Copies hourMinutePaint's typeface, color and antialiasing, then gets its own size; it
        // draws a bitmap, so the color filter from onColorChange is what tints it.
        amPmPaint = new Paint(hourMinutePaint);
        amPmPaint.setTextSize(22 * WatchModel.get().getScale());

        onColorChange(false);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... objects) {
        drawHourAndMinutesAndSeconds(canvas, true);
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... objects) {
        drawHourAndMinutesAndSeconds(canvas, false);
    }

    @Override
    public void onAmbientModeChange(boolean isInAmbient) {
        super.onAmbientModeChange(isInAmbient);
        switchAntialias(isInAmbient, hourMinutePaint);
        onColorChange(isInAmbient);
    }

    @Override
    public void onColorChange(boolean isInAmbient) {
        super.onColorChange(isInAmbient);

        PresetColor presetColor = this.getPresetColor(isInAmbient);

        // Interactive mode and full ambient use the preset text color; plain ambient forces white
        // for the time and AM/PM, while the stopwatch icon keeps the preset tint in every mode.
        if (!isInAmbient || ConfigData.get().fullAmbient) {
            hourMinutePaint.setColor(presetColor.getTextColor());
            amPmPaint.setColorFilter(
                    ColorUtil.getSimpleColorFilter(presetColor.getTextColor()));
        } else {
            hourMinutePaint.setColor(Color.WHITE);
            amPmPaint.setColorFilter(ColorUtil.getSimpleColorFilter(Color.WHITE));
        }

        iconPaint.setColorFilter(
                ColorUtil.getSimpleColorFilter(presetColor.getTextColor()));
    }

    private void drawHourAndMinutesAndSeconds(Canvas canvas, boolean isInAmbient) {

        // DateUtil adjusts the hour for 12- or 24-hour display using use24hFormat.
        int hour = DateUtil.getHoursForDigital(WatchModel.get().getCalendar(), ConfigData.get().use24hFormat);
        int minutes = DateUtil.getMinutes(WatchModel.get().getCalendar());
        int seconds = DateUtil.getSeconds(WatchModel.get().getCalendar());

        // The stopwatch icon needs premium and is drawn in interactive mode or full ambient, never
        // in plain ambient.
        if (ConfigData.get().isPremium() && (!isInAmbient || ConfigData.get().fullAmbient)) {
            this.drawBitmap(
                    canvas,
                    stopwatchIcon,
                    hourStopwatchSwitch.getX(),
                    hourStopwatchSwitch.getY(),
                    iconPaint);
        }

        // Hours use 56 for premium and 66 for free before scaling, e.g. a scale of 1.5 gives 84 or
        // 99.
        this.hourTextSize = ConfigData.get().isPremium() ? 56 : 66;
        this.hourMinutePaint.setTextSize(this.hourTextSize * WatchModel.get().getScale());

        float textXPosition = 0;

        hourSbValue.setLength(0);

        // A zero pads hours below 10 when 24-hour or leadingZero is on; otherwise a space does,
        // e.g. 9:05 becomes "09:05" or " 9:05".
        if (ConfigData.get().use24hFormat || ConfigData.get().leadingZero) {
            if (hour < 10) {
                hourSbValue.append("0").append(hour);
            } else {
                hourSbValue.append(hour);
            }
        } else {
            if (hour < 10) {
                hourSbValue.append(" ").append(hour);
            } else {
                hourSbValue.append(hour);
            }
        }

        hourSbValue.append(
                ":");

        // Minutes below 10 go through TimeUtil.formatTwoDigitNumber; 10 and above are appended as
        // they are.
        if (minutes < 10) {
            hourSbValue.append(TimeUtil.formatTwoDigitNumber(minutes));
        } else {
            hourSbValue.append(minutes);
        }

        // Interactive mode and full ambient draw at the scaled premium or free position; plain
        // ambient centres the text horizontally instead and passes the y unscaled.
        if (!isInAmbient) {
            this.drawText(
                    canvas,
                    hourMinutePaint,
                    this.hourSbValue.toString(),
                    this.getScaledSize((ConfigData.get().isPremium()
                            ? positionDigitalHour
                            : positionDigitalHourFree).getX()),
                    this.getScaledSize((ConfigData.get().isPremium()
                            ? positionDigitalHour
                            : positionDigitalHourFree).getY()));
        } else if (ConfigData.get().fullAmbient) {
            this.drawText(
                    canvas,
                    hourMinutePaint,
                    this.hourSbValue.toString(),
                    this.getScaledSize((ConfigData.get().isPremium()
                            ? positionDigitalHour
                            : positionDigitalHourFree).getX()),
                    this.getScaledSize((ConfigData.get().isPremium()
                            ? positionDigitalHour
                            : positionDigitalHourFree).getY()));
        } else {
            this.drawTextInCenterHorizontal(
                    canvas,
                    hourMinutePaint,
                    this.hourSbValue.toString(),
                    textXPosition,
                    (ConfigData.get().isPremium()
                            ? positionDigitalHour
                            : positionDigitalHourFree).getY());
        }

        // Measured while the paint still has the hour size, before it shrinks for seconds; this
        // width places the seconds right after the minutes.
        textXPosition =
                this.getTextLength(
                        hourMinutePaint, this.hourSbValue.toString());

        // Seconds appear only in interactive mode: the builder is cleared, the paint is shrunk to
        // 30 or 35 scaled, and the text is drawn at getScaledSize(x + 5) plus the measured
        // hour:minute width.
        if (!isInAmbient) {
            this.hourSbValue.setLength(0);
            this.hourTextSize = ConfigData.get().isPremium() ? 30 : 35;
            this.hourMinutePaint.setTextSize(this.getScaledSize(this.hourTextSize));

            if (seconds < 10) {
                this.hourSbValue.append(TimeUtil.formatTwoDigitNumber(seconds));
            } else {
                hourSbValue.append(seconds);
            }

            this.drawText(
                    canvas,
                    hourMinutePaint,
                    this.hourSbValue.toString(),
                    this.getScaledSize((ConfigData.get().isPremium()
                            ? positionDigitalHour
                            : positionDigitalHourFree).getX() + 5) + textXPosition,
                    this.getScaledSize((ConfigData.get().isPremium()
                            ? positionDigitalHour
                            : positionDigitalHourFree).getY()));
        }

        // In 12-hour mode the bitmap is reloaded each frame, using index 7 when Calendar.AM_PM is
        // AM and 8 otherwise, and drawn at the premium or free format position with amPmPaint's
        // tint.
        if (!ConfigData.get().use24hFormat) {
            amPmBitmap =
                    ImageUtil.get()
                            .getBitmap(
                                    "additional_images",
                                    WatchModel.get().getCalendar().get(Calendar.AM_PM) == Calendar.AM
                                            ? 7
                                            : 8);

            if (ConfigData.get().isPremium() || isInAmbient) {
                this.drawBitmap(
                        canvas,
                        amPmBitmap,
                        (ConfigData.get().isPremium()
                                ? positionDigitalFormat
                                : positionDigitalFormatFree).getX(),
                        (ConfigData.get().isPremium()
                                ? positionDigitalFormat
                                : positionDigitalFormatFree).getY(),
                        amPmPaint);
            } else {
                this.drawBitmap(
                        canvas,
                        amPmBitmap,
                        (ConfigData.get().isPremium()
                                ? positionDigitalFormat
                                : positionDigitalFormatFree).getX(),
                        (ConfigData.get().isPremium()
                                ? positionDigitalFormat
                                : positionDigitalFormatFree).getY(),
                        amPmPaint);
            }
        }
    }

    /**
     * Returns "AM" or "PM" from the model's calendar in 12-hour mode and a single space in 24-hour
     * mode.
     */
    private String getHourFormat() {
        if (!ConfigData.get().use24hFormat) {
            return WatchModel.get().getCalendar().get(Calendar.AM_PM) == Calendar.AM ? "AM" : "PM";
        }
        return " ";
    }
}
