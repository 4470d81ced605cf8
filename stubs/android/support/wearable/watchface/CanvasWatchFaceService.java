package android.support.wearable.watchface;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.wearable.complications.ComplicationData;
import android.view.SurfaceHolder;

/**
 * Stand-in for CanvasWatchFaceService of the Wear support library, whose host (Wear OS) is not
 * here. It is a plain WallpaperService: the host's part (a test, or the start program) calls the
 * engine's callbacks itself and draws frames into a canvas of its own through onDraw.
 */
public abstract class CanvasWatchFaceService extends android.service.wallpaper.WallpaperService {

    public class Engine extends android.service.wallpaper.WallpaperService.Engine {
        private boolean ambient;
        private int[] activeComplications = new int[0];
        private int invalidations;
        private WatchFaceStyle style;

        /**
         * Records the state that isInAmbientMode() answers; an override calls it first.
         */
        public void onAmbientModeChanged(boolean inAmbientMode) {
            ambient = inAmbientMode;
        }

        public boolean isInAmbientMode() {
            return ambient;
        }

        public void onDraw(Canvas canvas, Rect bounds) {
        }

        public void onTapCommand(int tapType, int x, int y, long eventTime) {
        }

        public void onTimeTick() {
        }

        public void onComplicationDataUpdate(int watchFaceComplicationId, ComplicationData data) {
        }

        public void setWatchFaceStyle(WatchFaceStyle watchFaceStyle) {
            style = watchFaceStyle;
        }

        /**
         * The style last set, which the host reads; null until the engine sets one.
         */
        public WatchFaceStyle getWatchFaceStyle() {
            return style;
        }

        public void setActiveComplications(int... watchFaceComplicationIds) {
            activeComplications = watchFaceComplicationIds;
        }

        /**
         * The ids the host sends complication data for.
         */
        public int[] getActiveComplications() {
            return activeComplications;
        }

        /**
         * Asks for a frame: drawn at once when the surface can be drawn on, else only counted.
         */
        public void invalidate() {
            invalidations++;
            SurfaceHolder holder = getSurfaceHolder();
            if (holder != null && holder.getSurface() != null && holder.getSurface().isValid()) {
                // This draws at once, inside the call; the library's invalidate() only schedules a
                // frame, and onDraw runs later.
                Canvas canvas = holder.lockCanvas();
                if (canvas != null) {
                    onDraw(canvas, holder.getSurfaceFrame());
                    holder.unlockCanvasAndPost(canvas);
                }
            }
        }

        public int getInvalidations() {
            return invalidations;
        }
    }
}
