/*
 * Bitmap helpers that load drawables listed in a resource array, turn drawables into bitmaps,
 * scale and recycle bitmaps, and wrap them as circular drawables. loadBitmaps resolves ids through
 * getIntArray, and storeBitmapsInArray keys a bitmap array by index in a SparseArray; scaleBitmaps
 * and the SparseArray recycle overload read entries back by keys 0 to size minus one.
 */
package watch.richface.shared.bitmap;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.util.TypedValue;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

public class BitmapUtil {

    /**
     * Each axis is scaled on its own, so the aspect ratio is kept only when the target has the
     * source's ratio: 200x100 resized to 100x100 gives factors 0.5 and 1.0.
     */
    public static Bitmap getResizedBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;

        // CREATE A MATRIX FOR THE MANIPULATION
        Matrix matrix = new Matrix();
        // RESIZE THE BIT MAP
        matrix.postScale(scaleWidth, scaleHeight);

        // "RECREATE" THE NEW BITMAP
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);

        return resizedBitmap;
    }

    /**
     * A BitmapDrawable yields its own backing bitmap, and any other drawable is drawn onto a new
     * ARGB_8888 bitmap at its intrinsic size. width and height are used only when makeBitmapScaled
     * is true, for a filtered scaled copy.
     */
    public static Bitmap getBitmap(Drawable drawable, boolean makeBitmapScaled, int width, int height) {
        Bitmap bitmap;
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }
        return makeBitmapScaled ? Bitmap.createScaledBitmap(bitmap, width, height, true) : bitmap;
    }

    /**
     * Reads and writes keys 0 to size minus one, so the array must hold consecutive keys as
     * storeBitmapsInArray builds them. The old bitmaps are not recycled here.
     */
    public static void scaleBitmaps(SparseArray<Bitmap> bitmaps, float scale) {
        for (int i = 0; i < bitmaps.size(); i++) {
            bitmaps.put(i, scaleBitmap(bitmaps.get(i), scale));
        }
    }

    /**
     * Each side is truncated after multiplying, so 101x50 at scale 0.5 becomes 50x25. When both
     * sides come out unchanged, as at scale 1, the same instance is returned, and recycling the
     * original then also recycles the result.
     */
    public static Bitmap scaleBitmap(Bitmap original, float scale) {
        int newWidth = (int) (original.getWidth() * scale);
        int newHeight = (int) (original.getHeight() * scale);
        if (original.getWidth() != newWidth || original.getHeight() != newHeight) {
            return Bitmap.createScaledBitmap(original, newWidth, newHeight, true);
        } else {
            return original;
        }
    }

    /**
     * Collects the resource id held at each index of a typed array resource. The TypedArray is
     * recycled only after the last getValue call.
     */
    public static int[] getIntArray(int reference, Resources resources) {
        TypedArray typedArray = resources.obtainTypedArray(reference);
        int[] intArray = new int[typedArray.length()];
        TypedValue tv = new TypedValue();
        for (int k = 0; k < typedArray.length(); ++k) {
            typedArray.getValue(k, tv);
            intArray[k] = tv.resourceId;
        }
        typedArray.recycle();
        return intArray;
    }

    public static Bitmap[] loadBitmaps(int reference, Resources resources) {
        int[] intArray = getIntArray(reference, resources);
        Bitmap[] bitmaps = new Bitmap[intArray.length];
        for (int i = 0; i < intArray.length; ++i) {
            // The cast requires each listed resource to be a bitmap drawable; any other drawable
            // type throws ClassCastException.
            bitmaps[i] = ((BitmapDrawable) resources.getDrawable(intArray[i])).getBitmap();
        }
        return bitmaps;
    }

    public static void recycleBitmaps(Bitmap... bitmaps) {
        if (bitmaps.length <= 0) {
            return;
        }
        recycleBitmapsFromArray(bitmaps);
    }

    public static void recycleBitmapsFromArray(Bitmap[] bitmaps) {
        for (int i = 0; i < bitmaps.length; i++) {
            Bitmap bitmap = bitmaps[i];
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
    }

    public static void recycleBitmapsFromArray(SparseArray<Bitmap> bitmaps) {
        for (int i = 0; i < bitmaps.size(); i++) {
            Bitmap bitmap = bitmaps.get(i);
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
    }


    public static SparseArray storeBitmapsInArray(Bitmap[] bitmaps) {
        SparseArray bitmapSparseArray = new SparseArray();
        for (int i = 0; i < bitmaps.length; i++) {
            bitmapSparseArray.put(i, bitmaps[i]);
        }
        return bitmapSparseArray;
    }

    /**
     * The corner radius is half the larger side, using integer division: width 100 and height 60
     * give radius 50, so a square bitmap is drawn as a circle.
     */
    public static RoundedBitmapDrawable getCircleBitmapDrawable(Resources res, Bitmap bitmap, int width, int height) {
        RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(res, bitmap);
        roundedBitmapDrawable.setCornerRadius(Math.max(width / 2, height / 2));
        roundedBitmapDrawable.setAntiAlias(true);
        return roundedBitmapDrawable;
    }

}
