/*
 * Wraps one ObjectAnimator and relays each of its frame updates, tagged with a fixed
 * AnimationType, to any number of registered listeners. The constructor registers this object as
 * the animator's update listener, so onAnimationUpdate runs every frame and fans out to the list.
 * The fade, slide and rotate methods each overwrite the animator's values and optionally start it.
 * Because they all share one animator, each call replaces whatever an earlier one set.
 */
package watch.richface.androidwear.digitec.animation;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.List;

public class RichObjectAnimator implements ValueAnimator.AnimatorUpdateListener
{

    private static final String TAG = "RichObjectAnimator";

    /**
     * Property names that ObjectAnimator turns into setter calls on the target, such as
     * setTranslateY, so the target needs matching float setters.
     */
    public static String TRANSLATION_X = "translateX";
    public static String TRANSLATION_Y = "translateY";
    public static String ALPHA = "alpha";
    public static String ORIGIN_X = "originX";

    private ObjectAnimator objectAnimator;
    private AnimationType animationType = AnimationType.ROTATION;
    /**
     * Called in insertion order; a listener added twice is kept twice and receives each frame
     * twice.
     */
    private List<AnimatorUpdateListener> listeners = new ArrayList<>();

    public RichObjectAnimator(AnimationType animationType, Object target, AnimatorUpdateListener listener)
    {
        this.animationType = animationType;
        objectAnimator = new ObjectAnimator();
        objectAnimator.addUpdateListener(this);
        if (target != null)
        {
            objectAnimator.setTarget(target);
        }

        if (listener != null)
        {
            addListener(listener);
        }
    }

    public void addListener(AnimatorUpdateListener listener)
    {
        listeners.add(listener);
    }

    public void fade(float from, float to, boolean shouldStart)
    {
        objectAnimator.setFloatValues(from, to);
        if (shouldStart)
            objectAnimator.start();
    }

    public void slideObjectXY(float originXX, float originXY, boolean shouldStart)
    {
        // Animates originX and translateY together, each from the target's current value to the
        // given end, since every holder has only one value.
        PropertyValuesHolder originValues = PropertyValuesHolder.ofFloat(ORIGIN_X, originXX);
        PropertyValuesHolder slideValues = PropertyValuesHolder.ofFloat(TRANSLATION_Y, originXY);
        objectAnimator.setValues(originValues, slideValues);
        if (shouldStart)
            objectAnimator.start();
    }

    public void slideObjectX(float slideXY, boolean shouldStart)
    {
        PropertyValuesHolder slideValues = PropertyValuesHolder.ofFloat(TRANSLATION_Y, slideXY);
        objectAnimator.setValues(slideValues);
        if (shouldStart)
            objectAnimator.start();
    }

    public void slideValueX(float from, float to, boolean shouldStart)
    {
        objectAnimator.setFloatValues(from, to);
        if (shouldStart)
            objectAnimator.start();
    }

    public void slideY(float slideTO, boolean shouldStart)
    {
        PropertyValuesHolder slideY = PropertyValuesHolder.ofFloat(TRANSLATION_Y, slideTO);
        objectAnimator.setValues(slideY);
        if (shouldStart)
            objectAnimator.start();
    }

    public void rotate(float from, float to, boolean shouldStart)
    {
        objectAnimator.setFloatValues(from, to);
        if (shouldStart)
            objectAnimator.start();
    }


    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator)
    {

        for(AnimatorUpdateListener currentListener : listeners)
            currentListener.onAnimationUpdate(animationType, valueAnimator);
    }


    public Object getAnimatedValue()
    {
        return objectAnimator.getAnimatedValue();
    }

    public ObjectAnimator getObjectAnimator()
    {
        return objectAnimator;
    }

    public boolean isRunning()
    {
        return objectAnimator != null && objectAnimator.isRunning();
    }

    /**
     * Plays backwards from the current point; with shouldStart false it does nothing.
     */
    public void reverse(boolean shouldStart)
    {
        if (shouldStart)
            objectAnimator.reverse();
    }

    public interface AnimatorUpdateListener
    {
        void onAnimationUpdate(AnimationType animationType, ValueAnimator valueAnimator);
    }
}
