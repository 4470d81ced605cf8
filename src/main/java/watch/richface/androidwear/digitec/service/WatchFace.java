/*
 * Runs the watch face as a canvas wallpaper service whose abstract hooks a subclass fills with
 * components. onCreate loads the settings, positions and images, has the subclass build its
 * components, then hooks up the sensors, battery broadcasts and preference changes. The inner
 * Engine scales the images and initialises the components on the first surface size, then forwards
 * draws, taps, ambient changes and complication data to every component. The ConfigData,
 * ImageUtil, WatchModel and ComplicationDataUtil singletons carry state between the service, the
 * engine and the components.
 */
package watch.richface.androidwear.digitec.service;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.AlarmClock;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.complications.ComplicationHelperActivity;
import android.support.wearable.watchface.CanvasWatchFaceService;
import android.support.wearable.watchface.WatchFaceStyle;
import android.util.Log;
import android.view.SurfaceHolder;

import androidx.core.content.ContextCompat;

import java.util.List;

import watch.richface.androidwear.digitec.activity.SplashActivity;
import watch.richface.androidwear.digitec.job.GoogleFitUpdateJobManager;
import watch.richface.androidwear.digitec.job.WeatherUpdateJobManager;
import watch.richface.androidwear.digitec.listener.CountStepListener;
import watch.richface.androidwear.digitec.listener.HeartRateListener;
import watch.richface.androidwear.digitec.listener.HeartRateManager;
import watch.richface.androidwear.digitec.listener.StepCounterManager;
import watch.richface.androidwear.digitec.model.WatchModel;
import watch.richface.androidwear.digitec.ui.component.base.BaseComponent;
import watch.richface.androidwear.digitec.ui.component.base.Component;
import watch.richface.androidwear.digitec.util.AnimationController;
import watch.richface.androidwear.digitec.util.ComplicationBgRender;
import watch.richface.androidwear.digitec.util.ComplicationDataUtil;
import watch.richface.androidwear.digitec.util.ImageUtil;
import watch.richface.androidwear.digitec.util.PositionUtil;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.ConstantsDataUtil;
import watch.richface.shared.settings.constants.WatchConstants;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.settings.enums.ComplicationType;
import watch.richface.shared.settings.enums.WatchOption;
import watch.richface.shared.util.JobTrigger;

/**
 * The watch face service: loads the settings, images and positions, drives the components of its
 * subclass through the engine (drawing, taps, ambient mode, complication data), applies changed
 * settings, and feeds the battery level and the heart rate and step sensors.
 */
public abstract class WatchFace extends CanvasWatchFaceService
        implements SharedPreferences.OnSharedPreferenceChangeListener, HeartRateListener, CountStepListener {
    private static final String TAG = "WatchFace";

    /**
     * Redraw period of the handler loop in interactive mode when nothing needs smooth motion.
     */
    private static final long INTERACTIVE_UPDATE_RATE_MS = 1000;
    /**
     * Used while an animation or the stopwatch runs, and for smooth seconds.
     */
    private static final long FAST_UPDATE_RATE_MS = 40;

    /**
     * Set by onCreateEngine; until then it is null, which isAmbient and invalidate check for.
     */
    private Engine engine;
    private HeartRateManager heartRateManager;
    private StepCounterManager stepCounterManager;
    /**
     * Once set it stays true, so registerStepCounter registers the step sensor at most once per
     * service.
     */
    private boolean stepCounterRegistered;

    /**
     * ACTION_BATTERY_CHANGED is a sticky broadcast, so this fires right after registration with
     * the current level and again on each change.
     */
    private final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            if (level >= 0 && scale > 0) {
                // The level becomes a percent by integer division: level 45 of scale 50 gives 90,
                // and level 1 of scale 3 gives 33. A missing level (-1) or a zero scale is
                // skipped.
                ConfigData.get().watchBatteryLevel = level * 100 / scale;
                invalidate();
            }
        }
    };

    /**
     * addComponent adds to whatever list this returns, so it must be the mutable list that every
     * dispatch loop here iterates.
     */
    protected abstract List<Component> getComponents();

    protected abstract void onCreateComponents();

    /**
     * Called from Engine.onDraw after WatchModel holds this frame's time.
     */
    protected abstract void onDraw(Canvas canvas, Rect bounds, boolean ambientMode);

    /**
     * Ignores taps by default; it receives every tap the engine reports, since the style accepts
     * tap events.
     */
    protected void onTapCommand(int tapType, int x, int y, long timestamp) {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Settings, positions and images are loaded before the subclass builds its components in
        // onCreateComponents.
        ConfigData.init(this);
        PositionUtil.getInstance().initPositions(getResources());
        ImageUtil.get().initImages(getResources());
        onCreateComponents();

        heartRateManager = new HeartRateManager(this, this);
        stepCounterManager = new StepCounterManager(this, this);
        // Registers only if a slot already shows built-in steps and the permission is granted;
        // later calls try again.
        registerStepCounter();
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        PreferencesUtil.getSharedPreferences(this).registerOnSharedPreferenceChangeListener(this);

        // The splash screen clears the flag, so it opens only on the first use.
        if (PreferencesUtil.getPrefs(this, WatchConstants.FIRST_USE, true)) {
            // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a service context.
            startActivity(new Intent(this, SplashActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    @Override
    public android.service.wallpaper.WallpaperService.Engine onCreateEngine() {
        // Kept so that isAmbient and invalidate can reach the engine.
        engine = new Engine();
        return engine;
    }

    /**
     * Initialises every component once the watch size and scale are known.
     */
    public void onInitComponents() {
        for (Component component : getComponents()) {
            // Runs from onSurfaceChanged once WatchModel has its scale, and only once per engine
            // because of its initialized flag.
            component.initComponent(null);
        }
    }

    protected void addComponent(Component component) {
        getComponents().add(component);
    }

    protected boolean isAmbient() {
        // Reports false before the engine exists.
        return engine != null && engine.isInAmbientMode();
    }

    protected void invalidate() {
        if (engine != null) {
            engine.invalidate();
        }
    }

    protected void setOptionView(WatchOption option) {
        // Stored in the shared config, where it is read on the next draw.
        ConfigData.get().viewOption = option;
        invalidate();
    }

    /**
     * Re-applies the colour settings to every component, then redraws.
     */
    protected void onColorChange() {
        for (Component component : getComponents()) {
            // Each component gets the current mode, so it applies its interactive or ambient
            // colours; the complication backgrounds follow the same way.
            component.onColorChange(isAmbient());
        }
        ComplicationBgRender.get().onColorChange(isAmbient());
        invalidate();
    }

    /**
     * Fires the tap action of an external complication, or asks for the permission to read it.
     */
    protected void onComplicationTap(int complicationId) {
        ComplicationData data = ComplicationDataUtil.get().getComplicationData(complicationId);
        // Null when the system has sent no data for this slot yet; the tap is then ignored.
        if (data == null) {
            return;
        }
        try {
            if (data.getType() == ComplicationData.TYPE_NO_PERMISSION) {
                // Without permission, the helper activity asks the user to let CoreWatchFace
                // receive complication data.
                startActivity(ComplicationHelperActivity.createPermissionRequestHelperIntent(this,
                        new ComponentName(this, CoreWatchFace.class)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } else if (data.getTapAction() != null) {
                // send() throws PendingIntent.CanceledException if the intent was cancelled; the
                // catch below logs it.
                data.getTapAction().send();
            }
        } catch (Exception e) {
            Log.e(TAG, "onComplicationTap: ", e);
        }
    }

    protected void startHeartRate() {
        heartRateManager.register();
        // Redraws at once, rather than waiting for the first reading.
        invalidate();
    }

    protected void openAlarm() {
        try {
            // Opens the system list of alarms; the catch covers a device with no app for
            // ACTION_SHOW_ALARMS.
            Intent intent = new Intent(AlarmClock.ACTION_SHOW_ALARMS);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            Log.e(TAG, "openAlarm: ", e);
        }
    }

    @Override
    public void setHearRateValue(float heartRate) {
        // Only requests a redraw; the reading passed in is not kept by this class.
        invalidate();
    }

    @Override
    public void setStepsValue(float stepValue) {
        invalidate();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // A null key names no setting, so nothing is applied or redrawn.
        if (key == null) {
            return;
        }
        // Applied for every non-null key, before any case below runs.
        ConstantsDataUtil.setConstantsValue(this, key);
        switch (key) {
            case "1":
            case "2":
            case "3":
                // The slot's new component is made and given the data the slot last received.
                int id = Integer.parseInt(key);
                // Replays the slot's cached data: for example, key "2" sends slot 2's last data to
                // every component, and a slot with no data yet passes null.
                for (Component component : getComponents()) {
                    component.onComplicationUpdate(id, ComplicationDataUtil.get().getComplicationData(id));
                }
                // The new slot may show built-in steps, so the step sensor is checked again.
                registerStepCounter();
                break;
            case "PRESET_INTERACTIVE_COLOR":
            case "PRESET_AMBIENT_COLOR":
            case "BG_INTERACTIVE_COLOR":
            case "BG_AMBIENT_COLOR":
                onColorChange();
                break;
            case "HANDS_TYPE":
            case "INVALIDATE_ONLY_WEAR":
                for (Component component : getComponents()) {
                    component.onUpdate();
                }
                break;
            case "HEART_RATE_START":
                startHeartRate();
                break;
            case "WEATHER_PROVIDER":
            case "WEATHER_LOCATION":
            case "WEATHER_UPDATE_TIME":
                // A weather setting change fetches at once, instead of waiting for the next due
                // check.
                WeatherUpdateJobManager.startJobNow(this);
                break;
        }
        // Every key, handled or not, ends in a redraw.
        invalidate();
    }

    private void registerStepCounter() {
        ConfigData config = ConfigData.get();
        String steps = ComplicationType.BUILT_IN_STEPS.name();
        // True if any of the three slots holds the BUILT_IN_STEPS name.
        boolean hasStepsSlot = steps.equals(config.rightComplication) || steps.equals(config.bottomComplication)
                || steps.equals(config.leftComplication);
        // All three conditions must hold. Without the ACTIVITY_RECOGNITION grant nothing is
        // registered, and a later slot change or the face becoming visible tries again.
        if (!stepCounterRegistered && hasStepsSlot
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACTIVITY_RECOGNITION) == PackageManager.PERMISSION_GRANTED) {
            stepCounterManager.register();
            stepCounterRegistered = true;
        }
    }

    private void startDueJobs() {
        // JobTrigger decides whether each request is due; this runs on every minute tick and each
        // time the face becomes visible.
        if (JobTrigger.get().shouldTriggerWeatherRequest()) {
            WeatherUpdateJobManager.startJobNow(this);
        }
        if (JobTrigger.get().shouldTriggerGoogleFitRequest()) {
            GoogleFitUpdateJobManager.startJobNow(this);
        }
    }

    @Override
    public void onDestroy() {
        // Components are destroyed before the shared renderer, images and model are released.
        for (Component component : getComponents()) {
            component.onDestroy();
        }
        PreferencesUtil.getSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
        unregisterReceiver(batteryReceiver);
        heartRateManager.unRegister();
        stepCounterManager.unregister();
        // The current config is persisted before the singletons are released.
        PreferencesUtil.storeConfigData(this, ConfigData.get());
        ComplicationBgRender.get().onDestroy();
        ImageUtil.get().onDestroy();
        WatchModel.get().onDestroy();
        super.onDestroy();
    }

    private class Engine extends CanvasWatchFaceService.Engine {
        /**
         * Bound to the main looper, so the timer runs on the main thread.
         */
        private final Handler updateHandler = new Handler(Looper.getMainLooper());
        /**
         * One fixed Runnable lets removeCallbacks find and cancel every pending post.
         */
        private final Runnable updateRunnable = this::onUpdateTimer;
        /**
         * Set after the first surface size; later size changes update only the watch size.
         */
        private boolean initialized;
        /**
         * Mirrors the last onVisibilityChanged and is read by the timer loop.
         */
        private boolean visible;

        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);
            // Tap events must be accepted for onTapCommand to be called.
            setWatchFaceStyle(new WatchFaceStyle.Builder(WatchFace.this).setAcceptsTapEvents(true).build());
            // These three ordinals are the slot ids the system passes to onComplicationDataUpdate.
            setActiveComplications(ComplicationPosition.RIGHT.ordinal(), ComplicationPosition.BOTTOM.ordinal(),
                    ComplicationPosition.LEFT.ordinal());
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            // The size is refreshed on every change, while the scale below is fixed by the first
            // one.
            WatchModel.get().setWatchSize(new RectF(0, 0, width, height));
            if (!initialized) {
                // The images and positions are made for a face 480 px wide; they are scaled once.
                float scale = width / WatchModel.DEFAULT_WIDTH;
                WatchModel.get().setScale(scale);
                ImageUtil.get().scaleImages(scale);
                onInitComponents();
                initialized = true;
            }
        }

        @Override
        public void onDraw(Canvas canvas, Rect bounds) {
            // One timestamp per frame, so every component draws the same instant.
            WatchModel.get().setNow(System.currentTimeMillis());
            WatchFace.this.onDraw(canvas, bounds, isInAmbientMode());
        }

        @Override
        public void onTapCommand(int tapType, int x, int y, long eventTime) {
            WatchFace.this.onTapCommand(tapType, x, y, eventTime);
        }

        @Override
        public void onAmbientModeChanged(boolean inAmbientMode) {
            super.onAmbientModeChanged(inAmbientMode);
            for (Component component : getComponents()) {
                component.onAmbientModeChange(inAmbientMode);
                // Entering ambient mode also stops the animations of a BaseComponent; a plain
                // Component is only told the mode.
                if (inAmbientMode && component instanceof BaseComponent) {
                    ((BaseComponent) component).onStopAnimation();
                }
            }
            ComplicationBgRender.get().onColorChange(inAmbientMode);
            // Restarts or stops the handler loop for the new mode.
            updateTimer();
            invalidate();
        }

        @Override
        public void onComplicationDataUpdate(int watchFaceComplicationId, ComplicationData data) {
            // Cached first, so a later slot change can replay this data through
            // onSharedPreferenceChanged.
            ComplicationDataUtil.get().onComplicationDataUpdate(watchFaceComplicationId, data);
            for (Component component : getComponents()) {
                component.onComplicationUpdate(watchFaceComplicationId, data);
            }
            invalidate();
        }

        @Override
        public void onTimeTick() {
            // The system calls this about once a minute; in ambient mode it is the only regular
            // redraw.
            super.onTimeTick();
            startDueJobs();
            invalidate();
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            this.visible = visible;
            // On becoming visible, the step sensor is tried again, every component is refreshed
            // and any due jobs start.
            if (visible) {
                registerStepCounter();
                for (Component component : getComponents()) {
                    component.onUpdate();
                }
                startDueJobs();
            }
            updateTimer();
        }

        @Override
        public void onDestroy() {
            // Drops any pending tick, so the loop ends with the engine.
            updateHandler.removeCallbacks(updateRunnable);
            super.onDestroy();
        }

        private void updateTimer() {
            // Removing first keeps a single loop alive, even when updateTimer is called
            // repeatedly.
            updateHandler.removeCallbacks(updateRunnable);
            if (visible && !isInAmbientMode()) {
                // Starts the loop at once; onUpdateTimer then reposts itself.
                updateHandler.post(updateRunnable);
            }
        }

        private void onUpdateTimer() {
            invalidate();
            // When hidden or in ambient mode the loop ends here, until updateTimer starts it
            // again.
            if (visible && !isInAmbientMode()) {
                ConfigData config = ConfigData.get();
                // Fast if an animation runs, smooth seconds are on, or the stopwatch view shows a
                // running stopwatch; a stopped stopwatch with nothing else active ticks every 1000
                // ms.
                boolean fast = AnimationController.isAnimationRun() || config.smoothSeconds
                        || (WatchOption.STOPWATCH.equals(config.viewOption) && config.isStopWatchRunning);
                updateHandler.postDelayed(updateRunnable, fast ? FAST_UPDATE_RATE_MS : INTERACTIVE_UPDATE_RATE_MS);
            }
        }
    }
}
