/*
 * Draws a stopwatch complication: a title, a minutes:seconds:hundredths readout, a play/pause
 * button with its label, and a reset button with its label. Elapsed time is the sum of the
 * previous runs kept in timeSwap plus the current run measured from startTime. The running flag
 * lives in the shared settings, so play, stop, pause and reset decide what the next draw shows.
 * initComponent must run before any draw or colour change because it creates the paints and loads
 * the positions and bitmaps.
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

/**
 * Class wrapper for display stopwatch data.
 */

public class StopwatchComponent extends BaseComponent {
    private static final String PLAY = "PLAY";
    private static final String PAUSE = "PAUSE";
    private static final String RESET = "RESET";
    private Position stopwatchPosition;
    private Position stopwatchPlayPosition;
    private Paint stopwatchPaint;
    private Paint stopwatchButtonPaint;
    private Paint commandTitlePaint;
    private Paint titlePaint;
    private Bitmap startBitmap;
    private Bitmap pauseBitmap;
    private Bitmap resetBitmap;
    /**
     * Wall-clock moment the current run began; play() resets it, so runs before the first play()
     * are never measured from construction time.
     */
    private long startTime = System.currentTimeMillis();
    private long timeInMills = 0L;
    /**
     * Milliseconds collected by earlier runs; stop() adds the finished run to it so that play()
     * can resume from the total.
     */
    private long timeSwap = 0L;
    private long finalTime = 0L;
    private int seconds = 0;
    private int minutes = 0;
    /**
     * Despite the name this holds hundredths of a second, derived as finalTime / 10 modulo 100.
     */
    private int milliseconds = 0;
    private String playPauseText;
    /**
     * Cleared at the start of every draw and rebuilt, so one builder serves all frames.
     */
    StringBuilder sbValue = new StringBuilder();

    public StopwatchComponent(Context context, ComplicationPosition complicationPosition) {
        super(context, complicationPosition);
    }

    @Override
    public void initComponent(Position position) {
        stopwatchPosition = PositionUtil.getInstance().getPosition("stopwatch");
        stopwatchPlayPosition = PositionUtil.getInstance().getPosition("stopwatchPlay");
        Typeface typeface = WatchModel.get().getSecondaryTypeface();

        startBitmap = ImageUtil.get().getBitmap("stopwatch_images", 0);
        pauseBitmap = ImageUtil.get().getBitmap("stopwatch_images", 1);
        resetBitmap = ImageUtil.get().getBitmap("stopwatch_images", 2);

        stopwatchPaint = new Paint();
        stopwatchPaint.setTypeface(typeface);
        stopwatchPaint.setColor(Color.WHITE);
        stopwatchPaint.setAntiAlias(true);
        // Sizes are base values multiplied by the watch scale, so the readout is 55 × scale pixels
        // tall.
        stopwatchPaint.setTextSize(WatchModel.get().getScale() * 55f);
        stopwatchButtonPaint = new Paint();

        commandTitlePaint = new Paint();
        commandTitlePaint.setTypeface(typeface);
        commandTitlePaint.setColor(Color.GRAY);
        commandTitlePaint.setAntiAlias(true);
        commandTitlePaint.setTextSize(WatchModel.get().getScale() * 22f);

        titlePaint = new Paint();
        titlePaint.setTypeface(typeface);
        titlePaint.setColor(Color.GRAY);
        titlePaint.setAntiAlias(true);
        titlePaint.setTextSize(WatchModel.get().getScale() * 24f);

        // Applies the interactive (non-ambient) preset so the paints are tinted before the first
        // draw.
        onColorChange(false);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... objects) {
        if (ConfigData.get().fullAmbient) {
            drawInteractiveMode(canvas, objects);
            return;
        }
        drawStopwatchData(canvas);
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... objects) {
        drawStopwatchData(canvas);
    }

    @Override
    public void onAmbientModeChange(boolean ambientMode) {
        super.onAmbientModeChange(ambientMode);
        // Only the readout paint switches anti-aliasing; the title and command paints keep theirs.
        switchAntialias(ambientMode, stopwatchPaint);
        onColorChange(ambientMode);
    }

    @Override
    public void onColorChange(boolean ambient) {
        super.onColorChange(ambient);
        PresetColor presetColor = getPresetColor(ambient);
        // All four paints get the same text-colour filter, so the text and both button icons share
        // one tint.
        stopwatchPaint.setColorFilter(ColorUtil.getSimpleColorFilter(presetColor.getTextColor()));
        commandTitlePaint.setColorFilter(ColorUtil.getSimpleColorFilter(presetColor.getTextColor()));
        titlePaint.setColorFilter(ColorUtil.getSimpleColorFilter(presetColor.getTextColor()));
        stopwatchButtonPaint.setColorFilter(ColorUtil.getSimpleColorFilter(presetColor.getTextColor()));
    }

    private void drawStopwatchData(Canvas canvas) {
        boolean stopWatchRunning = ConfigData.get().isStopWatchRunning;
        // The icon shows the action a tap would take: pause while running, play while stopped.
        Bitmap playPauseBitmap = stopWatchRunning ? pauseBitmap : startBitmap;

        drawTextInCenterHorizontal(canvas, titlePaint, "Stopwatch", 0, stopwatchPosition.getY() - 80);

        sbValue.setLength(0);
        // The time fields are recomputed only while running; when stopped they keep their last
        // values, so the readout freezes on the last drawn frame. Example: finalTime 83456 ms
        // gives 83 s, so 1 minute and 23 seconds, and 8345 % 100 = 45 hundredths, shown as
        // 01:23:45.
        if (ConfigData.get().isStopWatchRunning) {
            timeInMills = System.currentTimeMillis() - startTime;
            finalTime = timeSwap + timeInMills;
            seconds = (int) (finalTime / 1000);
            minutes = seconds / 60;
            seconds = seconds % 60;
            milliseconds = (int) (finalTime / 10) % 100;
        }

        // Each part is padded to two digits; minutes are not capped, so 100 minutes or more prints
        // three digits.
        if (minutes < 10) {
            sbValue.append("0").append(minutes);
        } else {
            sbValue.append(minutes);
        }

        if (seconds < 10) {
            sbValue.append(":").append("0").append(seconds);
        } else {
            sbValue.append(":").append(seconds);
        }

        if (milliseconds < 10) {
            sbValue.append(":").append("0").append(milliseconds);
        } else {
            sbValue.append(":").append(milliseconds);
        }

        drawText(canvas, stopwatchPaint, sbValue.toString(), getScaledSize(stopwatchPosition.getX()), getScaledSize(stopwatchPosition.getY()));

        // The icons are drawn unscaled and raised 35 units above the label baseline. The label
        // starts at the icon's right edge.
        drawBitmapNoScale(canvas, playPauseBitmap, getScaledSize(stopwatchPlayPosition.getX()), getScaledSize(stopwatchPlayPosition.getY() - 35), stopwatchButtonPaint);
        playPauseText = stopWatchRunning ? PAUSE : PLAY;
        float playPauseTextWidth = getTextLength(commandTitlePaint, playPauseText);
        drawText(canvas, commandTitlePaint, playPauseText, getScaledSize(stopwatchPlayPosition.getX()) + playPauseBitmap.getWidth(), getScaledSize(stopwatchPlayPosition.getY()));
        // The reset icon follows the play/pause icon width, the measured label width and a scaled
        // 10-unit gap. Its label comes after the reset icon width plus a 15-unit gap, so a longer
        // PAUSE label shifts the reset group to the right.
        drawBitmapNoScale(canvas, resetBitmap, getScaledSize(stopwatchPlayPosition.getX()) + playPauseBitmap.getWidth() + playPauseTextWidth + getScaledSize(10), getScaledSize(stopwatchPlayPosition.getY() - 35), stopwatchButtonPaint);
        drawText(canvas, commandTitlePaint, RESET, getScaledSize(stopwatchPlayPosition.getX()) + playPauseBitmap.getWidth() + playPauseTextWidth + resetBitmap.getWidth() + getScaledSize(15), getScaledSize(stopwatchPlayPosition.getY()));
    }

    /**
     * Toggle entry point that switches between stop() and play() based on the shared running flag.
     */
    public void stopOrPlay() {
        if (ConfigData.get().isStopWatchRunning) {
            stop();
        } else {
            play();
        }
    }

    public void stop() {
        ConfigData.get().isStopWatchRunning = false;
        // The run is measured up to now, not up to the last drawn frame.
        timeInMills = System.currentTimeMillis() - startTime;
        // Example: a 5 s run leaves timeSwap at 5000; after play() and 3 more seconds the readout
        // shows 00:08:00.
        timeSwap += timeInMills;
    }

    /**
     * Clears the accumulated total without touching the displayed fields, so the frozen readout
     * stays until the next run redraws it.
     */
    public void pause() {
        ConfigData.get().isStopWatchRunning = false;
        timeSwap = 0L;
    }

    public void play() {
        // Only the start moment is reset; timeSwap is kept, so the readout continues from the
        // earlier total.
        startTime = System.currentTimeMillis();
        ConfigData.get().isStopWatchRunning = true;
    }

    /**
     * Zeroes every time field so the stopped readout shows 00:00:00. startTime becomes 0, but
     * play() sets it again before it is used.
     */
    public void resetStopWatch() {
        timeInMills = 0L;
        timeSwap = 0L;
        finalTime = 0L;
        startTime = 0L;
        seconds = 0;
        minutes = 0;
        milliseconds = 0;
        ConfigData.get().isStopWatchRunning = false;
    }
}
