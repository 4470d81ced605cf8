/*
 * Draws a heart-rate reading: a Lottie animation placed up and to the left of the slot position,
 * and the rate from ConfigData centred 30 units below that position. initComponent must run before
 * any draw or color change, because it builds the paints and the Lottie helper those methods use.
 * Colors follow the preset for the current mode and are reapplied on each ambient switch. The
 * animation starts from a draw only while a reading is in progress and animation is enabled, and
 * onStartAnimation and onStopAnimation tie it to the face's animation lifecycle.
 */
package watch.richface.androidwear.digitec.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.airbnb.lottie.LottieDrawable;

import watch.richface.androidwear.digitec.R;
import watch.richface.androidwear.digitec.model.Position;
import watch.richface.androidwear.digitec.model.WatchModel;
import watch.richface.androidwear.digitec.ui.component.base.BaseComponent;
import watch.richface.androidwear.digitec.util.ColorUtil;
import watch.richface.androidwear.digitec.util.ComplicationBgRender;
import watch.richface.androidwear.digitec.util.ImageUtil;
import watch.richface.androidwear.digitec.util.LottieDrawableUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.settings.enums.PresetColor;

public class HeartRateComponent extends BaseComponent {

    private LottieDrawableUtil lottieDrawableUtil;
    /**
     * Created with the object, so initComponent only configures its typeface, size and
     * antialiasing.
     */
    private Paint textPaint = new Paint();

    private Position position;
    /**
     * Reused across frames so the number text is rebuilt without a new builder per draw.
     */
    private StringBuilder sbValue = new StringBuilder();
    private Paint basePaint;
    private Paint activePaint;
    private Bitmap componentIcon;

    public HeartRateComponent(Context context, ComplicationPosition complicationPosition) {
        super(context, complicationPosition);
    }

    @Override
    public void initComponent(Position position) {

        Typeface typeface = WatchModel.get().getSecondaryTypeface();
        this.position = position;

        componentIcon =
                ImageUtil.get()
                        .getBitmap("fit_statistic_images", 7);

        textPaint.setTypeface(typeface);
        textPaint.setTextSize(this.getScaledSize(24));
        textPaint.setAntiAlias(true);

        basePaint = new Paint();
        basePaint.setAntiAlias(true);
        basePaint.setFilterBitmap(true);

        // Copies basePaint's antialias and bitmap-filter settings as they are now; color filters
        // later set on basePaint in onColorChange are not carried over.
        activePaint = new Paint(basePaint);

        lottieDrawableUtil = new LottieDrawableUtil(context, R.raw.heart);
        // Scale goes through getScaledSize so the animation grows by the same factor as the rest
        // of the layout.
        lottieDrawableUtil.getLottieDrawable().setScale(this.getScaledSize(1.2F));

        // Applies the interactive colors only after every paint and the Lottie helper exist; an
        // earlier call would reach null fields.
        onColorChange(false);
    }

    @Override
    protected void drawAmbientMode(Canvas canvas, Object... objects) {
        // Full ambient repeats the interactive frame with its pill background; otherwise only the
        // animation and the number are drawn.
        if (ConfigData.get().fullAmbient) {
            drawInteractiveMode(canvas, objects);
        } else {
            drawHeartRateData(canvas);
        }
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... objects) {
        ComplicationBgRender.get()
                .drawCirclePillBackground(canvas, this.position, true, null);
        drawHeartRateData(canvas);
    }

    @Override
    public void onAmbientModeChange(boolean isInAmbient) {
        super.onAmbientModeChange(isInAmbient);
        switchAntialias(isInAmbient, textPaint);
        onColorChange(isInAmbient);
    }

    @Override
    public void onColorChange(boolean isInAmbient) {
        super.onColorChange(isInAmbient);

        PresetColor presetColor = this.getPresetColor(isInAmbient);

        textPaint.setColor(presetColor.getTextColor());
        basePaint.setColorFilter(
                ColorUtil.getSimpleColorFilter(presetColor.getTextColor()));
        lottieDrawableUtil.setLottieDrawableColor(presetColor.getTextColor());

    }

    private void drawHeartRateData(Canvas canvas) {
        LottieDrawable lottieDrawable = lottieDrawableUtil.getLottieDrawable();

        // The isAnimating check keeps each frame from restarting a running animation; this method
        // never stops it, which is left to onStopAnimation.
        if (ConfigData.get().readingHeartRate && ConfigData.get().useAnimation && !lottieDrawable.isAnimating()) {
            lottieDrawable.playAnimation();
        }

        int heartRateValue = ConfigData.get().heartRate;
        sbValue.setLength(0);
        // Offsets are applied in unscaled units before scaling, e.g. a slot at (180, 200) gives
        // getScaledSize(120) and getScaledSize(130) as the draw origin.
        this.drawLottieDrawable(
                canvas, lottieDrawable, this.getScaledSize(position.getX() - 60), this.getScaledSize(position.getY() - 70));
        sbValue.setLength(0);
        sbValue.append(heartRateValue);
        // Coordinates go in unscaled here, while the Lottie call above scales its own before
        // passing them.
        this.drawTextInCenterHorizontal(
                canvas, textPaint, sbValue.toString(), position.getX(), position.getY() + 30);
    }

    @Override
    public void onStartAnimation() {
        super.onStartAnimation();
        // Honors the useAnimation setting, so a disabled setting leaves the drawable still.
        if (ConfigData.get().useAnimation) {
            lottieDrawableUtil.getLottieDrawable().playAnimation();
        }
    }

    @Override
    public void onStopAnimation() {
        super.onStopAnimation();
        lottieDrawableUtil.getLottieDrawable().endAnimation();
    }
}
