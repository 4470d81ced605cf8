/*
 * Wraps a LottieDrawable whose animation is loaded from a raw resource or an asset, and reports
 * its animators to AnimationController. Each constructor creates the drawable and its listener
 * first, then asks LottieCompositionFactory to load the composition. The listener sets that
 * composition on the drawable once loading finishes, so until then the drawable has nothing to
 * draw. setLottieDrawableColor tints the animation after the drawable exists.
 */
package watch.richface.androidwear.digitec.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.Log;

import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.SimpleColorFilter;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieValueCallback;

public class LottieDrawableUtil
{
    private LottieDrawable lottieDrawable;
    /**
     * Built from LottieDrawable rather than this class, so the log tag reads "LottieDrawable".
     */
    private static final String TAG = LottieDrawable.class.getSimpleName();

    public LottieDrawableUtil(final Context context, final int resource) {
        // The drawable must exist before the load starts, because the load listener writes into
        // it.
        buildLottieDrawable();
        LottieCompositionFactory.fromRawRes(context, resource).addListener(composition -> {
            lottieDrawable.setComposition(composition);
        });
    }

    public LottieDrawableUtil(final Context context, final String fileName) {
        buildLottieDrawable();
        LottieCompositionFactory.fromAsset(context, fileName).addListener(composition -> {
            lottieDrawable.setComposition(composition);
        });
    }

    private void buildLottieDrawable() {
        lottieDrawable = new LottieDrawable();
        // Adds each animator to AnimationController when it starts and removes it when it ends, so
        // AnimationController's list covers the animations that are running.
        lottieDrawable.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(final Animator animation, final boolean isReverse) {
                Log.d(TAG, "Animation started ... ");
                AnimationController.add(animation);
            }
            @Override
            public void onAnimationEnd(final Animator animation, final boolean isReverse) {
                AnimationController.remove(animation);
                Log.d(TAG, "Animation stopped.");
            }
        });
    }

    /**
     * First puts a red SRC_ATOP filter on the whole drawable, then registers a color-filter
     * callback with the given color. Every call adds another callback.
     */
    public void setLottieDrawableColor(final int color) {
        getLottieDrawable().setColorFilter(new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP));
        SimpleColorFilter filter = new SimpleColorFilter(color);
        // The "**" key path matches every layer of the composition, so the color reaches all of
        // its content.
        KeyPath keyPath = new KeyPath("**");
        LottieValueCallback<ColorFilter> valueCallback = new LottieValueCallback<>(filter);
        getLottieDrawable().addValueCallback(keyPath, LottieProperty.COLOR_FILTER, valueCallback);
    }

    public LottieDrawable getLottieDrawable() {
        return lottieDrawable;
    }
}
