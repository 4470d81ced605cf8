/*
 * Adapts BaseCounterComponent to a coffee counter by supplying its bitmap, Lottie animation
 * resource, title, complication type and current count. The count is read from
 * ConfigData.currentCoffee each time getValue is called.
 */
package watch.richface.androidwear.digitec.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;

import watch.richface.androidwear.digitec.R;
import watch.richface.androidwear.digitec.util.ImageUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.settings.enums.ComplicationType;

public class CoffeeCounterComponent extends BaseCounterComponent {

    //  icon No 9
    private static final String TITLE = "Coffee";

    public CoffeeCounterComponent(Context context, ComplicationPosition complicationPosition) {
        super(context, complicationPosition);
        // This runs after the super constructor, so the inherited lottieDrawableUtil and its
        // drawable must already exist; the animation is scaled to 0.4.
        lottieDrawableUtil.getLottieDrawable().setScale(0.4f);
    }

    @Override
    protected Bitmap getCounterBitmap() {
        // Uses entry 9 of the shared fit statistics image set.
        return ImageUtil.get().getBitmap("fit_statistic_images", 9);
    }

    @Override
    public int getValue() {
        return ConfigData.get().currentCoffee;
    }

    @Override
    public ComplicationType getType() {
        // Identifies this counter to code that branches on complication type.
        return ComplicationType.COFFEE_COUNTER;
    }

    @Override
    protected int getCounterRawId() {
        return R.raw.coffee_2;
    }

    @Override
    public String getTitle() {
        return TITLE;
    }
}
