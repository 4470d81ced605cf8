/*
 * Shows the current distance as a fit complication; the layout, goal handling, icon and title
 * drawing come from BaseFitComponent through the overridden hooks. The distance comes from
 * ConfigData and is converted to kilometres or miles according to the configured unit name. Every
 * draw path ends in drawData.
 */
package watch.richface.androidwear.digitec.ui.component.complication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import watch.richface.androidwear.digitec.util.ImageUtil;
import watch.richface.shared.fit.DistanceUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.settings.enums.DistanceUnit;

public class DistanceComponent extends BaseFitComponent {
    public DistanceComponent(Context context, ComplicationPosition position) {
        super(context, position);
    }


    @Override
    protected void drawAmbientMode(Canvas canvas, Object... data) {
        if (ConfigData.get().fullAmbient) {
            drawInteractiveMode(canvas, data);
        } else {
            drawData(canvas);
        }
    }

    @Override
    protected void drawInteractiveMode(Canvas canvas, Object... data) {
        drawData(canvas);
    }

    private void drawData(Canvas canvas) {
        final float distance;

        // Any unit value other than the KM constant's name, including null, falls back to miles.
        if (DistanceUnit.KM.name().equals(ConfigData.get().distanceUnit)) {
            distance = DistanceUtil.convertDistanceInKm(ConfigData.get().currentDistance);
        } else {
            distance = DistanceUtil.convertDistanceInMiles(ConfigData.get().currentDistance);
        }

        drawFitData(canvas, distance, ConfigData.get().goalDistance);
    }

    @Override
    protected Bitmap getIcon() {
        // Picture at index 4 of the fit statistic image set.
        return ImageUtil.get().getBitmap("fit_statistic_images", 4);
    }

    @Override
    protected void setValue(float value) {
        final float distance;
        final boolean isKm;

        if (DistanceUnit.KM.name().equals(ConfigData.get().distanceUnit)) {
            distance = DistanceUtil.convertDistanceInKm(ConfigData.get().currentDistance);
            isKm = true;
        } else {
            distance = DistanceUtil.convertDistanceInMiles(ConfigData.get().currentDistance);
            isKm = false;
        }

        // Appends the recomputed distance followed by its unit, for example "3.2 km", to the
        // sbValue buffer of the base class.
        sbValue.append(distance).append(" ").append(isKm ? "km" : "mi");
    }

    @Override
    protected String getTitle() {

        return "DISTANCE";
    }
}
