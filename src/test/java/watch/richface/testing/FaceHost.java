package watch.richface.testing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.support.wearable.watchface.CanvasWatchFaceService;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import watch.richface.androidwear.digitec.service.CoreWatchFace;

/**
 * The Wear OS host's part for the watch face: it creates CoreWatchFace and its engine on a surface,
 * draws frames into bitmaps, and passes on taps (in 480 px layout units) and mode changes.
 */
public class FaceHost {
    public final ServiceController<CoreWatchFace> controller;
    public final CoreWatchFace face;
    public final CanvasWatchFaceService.Engine engine;
    private final int size;

    public FaceHost(int size) {
        // create() runs the service's onCreate before the engine is made.
        controller = Robolectric.buildService(CoreWatchFace.class).create();
        face = controller.get();
        engine = (CanvasWatchFaceService.Engine) face.onCreateEngine();
        // The engine is taken through create, surface size, then visibility, in that order.
        engine.onCreate(engine.getSurfaceHolder());
        engine.onSurfaceChanged(engine.getSurfaceHolder(), PixelFormat.RGBA_8888, size, size);
        engine.onVisibilityChanged(true);
        this.size = size;
    }

    public Bitmap draw() {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        engine.onDraw(new Canvas(bitmap), new Rect(0, 0, size, size));
        return bitmap;
    }

    /**
     * A completed tap at a point of the 480 px layout, scaled to the surface; passed on only when
     * the engine's style accepts taps.
     */
    public void tap(int x, int y) {
        if (engine.getWatchFaceStyle() != null && engine.getWatchFaceStyle().getAcceptsTapEvents()) {
            // 2 is WatchFaceService.TAP_TYPE_TAP. Multiplying before dividing keeps integer
            // precision: on a 240 px surface, layout (300, 120) becomes (150, 60).
            engine.onTapCommand(2, x * size / 480, y * size / 480, System.currentTimeMillis());
        }
    }

    public static void save(Bitmap bitmap, String path) throws IOException {
        File file = new File(path);
        // The path must name a parent directory; it is created if absent.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless; the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote " + file.getAbsolutePath());
    }

    /**
     * The pixel at a point of the 480 px layout.
     */
    public static int pixel(Bitmap bitmap, int x, int y) {
        // Layout coordinates must lie in [0, 480); 480 would map to one past the last pixel.
        return bitmap.getPixel(x * bitmap.getWidth() / 480, y * bitmap.getHeight() / 480);
    }

    /**
     * Whether two frames differ in an area of the 480 px layout: {left, top, right, bottom}.
     */
    public static boolean differ(Bitmap a, Bitmap b, int[] area) {
        // Right and bottom are exclusive.
        for (int x = area[0]; x < area[2]; x++) {
            for (int y = area[1]; y < area[3]; y++) {
                if (pixel(a, x, y) != pixel(b, x, y)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Whether the area holds more than the background colour (taken left of the centre).
     */
    public static boolean drawnIn(Bitmap bitmap, int[] area) {
        // Layout point (40, 240) must show only background; anything drawn there breaks this
        // check.
        int background = pixel(bitmap, 40, 240);
        for (int x = area[0]; x < area[2]; x++) {
            for (int y = area[1]; y < area[3]; y++) {
                if (pixel(bitmap, x, y) != background) {
                    return true;
                }
            }
        }
        return false;
    }
}
