/*
 * Tracks running animators in one static set: add and remove lock the set while changing it, and
 * isAnimationRun reports true while at least one animator is still registered.
 */
package watch.richface.androidwear.digitec.util;

import android.animation.Animator;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class AnimationController {
    /**
     * Being a set, adding the same animator twice keeps a single entry, so one remove call clears
     * it.
     */
    private static final Set<Animator> queue = new HashSet<Animator>();
    private static final String TAG = AnimationController.class.getSimpleName();

    public static void add(Animator animator) {
        synchronized (queue) {
            Log.d(TAG, "Add Animation");
            queue.add(animator);
        }
    }

    public static void remove(Animator animator) {
        synchronized (queue) {
            Log.d(TAG, "Remove Animation");
            queue.remove(animator);
        }
    }

    public static boolean isAnimationRun() {
        Log.d(TAG, "isAnimationRun: Size " + queue.size());
        return queue.size() > 0;
    }
}
