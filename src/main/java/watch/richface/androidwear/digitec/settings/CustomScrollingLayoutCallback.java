package watch.richface.androidwear.digitec.settings;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.wear.widget.WearableLinearLayoutManager;

/**
 * Shrinks the rows as they move away from the centre of the round screen.
 */
public class CustomScrollingLayoutCallback extends WearableLinearLayoutManager.LayoutCallback {
    private static final float MAX_CHILD_SCALE = 0.65f;

    @Override
    public void onLayoutFinished(View child, RecyclerView parent) {
        // A parent not yet laid out would make the divisions below divide by zero.
        if (parent.getHeight() == 0) {
            return;
        }
        // Distance of the child's centre from the parent's centre, as a fraction of its height.
        float centerOffset = (child.getHeight() / 2.0f) / parent.getHeight();
        float yRelativeToCenterOffset = (child.getY() / parent.getHeight()) + centerOffset;
        // Example: parent 400, child 100 at y 0 gives 0.125 + 0.125, so progress 0.375 and scale
        // 0.625. At y 150, progress is 0 and scale is 1. The cap keeps the scale at least 0.35.
        float progressToCenter = Math.min(Math.abs(0.5f - yRelativeToCenterOffset), MAX_CHILD_SCALE);

        child.setScaleX(1 - progressToCenter);
        child.setScaleY(1 - progressToCenter);
    }
}
