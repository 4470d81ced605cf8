/*
 * Keeps one shared cache of decoded bitmaps, grouped into named packs that map an index to a
 * Bitmap. initImages decodes every pack from resource arrays through BitmapUtil, and getBitmap
 * then reads from these packs while drawing. scaleImages resizes every cached pack in place.
 * onDestroy frees the bitmaps and drops the shared instance, so the next get() returns an empty
 * cache that needs initImages again.
 */
package watch.richface.androidwear.digitec.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;

import watch.richface.androidwear.digitec.R;
import watch.richface.shared.bitmap.BitmapUtil;

public class ImageUtil
{

    /**
     * Pack names used as map keys; getBitmap returns null for any name that initImages has not
     * filled.
     */
    public static final String BACKGROUND_IMAGES = "background_images";
    public static final String BATTERY_IMAGES = "battery_images";
    public static final String HOUR_IMAGES = "hour_images";
    public static final String MINUTES_IMAGES = "minutes_images";
    public static final String SECONDS_IMAGES = "seconds_images";
    public static final String PLACEHOLDER_IMAGES = "placeholder_images";
    public static final String PLACEHOLDER_SMALL_IMAGES = "placeholder_small_images";
    public static final String COMPLICATION_IMAGES = "complication_images";
    public static final String WEATHER_IMAGES = "weather_images";
    public static final String ADDITIONAL_IMAGES = "additional_images";
    public static final String STOPWATCH_IMAGES = "stopwatch_images";
    public static final String MENU_EXIT_BACK_IMAGES = "menu_exit_back_images";
    public static final String PHONE_BATTERY_IMAGES = "phone_battery_images";
    public static final String WATCH_BATTERY_IMAGES = "watch_battery_images";
    public static final String LOCKER_IMAGES = "locker_images";
    public static final String FIT_STATISTIC_IMAGES = "fit_statistic_images";
    public static final String STATS_IMAGES = "stats_images";
    public static final String PROGRESS_IMAGES = "progress_images";
    public static final String MUSIC_IMAGES = "music_images";
    public static final String SMALL_WEATHER_IMAGES = "small_weather_images";
    public static final String DATE_IMAGES = "date_images";
    /**
     * Created eagerly, but onDestroy sets it to null so that get() can build a fresh one later.
     */
    private static ImageUtil ourInstance = new ImageUtil();
    /**
     * Each pack is a SparseArray keyed by image index, so gaps in the indexes cost no storage.
     */
    private Map<String, SparseArray<Bitmap>> imagesMap = new HashMap<>();

    private ImageUtil()
    {
    }

    /**
     * Lazily rebuilds the instance after onDestroy; the rebuilt instance starts with an empty map.
     */
    public static ImageUtil get()
    {
        if (ourInstance == null)
            ourInstance = new ImageUtil();
        return ourInstance;
    }

    /**
     * Fills the packs again each time it runs, replacing earlier arrays under the same keys
     * without recycling their bitmaps.
     */
    public void initImages(final Resources resources)
    {
        imagesMap.put(BACKGROUND_IMAGES, BitmapUtil.storeBitmapsInArray(BitmapUtil.loadBitmaps(R.array.bgImages, resources)));
        imagesMap.put(BATTERY_IMAGES, BitmapUtil.storeBitmapsInArray(BitmapUtil.loadBitmaps(R.array.batteryImages, resources)));
        imagesMap.put(COMPLICATION_IMAGES, BitmapUtil.storeBitmapsInArray(BitmapUtil.loadBitmaps(R.array.bgComplicationImages, resources)));
        imagesMap.put(WEATHER_IMAGES, BitmapUtil.storeBitmapsInArray(BitmapUtil.loadBitmaps(R.array.weatherIconIds, resources)));
        imagesMap.put(ADDITIONAL_IMAGES, BitmapUtil.storeBitmapsInArray(BitmapUtil.loadBitmaps(R.array.additionalImages, resources)));
        imagesMap.put(HOUR_IMAGES, BitmapUtil.storeBitmapsInArray(BitmapUtil.loadBitmaps(R.array.hourImages, resources)));
        imagesMap.put(MINUTES_IMAGES, BitmapUtil.storeBitmapsInArray(BitmapUtil.loadBitmaps(R.array.minuteImages, resources)));
        imagesMap.put(SECONDS_IMAGES, BitmapUtil.storeBitmapsInArray(BitmapUtil.loadBitmaps(R.array.secondsImages, resources)));
        imagesMap.put(PLACEHOLDER_IMAGES, BitmapUtil.storeBitmapsInArray(BitmapUtil.loadBitmaps(R.array.placeholderImages, resources)));
        imagesMap.put(PLACEHOLDER_SMALL_IMAGES, BitmapUtil.storeBitmapsInArray(BitmapUtil.loadBitmaps(R.array.placeholderSmallImages, resources)));
        imagesMap.put(STOPWATCH_IMAGES, BitmapUtil.storeBitmapsInArray(BitmapUtil.loadBitmaps(R.array.stopwatchControlImages, resources)));
        imagesMap.put(MENU_EXIT_BACK_IMAGES, BitmapUtil.storeBitmapsInArray(BitmapUtil.loadBitmaps(R.array.menuExitBackImages, resources)));
        imagesMap.put(PHONE_BATTERY_IMAGES, BitmapUtil.storeBitmapsInArray(BitmapUtil.loadBitmaps(R.array.phoneBatteryImages, resources)));
        imagesMap.put(WATCH_BATTERY_IMAGES, BitmapUtil.storeBitmapsInArray(BitmapUtil.loadBitmaps(R.array.watchBatteryImages, resources)));
        imagesMap.put(LOCKER_IMAGES, BitmapUtil.storeBitmapsInArray(BitmapUtil.loadBitmaps(R.array.lockerImages, resources)));
        imagesMap.put(FIT_STATISTIC_IMAGES, BitmapUtil.storeBitmapsInArray(BitmapUtil.loadBitmaps(R.array.statisticFitImages, resources)));
        imagesMap.put(STATS_IMAGES, BitmapUtil.storeBitmapsInArray(BitmapUtil.loadBitmaps(R.array.statsFitImages, resources)));
    }

    /**
     * Returns null for an unknown pack, and SparseArray.get also returns null for an index that is
     * not in the pack.
     */
    public Bitmap getBitmap(final String imagePack, final int index)
    {
        if (imagesMap.containsKey(imagePack))
        {
            return imagesMap.get(imagePack).get(index);
        }
        return null;
    }

    /**
     * Applies the same factor to every pack that is currently loaded, so call it after initImages.
     */
    public void scaleImages(final float scale)
    {
        for (SparseArray<Bitmap> sparseArray : imagesMap.values())
        {
            BitmapUtil.scaleBitmaps(sparseArray, scale);
        }
    }

    /**
     * Recycles every cached bitmap before dropping the map. Any reference still held to this
     * instance must not be used afterwards, because its map is now null.
     */
    public void onDestroy()
    {
        for (String key : imagesMap.keySet())
        {
            BitmapUtil.recycleBitmapsFromArray(imagesMap.get(key));
        }
        imagesMap.clear();
        imagesMap = null;
        ourInstance = null;
    }


}
