package watch.richface.androidwear.digitec.util;

import android.support.wearable.view.DefaultOffsettingHelper;
import android.support.wearable.view.WearableRecyclerView;
import android.view.View;

/**
 * Helper to scale item when moving to center
 */
public class ScalingOffsettingHelper extends DefaultOffsettingHelper {
    private static final float MAX_CHILD_SCALE = 0.65f;

    // Distance of the child's center from the parent's center, as a fraction of the parent's height.
    private float mProgressToCenter;

    @Override
    public void updateChild(View child, WearableRecyclerView parent) {
        super.updateChild(child, parent);

        // Figure out % progress from top of screen to center.
        float centerOffset = ((child.getHeight() / 2.0f) / parent.getHeight());
        float yRelativeToCenterOffset = (child.getY() / parent.getHeight()) + centerOffset;

        // Normalize for center.
        mProgressToCenter = Math.abs(0.5f - yRelativeToCenterOffset);
        mProgressToCenter = Math.min (mProgressToCenter, MAX_CHILD_SCALE);

        // Adjust the child's scale.
        child.setScaleX(1 - mProgressToCenter);
        child.setScaleY(1 - mProgressToCenter);
    }
}
