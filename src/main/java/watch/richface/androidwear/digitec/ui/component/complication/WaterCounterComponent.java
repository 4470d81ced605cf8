/*
 * Supplies the water-specific pieces of a counter complication: the current water count from the
 * shared settings, an icon, a title, the complication type and a raw animation resource. The
 * inherited counter logic uses these overrides to draw and identify the component.
 */
package watch.richface.androidwear.digitec.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;

import watch.richface.androidwear.digitec.R;
import watch.richface.androidwear.digitec.util.ImageUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.settings.enums.ComplicationType;

/**
 * Class wrapper for display water counter data.
 */
public class WaterCounterComponent extends BaseCounterComponent {

    private static final String TITLE = "Water";

    public WaterCounterComponent(Context context, ComplicationPosition complicationPosition) {
        super(context, complicationPosition);
        // Shrinks the inherited animation to 17 % of its size; this runs once per instance, right
        // after the base constructor.
        lottieDrawableUtil.getLottieDrawable().setScale(0.17f);
    }

    @Override
    protected Bitmap getCounterBitmap() {
        return ImageUtil.get().getBitmap("fit_statistic_images", 8);
    }

    @Override
    public int getValue() {
        // Read live from the shared settings on each call, so changes appear without a refresh
        // call.
        return ConfigData.get().currentWater;
    }

    @Override
    public ComplicationType getType() {
        return ComplicationType.WATER_COUNTER;
    }

    @Override
    protected int getCounterRawId() {
        // Raw resource id for the counter animation that the base counter class works with.
        return R.raw.water;
    }

    @Override
    public String getTitle() {
        return TITLE;
    }
}
