/*
 * Runs a digital watch face that holds a fixed set of drawable components. It draws a subset of
 * them, chosen by ambient mode and the view stored in ConfigData, and turns taps into view
 * changes, complication actions or launches of other apps. onCreateComponents registers the
 * components, getComponents hands back that same list, and onInitComponents builds the tap areas
 * after the base setup has run. onDraw and onTapCommand both read ConfigData.get() for the current
 * view, lock and premium state. The tap handlers change that shared state and call invalidate so
 * the next onDraw shows it.
 */
package watch.richface.androidwear.digitec.service;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.android.gms.wearable.DataMap;

import java.util.ArrayList;
import java.util.List;

import watch.richface.androidwear.digitec.activity.BodySensorPermissionActivity;
import watch.richface.androidwear.digitec.activity.StepsPermissionActivity;
import watch.richface.androidwear.digitec.job.WeatherUpdateJobManager;
import watch.richface.androidwear.digitec.model.WatchModel;
import watch.richface.androidwear.digitec.ui.component.ActivityViewComponent;
import watch.richface.androidwear.digitec.ui.component.BackComponent;
import watch.richface.androidwear.digitec.ui.component.BackgroundComponent;
import watch.richface.androidwear.digitec.ui.component.ForecastChartComponent;
import watch.richface.androidwear.digitec.ui.component.LockerComponent;
import watch.richface.androidwear.digitec.ui.component.TotalViewComponent;
import watch.richface.androidwear.digitec.ui.component.base.Component;
import watch.richface.androidwear.digitec.ui.component.complication.AdditionalImagesComponent;
import watch.richface.androidwear.digitec.ui.component.complication.BatteryAnalogComponent;
import watch.richface.androidwear.digitec.ui.component.complication.BatteryAnalogComponentPhone;
import watch.richface.androidwear.digitec.ui.component.complication.CoffeeCounterComponent;
import watch.richface.androidwear.digitec.ui.component.complication.ComplicationComponent;
import watch.richface.androidwear.digitec.ui.component.complication.DateComponent;
import watch.richface.androidwear.digitec.ui.component.complication.DigitalBatteryComponent;
import watch.richface.androidwear.digitec.ui.component.complication.HourDigitalComponent;
import watch.richface.androidwear.digitec.ui.component.complication.StopwatchComponent;
import watch.richface.androidwear.digitec.ui.component.complication.WaterCounterComponent;
import watch.richface.androidwear.digitec.ui.component.complication.WeatherComponent;
import watch.richface.androidwear.digitec.util.ColorPalletUtil;
import watch.richface.androidwear.digitec.util.RectBuilder;
import watch.richface.androidwear.digitec.util.TapPosition;
import watch.richface.androidwear.digitec.util.WearDeviceUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.settings.enums.ComplicationType;
import watch.richface.shared.settings.enums.WatchOption;
import watch.richface.shared.util.Sender;

/**
 * Core watch face, that controls other components
 */
public class CoreWatchFace extends WatchFace {
    private static final String TAG = "CoreWatchFace";

    /**
     * Registered components, in addComponent order. findComponentByPosition scans this list, so a
     * complication that is never registered here can't be reached by any tap handler.
     */
    List<Component> components = new ArrayList<>();
    /**
     * Tap areas in insertion order. onTapCommand tests every entry on each tap, so a point inside
     * two overlapping areas runs both handlers unless an earlier one returns.
     */
    List<TapPosition> tapPositions = new ArrayList<>();

    /**
     * Every component is created together with the face object, before onCreateComponents
     * registers it, so these fields are non-null from the start.
     */
    BackComponent backComponent = new BackComponent(this);
    LockerComponent lockerComponent = new LockerComponent(this);
    BackgroundComponent backgroundComponent = new BackgroundComponent(this);
    HourDigitalComponent hourDigitalComponent = new HourDigitalComponent(this, null);
    ForecastChartComponent forecastComponent = new ForecastChartComponent(this);
    ActivityViewComponent activityViewComponent = new ActivityViewComponent(this);
    TotalViewComponent totalViewComponent = new TotalViewComponent(this);
    DateComponent dateComponent = new DateComponent(this, null);
    WeatherComponent weatherComponent = new WeatherComponent(this, null);
    AdditionalImagesComponent additionalImagesComponent = new AdditionalImagesComponent(this);
    BatteryAnalogComponent batteryAnalogComponent = new BatteryAnalogComponent(this);
    BatteryAnalogComponentPhone batteryAnalogComponentPhone = new BatteryAnalogComponentPhone(this);
    DigitalBatteryComponent digitalBatteryComponent = new DigitalBatteryComponent(this);
    StopwatchComponent stopwatchComponent = new StopwatchComponent(this, null);
    /**
     * The three complication slots differ only in the ComplicationPosition they are bound to, and
     * that position is the key findComponentByPosition matches on.
     */
    ComplicationComponent rightComplication = new ComplicationComponent(this, ComplicationPosition.RIGHT);
    ComplicationComponent bottomComplication = new ComplicationComponent(this, ComplicationPosition.BOTTOM);
    ComplicationComponent leftComplication = new ComplicationComponent(this, ComplicationPosition.LEFT);

    @Override
    protected List<Component> getComponents() {
        // Returns the live list rather than a copy, so clearing it through this method in
        // onDestroy also empties what findComponentByPosition searches.
        return components;
    }

    @Override
    protected void onCreateComponents() {
        // Background first, then images, then the three complication slots, then the rest.
        // findComponentByPosition returns the first slot with a matching position, so this order
        // decides which slot wins if two ever share one.
        addComponent(backgroundComponent);
        addComponent(additionalImagesComponent);

        addComponent(rightComplication);
        addComponent(leftComplication);
        addComponent(bottomComplication);

        addComponent(weatherComponent);
        addComponent(digitalBatteryComponent);
        addComponent(hourDigitalComponent);
        addComponent(forecastComponent);
        addComponent(activityViewComponent);
        addComponent(totalViewComponent);

        // Every component is registered even though onDraw picks which ones to draw by view and
        // mode.
        addComponent(lockerComponent);
        addComponent(backComponent);
        addComponent(dateComponent);
        addComponent(stopwatchComponent);
        addComponent(batteryAnalogComponent);
        addComponent(batteryAnalogComponentPhone);
    }

    @Override
    public void onInitComponents() {
        // Base initialization runs first, and then the tap areas are appended. Each area uses the
        // scale WatchModel reports at this moment and is not rebuilt later in this class.
        super.onInitComponents();

        // Tap areas and their ids, handled in onTapCommand
        tapPositions.add(new TapPosition(RectBuilder.createRect(240, 240, WatchModel.get().getScale()), TapPosition.CENTER));
        // Each area is built by RectBuilder from a coordinate pair and the model scale. The id
        // passed with it is what the switch in onTapCommand dispatches on.
        tapPositions.add(new TapPosition(RectBuilder.createRect(106, 327, WatchModel.get().getScale()), TapPosition.TOP));
        tapPositions.add(new TapPosition(RectBuilder.createRect(371, 239, WatchModel.get().getScale()), TapPosition.WEATHER));
        tapPositions.add(new TapPosition(RectBuilder.createRect(346, 346, WatchModel.get().getScale()), TapPosition.RIGHT));
        tapPositions.add(new TapPosition(RectBuilder.createRect(240, 346, WatchModel.get().getScale()), TapPosition.BOTTOM));
        tapPositions.add(new TapPosition(RectBuilder.createRect(131, 346, WatchModel.get().getScale()), TapPosition.LEFT));
        tapPositions.add(new TapPosition(RectBuilder.createRect(66, 306, WatchModel.get().getScale()), TapPosition.LOCKER));
        tapPositions.add(new TapPosition(RectBuilder.createRect(247, 424, WatchModel.get().getScale()), TapPosition.BACK));
        // PLAY and RESET act only while the STOPWATCH view is shown, and STOPWATCH only while
        // CLOCK is shown. Those view checks are made in onTapCommand, not by the areas themselves.
        tapPositions.add(new TapPosition(RectBuilder.createRect(141, 304, WatchModel.get().getScale()), TapPosition.PLAY));
        tapPositions.add(new TapPosition(RectBuilder.createRect(287, 300, WatchModel.get().getScale()), TapPosition.RESET));
        tapPositions.add(new TapPosition(RectBuilder.createRect(108, 207, WatchModel.get().getScale()), TapPosition.STOPWATCH));
    }

    @Override
    protected void onDraw(Canvas canvas, Rect bounds, boolean ambientMode) {
        // Background is drawn first in both modes so everything after it paints over it.
        // Throughout this method, later draws sit above earlier ones.
        backgroundComponent.draw(canvas, isAmbient());

        // In interactive mode the stored viewOption selects which group of components is drawn. A
        // value with no case here leaves only the background and the back control on screen.
        if (!ambientMode) {
            switch (ConfigData.get().viewOption) {
                case CLOCK:
                    additionalImagesComponent.draw(canvas, isAmbient());
                    dateComponent.draw(canvas, isAmbient());
                    digitalBatteryComponent.draw(canvas, isAmbient());
                    weatherComponent.draw(canvas, isAmbient());
                    // Complication slots and the locker are drawn only for premium. onTapCommand
                    // makes the same premium check for every tap, so a non-premium face ignores
                    // all taps, not just these slots.
                    if (ConfigData.get().isPremium()) {
                        rightComplication.draw(canvas, isAmbient());
                        leftComplication.draw(canvas, isAmbient());
                        bottomComplication.draw(canvas, isAmbient());
                        lockerComponent.draw(canvas, isAmbient());
                    }
                    // The hour digits and both battery gauges are drawn after the complications,
                    // so they paint over anything a slot draws in the same place.
                    hourDigitalComponent.draw(canvas, isAmbient());
                    batteryAnalogComponent.draw(canvas, isAmbient());
                    batteryAnalogComponentPhone.draw(canvas, isAmbient());
                    break;
                case FORECAST:
                    forecastComponent.draw(canvas, isAmbient());
                    break;
                case ACTIVITY_WALKING:
                case ACTIVITY_RUNNING:
                case ACTIVITY_BIKING:
                case STEPS:
                case CALORIES:
                case DISTANCE:
                    activityViewComponent.draw(canvas, isAmbient());
                    break;
                case TODAY_VIEW:
                case WEEK_VIEW:
                case MONTH_VIEW:
                    totalViewComponent.draw(canvas, isAmbient());
                    break;
                case STOPWATCH:
                    stopwatchComponent.draw(canvas, isAmbient());
                    break;
            }
            // Every view except the clock gets a back control, whose tap returns to CLOCK.
            if (!WatchOption.CLOCK.equals(ConfigData.get().viewOption)) {
                backComponent.draw(canvas, isAmbient());
            }
        } else {
            // Ambient mode ignores viewOption and always draws the clock layout, without the
            // forecast, activity, stopwatch, battery gauges or back control. Example: with
            // viewOption FORECAST, ambient still shows date, weather, digits and digital battery.
            // The forecast reappears in interactive mode because viewOption was never changed.
            additionalImagesComponent.draw(canvas, isAmbient());
            dateComponent.draw(canvas, isAmbient());
            if (ConfigData.get().isPremium()) {
                rightComplication.draw(canvas, isAmbient());
                leftComplication.draw(canvas, isAmbient());
                bottomComplication.draw(canvas, isAmbient());
                lockerComponent.draw(canvas, isAmbient());
            }
            weatherComponent.draw(canvas, isAmbient());
            hourDigitalComponent.draw(canvas, isAmbient());
            digitalBatteryComponent.draw(canvas, isAmbient());
        }
    }

    @Override
    protected void onTapCommand(int tapType, int x, int y, long timestamp) {
        // 2 is a completed single tap
        if (2 == tapType) {

            Log.d(TAG, "Tap X: " + x + ", Tap Y:" + y);

            // A break inside the switch only leaves the switch, so the loop goes on testing the
            // remaining areas for the same tap.
            for (TapPosition position : tapPositions) {
                // A tap acts only when the face is premium, and while locked only the locker area
                // responds, so the locker can always be toggled back off.
                if (position.isTouched(x, y)
                        && (!ConfigData.get().locked || TapPosition.LOCKER == position.positionId)
                        && ConfigData.get().isPremium()) {
                    switch (position.positionId) {
                        case TapPosition.CENTER:
                            Log.d(TAG, "onTapCommand: CENTER");
                            // CENTER depends on the view. In CLOCK with colorOnTap it applies a
                            // new palette, and in the summary views it cycles TODAY to WEEK to
                            // MONTH and back to TODAY. Example: a tap in WEEK_VIEW calls
                            // showMonthActivity, and the next tap, now in MONTH_VIEW, returns to
                            // TODAY_VIEW. Other views ignore it.
                            if (WatchOption.CLOCK.equals(ConfigData.get().viewOption) && ConfigData.get().colorOnTap) {
                                setColorPallet();
                            } else if (WatchOption.TODAY_VIEW.equals(ConfigData.get().viewOption)) {
                                showWeekActivity();
                            } else if (WatchOption.WEEK_VIEW.equals(ConfigData.get().viewOption)) {
                                showMonthActivity();
                            } else if (WatchOption.MONTH_VIEW.equals(ConfigData.get().viewOption)) {
                                showTodayActivity();
                            }
                            break;
                        case TapPosition.RIGHT:
                            Log.d(TAG, "onTapCommand: RIGHT");
                            // The side and bottom slots act only in CLOCK, the interactive view
                            // that draws them. getActionComplicationOnTap picks the action from
                            // the slot's type.
                            if (WatchOption.CLOCK.equals(ConfigData.get().viewOption)) {
                                getActionComplicationOnTap(ComplicationPosition.RIGHT);
                            }
                            break;
                        case TapPosition.WEATHER:
                            Log.d(TAG, "onTapCommand: WEATHER");
                            if (WatchOption.CLOCK.equals(ConfigData.get().viewOption)) {
                                showForecast();
                            }
                            break;
                        case TapPosition.ALARM:
                            Log.d(TAG, "onTapCommand: ALARM");
                            if (WatchOption.CLOCK.equals(ConfigData.get().viewOption)) {
                                openAlarm();
                            }
                            break;
                        case TapPosition.BOTTOM:
                            Log.d(TAG, "onTapCommand: BOTTOM");
                            if (WatchOption.CLOCK.equals(ConfigData.get().viewOption)) {
                                getActionComplicationOnTap(ComplicationPosition.BOTTOM);
                                // Returning here ends the scan, so the areas registered after
                                // BOTTOM (LEFT, LOCKER, BACK, PLAY, RESET, STOPWATCH) are not
                                // tested for this tap.
                                return;
                            }
                            break;
                        case TapPosition.LEFT:
                            Log.d(TAG, "onTapCommand: LEFT");
                            if (WatchOption.CLOCK.equals(ConfigData.get().viewOption)) {
                                getActionComplicationOnTap(ComplicationPosition.LEFT);
                            }
                            break;
                        case TapPosition.LOCKER:
                            Log.d(TAG, "onTapCommand: LOCKER");
                            if (WatchOption.CLOCK.equals(ConfigData.get().viewOption)) {
                                // The lock flag is flipped in place on the shared ConfigData, and
                                // invalidate redraws so the locker shows the new state. Toggling
                                // happens only in CLOCK, the interactive view in which the locker
                                // is drawn.
                                ConfigData.get().locked = !ConfigData.get().locked;
                                invalidate();
                            }
                            break;
                        case TapPosition.BACK:
                            Log.d(TAG, "onTapCommand: BACK");
                            // BACK has no view check. In any view it returns to CLOCK through
                            // setOptionView, which matches the back control being drawn on every
                            // non-clock view.
                            setOptionView(WatchOption.CLOCK);
                            break;
                        case TapPosition.TOP_LEFT:
                            Log.d(TAG, "onTapCommand: TOP_LEFT");
                            if (WatchOption.CLOCK.equals(ConfigData.get().viewOption)) {
                                // The corner ids drive a stopwatch held in a complication slot:
                                // TOP_LEFT toggles the TOP slot, TOP_RIGHT and BOTTOM_RIGHT pause,
                                // and BOTTOM_LEFT plays. Each helper does nothing unless that
                                // slot's type is STOPWATCH.
                                stopWatchStartOrStop(ComplicationPosition.TOP);
                            }
                            break;
                        case TapPosition.TOP_RIGHT:
                            Log.d(TAG, "onTapCommand: TOP_RIGHT");
                            if (WatchOption.CLOCK.equals(ConfigData.get().viewOption)) {
                                pauseStopwatch(ComplicationPosition.TOP);
                            }
                            break;
                        case TapPosition.BOTTOM_LEFT:
                            Log.d(TAG, "onTapCommand: BOTTOM_LEFT");
                            if (WatchOption.CLOCK.equals(ConfigData.get().viewOption)) {
                                playStopwatch(ComplicationPosition.BOTTOM);
                            }
                            break;
                        case TapPosition.BOTTOM_RIGHT:
                            Log.d(TAG, "onTapCommand: BOTTOM_RIGHT");
                            if (WatchOption.CLOCK.equals(ConfigData.get().viewOption)) {
                                pauseStopwatch(ComplicationPosition.BOTTOM);
                            }
                            break;
                        case TapPosition.PLAY:
                            if (WatchOption.STOPWATCH.equals(ConfigData.get().viewOption)) {
                                Log.d(TAG, "onTapCommand: PLAY");
                                // PLAY toggles the full-screen stopwatch and RESET clears it. Both
                                // act on the stopwatchComponent field, not on a complication slot.
                                stopwatchComponent.stopOrPlay();
                            }
                            break;
                        case TapPosition.RESET:
                            if (WatchOption.STOPWATCH.equals(ConfigData.get().viewOption)) {
                                Log.d(TAG, "onTapCommand: RESET");
                                stopwatchComponent.resetStopWatch();
                            }
                            break;
                        case TapPosition.STOPWATCH:
                            if (WatchOption.CLOCK.equals(ConfigData.get().viewOption)) {
                                Log.d(TAG, "onTapCommand: STOPWATCH");
                                // The view is set directly on ConfigData rather than through
                                // setOptionView, and invalidate then requests the redraw that
                                // shows the stopwatch.
                                ConfigData.get().viewOption = WatchOption.STOPWATCH;
                                invalidate();
                            }
                            break;
                    }
                }
            }
        }
    }

    /**
     * Plays the stopwatch shown in the slot at this position, after three guards in order. A slot
     * must be registered for the position, its stored type name must equal STOPWATCH's toString,
     * and it must have a selected component. Only then is that component cast to
     * StopwatchComponent and invalidate called; any failed guard leaves the face unchanged.
     */
    private void playStopwatch(ComplicationPosition position) {
        ComplicationComponent foundComplicationWithStopWatch = findComponentByPosition(position);
        if (foundComplicationWithStopWatch == null) {
            Log.d(TAG, "playStopwatch: no found stopwatch complication for " + position);
        } else {
            String complicationTypeEnumName = foundComplicationWithStopWatch.getComplicationTypeEnumName();
            if (ComplicationType.STOPWATCH.toString().equals(complicationTypeEnumName)) {
                if (foundComplicationWithStopWatch.getSelectedComponent() != null) {
                    ((StopwatchComponent) foundComplicationWithStopWatch.getSelectedComponent()).play();
                    invalidate();
                }
            }
        }
    }

    /**
     * Runs the same three guards as playStopwatch, then calls stop() to pause the slot's stopwatch
     * and redraws.
     */
    private void pauseStopwatch(ComplicationPosition position) {
        ComplicationComponent foundComplicationWithStopWatch = findComponentByPosition(position);
        if (foundComplicationWithStopWatch == null) {
            Log.d(TAG, "playStopwatch: no found stopwatch complication for " + position);
        } else {
            String complicationTypeEnumName = foundComplicationWithStopWatch.getComplicationTypeEnumName();
            if (ComplicationType.STOPWATCH.toString().equals(complicationTypeEnumName)) {
                if (foundComplicationWithStopWatch.getSelectedComponent() != null) {
                    ((StopwatchComponent) foundComplicationWithStopWatch.getSelectedComponent()).stop();
                    invalidate();
                }
            }
        }
    }

    /**
     * Runs the same guards as playStopwatch, then calls stopOrPlay(), so repeated calls alternate
     * between running and stopped.
     */
    private void stopWatchStartOrStop(ComplicationPosition position) {
        ComplicationComponent foundComplicationWithStopWatch = findComponentByPosition(position);
        if (foundComplicationWithStopWatch == null) {
            Log.d(TAG, "stopWatchStartOrStop: no found stopwatch complication for " + position);
        } else {
            String complicationTypeEnumName = foundComplicationWithStopWatch.getComplicationTypeEnumName();
            if (ComplicationType.STOPWATCH.toString().equals(complicationTypeEnumName)) {
                if (foundComplicationWithStopWatch.getSelectedComponent() != null) {
                    ((StopwatchComponent) foundComplicationWithStopWatch.getSelectedComponent()).stopOrPlay();
                    invalidate();
                }
            }
        }
    }

    /**
     * Runs the same guards as playStopwatch, then calls resetStopWatch() on the slot's stopwatch
     * and redraws.
     */
    private void resetWatchStartOrStop(ComplicationPosition position) {
        ComplicationComponent foundComplicationWithStopWatch = findComponentByPosition(position);
        if (foundComplicationWithStopWatch == null) {
            Log.d(TAG, "playStopwatch: no found stopwatch complication for " + position);
        } else {
            String complicationTypeEnumName = foundComplicationWithStopWatch.getComplicationTypeEnumName();
            if (ComplicationType.STOPWATCH.toString().equals(complicationTypeEnumName)) {
                if (foundComplicationWithStopWatch.getSelectedComponent() != null) {
                    ((StopwatchComponent) foundComplicationWithStopWatch.getSelectedComponent()).resetStopWatch();
                    invalidate();
                }
            }
        }
    }

    /**
     * Dispatches a tap on a complication slot by comparing its stored type name with each
     * ComplicationType's toString in turn. The first equal name wins, and an unmatched name does
     * nothing. The actions either hand the tap to the base class, switch the face's view, or start
     * another app or activity.
     */
    private void getActionComplicationOnTap(ComplicationPosition position) {
        Log.d(TAG, "getActionComplicationOnTap: " + position);

        ComplicationComponent foundComplicationComponent = findComponentByPosition(position);
        if (foundComplicationComponent == null) {
            Log.d(TAG, "getActionComplicationOnTap: no found external complication for " + position);
            return;
        }
        String complicationTypeEnumName = foundComplicationComponent.getComplicationTypeEnumName();
        if (ComplicationType.EXTERNAL.toString().equals(complicationTypeEnumName)) {
            Log.d(TAG, "getActionComplicationOnTap: found external complication: " + foundComplicationComponent.getComplicationTypeEnumName());
            // Only EXTERNAL slots pass the tap to onComplicationTap, with the position's ordinal
            // as the int argument. That ordinal is the constant's index in the
            // ComplicationPosition declaration, so reordering that enum changes the value sent for
            // each slot.
            onComplicationTap(foundComplicationComponent.getComplicationPosition().ordinal());
        } else if (ComplicationType.WEATHER.toString().equals(complicationTypeEnumName)) {
            showForecast();
        } else if (ComplicationType.FIT_STEPS.toString().equals(complicationTypeEnumName)) {
            showFitSteps();
        } else if (ComplicationType.FIT_DISTANCE.toString().equals(complicationTypeEnumName)) {
            showFitDistance();
        } else if (ComplicationType.FIT_CALORIES.toString().equals(complicationTypeEnumName)) {
            showFitCalories();
        } else if (ComplicationType.FIT_WALKING.toString().equals(complicationTypeEnumName)) {
            showFitWalking();
        } else if (ComplicationType.FIT_RUNNING.toString().equals(complicationTypeEnumName)) {
            showFitRunning();
        } else if (ComplicationType.FIT_BIKING.toString().equals(complicationTypeEnumName)) {
            showFitBiking();
        } else if (ComplicationType.FIT_STATS.toString().equals(complicationTypeEnumName)) {
            showTodayActivity();
        } else if (ComplicationType.COFFEE_COUNTER.toString().equals(complicationTypeEnumName)) {
            // Counter slots increment the shared ConfigData count first and then start the
            // selected component's animation. The cast expects the counter component that matches
            // this type, so the type name and the selected component must stay paired.
            increaseCoffeeCounter();
            ((CoffeeCounterComponent) foundComplicationComponent.getSelectedComponent()).onStartAnimation();
        } else if (ComplicationType.WATER_COUNTER.toString().equals(complicationTypeEnumName)) {
            increaseWaterCounter();
            ((WaterCounterComponent) foundComplicationComponent.getSelectedComponent()).onStartAnimation();
        } else if (ComplicationType.HEART_RATE.toString().equals(complicationTypeEnumName)) {
            checkHeartRate();
        } else if (ComplicationType.TIMER.toString().equals(complicationTypeEnumName)) {
            openTimer();
        } else if (ComplicationType.ALARM.toString().equals(complicationTypeEnumName)) {
            openAlarm();
        } else if (ComplicationType.FLASHLIGHT.toString().equals(complicationTypeEnumName)) {
            openFlashlight();
        } else if (ComplicationType.PLAYER.toString().equals(complicationTypeEnumName)) {
            openMusic();
        } else if (ComplicationType.STOPWATCH_2.toString().equals(complicationTypeEnumName)) {
            openStopwatch();
        } else if (ComplicationType.MAP.toString().equals(complicationTypeEnumName)) {
            openMaps();
        } else if (ComplicationType.FIND_PHONE.toString().equals(complicationTypeEnumName)) {
            openFindPhone();
        } else if (ComplicationType.KEEP.toString().equals(complicationTypeEnumName)) {
            openKeep();
        } else if (ComplicationType.TRANSLATE.toString().equals(complicationTypeEnumName)) {
            openTranslate();
        } else if (ComplicationType.BUILT_IN_STEPS.toString().equals(complicationTypeEnumName)) {
            // Acts only when ACTIVITY_RECOGNITION is not granted, by opening
            // StepsPermissionActivity in a new task. Once the permission is granted, a tap on this
            // slot does nothing here.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACTIVITY_RECOGNITION) != PackageManager.PERMISSION_GRANTED) {
                Intent startIntent = new Intent(this, StepsPermissionActivity.class);
                startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(startIntent);
            }
        } else if (ComplicationType.STOPWATCH.toString().equals(complicationTypeEnumName)) {
            ((StopwatchComponent) foundComplicationComponent.getSelectedComponent()).resetStopWatch();
        }
    }

    /**
     * Starts whatever activity handles this action string. If none resolves, startActivity throws
     * and the trace is only printed.
     */
    private void openStopwatch() {
        try {
            Intent stopWatchIntent = new Intent("com.google.android.wearable.action.STOPWATCH");
            stopWatchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(stopWatchIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tries three explicit timer activities in sequence, each in its own try.
     * getLaunchIntentForPackage returns null for a package that is not installed, so setClassName
     * throws and that attempt is skipped silently. Every attempt runs, whether or not an earlier
     * one launched something.
     */
    private void openTimer() {
        try {
            Intent intent = getPackageManager()
                    .getLaunchIntentForPackage("com.google.android.deskclock");
            intent.setClassName("com.google.android.deskclock", "com.google.android.deskclock.SetTimerActivity");
            startActivity(intent);
        } catch (Exception e) {
        }
        try {
            Intent intent = getPackageManager()
                    .getLaunchIntentForPackage("com.google.android.deskclock");
            intent.setClassName("com.google.android.deskclock", "com.google.android.wearable.deskclock.timer.SetTimerActivity");
            startActivity(intent);
        } catch (Exception e) {
        }
        try {
            Intent intent = getPackageManager()
                    .getLaunchIntentForPackage("com.samsung.android.watch.timer");
            intent.setClassName("com.samsung.android.watch.timer", "com.samsung.android.watch.timer.activity.TimerHomeActivity");
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Makes two attempts: the launch intent of one flashlight package, then an action-string
     * intent with NEW_TASK. Both are always tried, and any failure is only printed.
     */
    private void openFlashlight() {
        try {
            Intent intent = getPackageManager()
                    .getLaunchIntentForPackage("com.google.android.clockwork.flashlight");
            startActivity(intent);
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "Open Flashlight activity");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Intent intent = new Intent("com.samsung.android.watch.flashlight.MAIN");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openTranslate() {
        try {
            Intent intent = getPackageManager()
                    .getLaunchIntentForPackage("com.google.android.apps.translate");
            startActivity(intent);
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "Open Google Map activity");
            }
        } catch (Exception e) {
        }
    }

    /**
     * Uses the same two-attempt pattern as openFlashlight, except that each attempt replaces the
     * launch intent's component with setClassName before starting it.
     */
    private void openMusic() {
        try {
            Intent intent = getPackageManager()
                    .getLaunchIntentForPackage("com.google.android.music");
            intent.setClassName("com.google.android.music", "com.google.android.apps.gmmwearable.MainActivity");
            startActivity(intent);
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "Open Google Map activity");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Intent intent = getPackageManager()
                    .getLaunchIntentForPackage("com.samsung.android.wearable.music");
            intent.setClassName("com.samsung.android.wearable.music", "com.samsung.android.wearable.music.MainActivity");
            startActivity(intent);
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "Open Google Map activity");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds an explicit launcher intent for one maps activity. If starting it throws, a short
     * Toast asks the user to install the map app and the trace is printed.
     */
    private void openMaps() {
        try {
            ComponentName cn = new ComponentName("com.google.android.apps.maps",
                    "com.google.android.apps.gmmwearable.MainActivity");

            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // NEW_TASK together with RESET_TASK_IF_NEEDED starts the activity the way a launcher
            // would, in its own task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            intent.setComponent(cn);

            startActivity(intent);
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "Open Google Map activity");
            }
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Can not find the map! Please, install Google Map", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Tries an explicit ring-phone activity first, then a second package's launch intent. Both
     * attempts always run, and both swallow their failures.
     */
    private void openFindPhone() {
        try {
            Intent intent = getPackageManager()
                    .getLaunchIntentForPackage("com.google.android.gms");
            intent.setClassName("com.google.android.gms", "com.google.android.gms.mdm.RingMyPhoneActivity");
            startActivity(intent);
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "Open Google Map activity");
            }
        } catch (Exception e) {
        }
        try {
            Intent intent = getPackageManager()
                    .getLaunchIntentForPackage("com.samsung.android.watch.findmyphone");
            startActivity(intent);
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "Open Google Map activity");
            }
        } catch (Exception e) {
        }
    }

    /**
     * Starts the package's launch intent. A missing package yields a null intent, the call fails,
     * and the catch swallows the error.
     */
    private void openKeep() {
        try {
            Intent intent = getPackageManager()
                    .getLaunchIntentForPackage("com.google.android.keep");
            startActivity(intent);
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "Open Google Keep activity");
            }
        } catch (Exception e) {
        }
    }

    /**
     * Only when WearDeviceUtil reports Wear 2 is the BODY_SENSORS grant checked. If it is missing,
     * BodySensorPermissionActivity opens and the method returns without measuring. Otherwise, and
     * on other devices, startHeartRate runs directly.
     */
    private void checkHeartRate() {
        if (WearDeviceUtil.isWear2()) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.BODY_SENSORS) != PackageManager.PERMISSION_GRANTED) {
                Intent startIntent = new Intent(this, BodySensorPermissionActivity.class);
                startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(startIntent);
                return;
            }
        }
        startHeartRate();
    }

    /**
     * Scans the registered components linearly for the first ComplicationComponent bound to this
     * position. It returns null when none matches, and every caller in this class checks for null
     * before using the result.
     */
    private ComplicationComponent findComponentByPosition(ComplicationPosition position) {
        for (Component component : components) {
            if (component instanceof ComplicationComponent) {
                ComplicationComponent complicationComponent = (ComplicationComponent) component;
                if (complicationComponent.getComplicationPosition().equals(position)) {
                    return complicationComponent;
                }
            }
        }
        return null;
    }

    /**
     * Increments the shared counter in place, with no upper bound applied here.
     */
    private void increaseCoffeeCounter() {
        ConfigData.get().currentCoffee++;
    }

    private void increaseWaterCounter() {
        ConfigData.get().currentWater++;
    }

    /**
     * Starts the maps package's launch intent and swallows any failure, including the one caused
     * by a null intent.
     */
    private void showMap() {
        try {
            Intent intent = getPackageManager()
                    .getLaunchIntentForPackage("com.google.android.apps.maps");
            startActivity(intent);
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "Open Google Map activity");
            }
        } catch (Exception e) {
        }
    }

    /**
     * Each activity shortcut stores its view first and only then asks activityViewComponent to
     * reload, so the reload runs with the new view already set.
     */
    private void showFitBiking() {
        setOptionView(WatchOption.ACTIVITY_BIKING);
        activityViewComponent.reloadData();
    }

    private void showFitRunning() {
        setOptionView(WatchOption.ACTIVITY_RUNNING);
        activityViewComponent.reloadData();
    }

    private void showFitWalking() {
        setOptionView(WatchOption.ACTIVITY_WALKING);
        activityViewComponent.reloadData();
    }

    private void showFitCalories() {
        setOptionView(WatchOption.CALORIES);
        activityViewComponent.reloadData();
    }

    private void showFitDistance() {
        setOptionView(WatchOption.DISTANCE);
        activityViewComponent.reloadData();
    }

    private void showFitSteps() {
        setOptionView(WatchOption.STEPS);
        activityViewComponent.reloadData();
    }

    /**
     * The three summary views only switch viewOption. No reload is requested here, unlike for the
     * activity views.
     */
    private void showMonthActivity() {
        setOptionView(WatchOption.MONTH_VIEW);
    }

    private void showWeekActivity() {
        setOptionView(WatchOption.WEEK_VIEW);
    }

    private void showTodayActivity() {
        setOptionView(WatchOption.TODAY_VIEW);
    }

    /**
     * Opens the forecast view, reloads the chart's data, and asks WeatherUpdateJobManager to start
     * its weather job now.
     */
    private void showForecast() {
        setOptionView(WatchOption.FORECAST);
        forecastComponent.reloadData();
        WeatherUpdateJobManager.startJobNow(this);
    }

    /**
     * Applies a palette through ColorPalletUtil, then reads the colours and preset id from
     * ConfigData after that call, so the DataMap carries the post-change values. Sender sends the
     * map, and onColorChange then lets the face react locally. The three key strings have to match
     * whatever reads this DataMap.
     */
    private void setColorPallet() {
        ColorPalletUtil.setColorPallet(this);

        DataMap dataMap = new DataMap();
        dataMap.putInt("BG_INTERACTIVE_COLOR", ConfigData.get().backgroundColor);
        dataMap.putInt("TEXT_INTERACTIVE_COLOR", ConfigData.get().textColor);
        dataMap.putInt("PRESET_INTERACTIVE_COLOR", ConfigData.get().presetId);
        Sender.sendDataMap(this, dataMap);

        onColorChange();
    }

    @Override
    public void onDestroy() {
        // The base teardown runs first. Clearing the shared list afterwards makes
        // findComponentByPosition return null from then on, and the component fields below are
        // dropped.
        super.onDestroy();

        getComponents().clear();
        backComponent = null;
        lockerComponent = null;
        backgroundComponent = null;
        forecastComponent = null;
        activityViewComponent = null;
        totalViewComponent = null;
        dateComponent = null;
        rightComplication = null;
        leftComplication = null;
        bottomComplication = null;
    }
}
