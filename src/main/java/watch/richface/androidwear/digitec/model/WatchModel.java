/*
 * Holds the watch face's shared display state as a lazily created singleton: the screen rectangle
 * and scale, round or chinned shape, a reusable Calendar and date format, and typefaces loaded
 * from the font assets. The center point is read from the stored rectangle, so setWatchSize() must
 * run first; until then the rectangle is empty and both center getters return 0. Position and
 * bitmap lookups are forwarded to PositionUtil and ImageUtil. onDestroy() drops the instance, so
 * the next get() builds a fresh one and reloads the fonts.
 */
package watch.richface.androidwear.digitec.model;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.Typeface;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import watch.richface.androidwear.digitec.application.RichfaceApplication;
import watch.richface.androidwear.digitec.util.ImageUtil;
import watch.richface.androidwear.digitec.util.PositionUtil;

/**
 * A model of the watch.
 */
public class WatchModel {
    public final static float DEFAULT_WIDTH = 480f;

    private static WatchModel instance;

    private float scale;

    /**
     * Stored by reference in setWatchSize(), so later changes to the caller's RectF show up here.
     */
    private RectF sizeRect = new RectF();

    private boolean roundWatch = true;

    private boolean hasChin = false;

    private SimpleDateFormat longDateFormat;

    /**
     * One Calendar is shared by all callers; setNow() moves it in place rather than creating a new
     * one, so readers see the latest time set.
     */
    private Calendar calendar;

    private int primaryTextSize = 26;

    private Typeface primaryTypeface;
    private Typeface secondaryTypeface;
    private Typeface thirdTypeface;
    private Typeface forthTypeface;

    private WatchModel() {
        scale = 1f;

        // The pattern gives a two-digit day, a two-digit month and a four-digit year joined by
        // hyphens; Locale.US keeps the digits independent of the device language.
        longDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);

        calendar = Calendar.getInstance();

        // The application context must already exist, since get() runs this constructor on first
        // use; the three font files are read from assets/fonts.
        AssetManager assets = RichfaceApplication.getAppContext().getAssets();
        this.primaryTypeface = Typeface.createFromAsset(assets, "fonts/modern_led_board-7.ttf");
        this.secondaryTypeface = Typeface.createFromAsset(assets, "fonts/audiowideRegular.ttf");
        this.thirdTypeface = Typeface.createFromAsset(assets, "fonts/Play-Bold.ttf");
    }

    /**
     * Gets an instance.
     *
     * @return an instance WatchModel
     */
    public static WatchModel get() {
        if (instance == null) {
            instance = new WatchModel();
        }
        return instance;
    }

    public Typeface getPrimaryTypeface() {
        return primaryTypeface;
    }

    public Typeface getSecondaryTypeface() {
        return secondaryTypeface;
    }

    public Typeface getThirdTypeface() {
        return thirdTypeface;
    }

    public Position getPosition(String tag) {
        return PositionUtil.getInstance().getPosition(tag);
    }

    public Bitmap getImage(String path, int tag) {
        return ImageUtil.get().getBitmap(path, tag);
    }


    public void setWatchSize(RectF sizeRect) {
        this.sizeRect = sizeRect;
    }

    public RectF getWatchSize() {
        return this.sizeRect;
    }

    public void setPrimaryTypeface(Typeface tf) {
        this.primaryTypeface = tf;
    }

    public void setSecondaryTypeface(Typeface tf) {
        this.secondaryTypeface = tf;
    }


    public boolean isRoundWatch() {
        return roundWatch;
    }

    public void setRoundWatch(boolean roundWatch) {
        this.roundWatch = roundWatch;
    }

    /**
     * For a rectangle from 0,0 to 480,480 the center is 240.
     */
    public float getCenterX() {
        return this.sizeRect.centerX();
    }

    public float getCenterY() {
        return this.sizeRect.centerY();
    }

    public static void setInstance(WatchModel w) {
        instance = w;
    }

    public float getScale() {
        return this.scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }


    public SimpleDateFormat getLongDateFormat() {
        return longDateFormat;
    }

    public void setNow(long nowMillis) {
        this.calendar.setTimeInMillis(nowMillis);
    }

    public Calendar getCalendar() {
        return calendar;
    }


    /**
     * *********** Housekeeping function. ************
     */
    public void onDestroy() {
        instance = null;
    }

    public int getPrimaryTextSize() {
        return primaryTextSize;
    }

    public boolean isHasChin() {
        return hasChin;
    }

    public void setHasChin(boolean hasChin) {
        this.hasChin = hasChin;
    }

    public Typeface getForthTypeface() {
        return forthTypeface;
    }
}
