/*
 * Static helpers that wrap ObjectAnimators in a new AnimatorSet and start it at once, playing them
 * either all together or one after another. A target-less filler animator is also offered.
 */
package watch.richface.androidwear.digitec.animation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.animation.AccelerateInterpolator;

public class AnimationUtilSet
{

    public static void playTogether(ObjectAnimator... obj)
    {
        AnimatorSet singleAnimationSet = new AnimatorSet();
        singleAnimationSet.playTogether(obj);
        singleAnimationSet.start();
    }

    public static void playSequently(ObjectAnimator... obj)
    {
        AnimatorSet singleAnimationSet = new AnimatorSet();
        singleAnimationSet.playSequentially(obj);
        singleAnimationSet.start();
    }

    /**
     * Animates no object, so inside a sequence it only takes up 400 ms of accelerating time.
     */
    public static ObjectAnimator dummyAnimmator()
    {
        RichObjectAnimator richObjectAnimator = new RichObjectAnimator(AnimationType.SLIDE_HORIZONTAL, null, null);
        richObjectAnimator.getObjectAnimator().setDuration(400);
        richObjectAnimator.getObjectAnimator().setFloatValues(0,1);
        richObjectAnimator.getObjectAnimator().setInterpolator(new AccelerateInterpolator());
        return richObjectAnimator.getObjectAnimator();
    }
}
