/*
 * Factory that turns a ComplicationType into a UI component. It constructs the matching component
 * class with the context and the complication slot, then calls initComponent with the drawing
 * position before returning it. Shortcut types share one class, which is built from the type
 * instead of the slot. A type matched by no case leaves the result null, so callers must handle a
 * null component.
 */
package watch.richface.androidwear.digitec.util;

import android.content.Context;

import watch.richface.androidwear.digitec.model.Position;
import watch.richface.androidwear.digitec.ui.component.base.Component;
import watch.richface.androidwear.digitec.ui.component.complication.BikingComponent;
import watch.richface.androidwear.digitec.ui.component.complication.BuiltInStepsComponent;
import watch.richface.androidwear.digitec.ui.component.complication.CaloriesComponent;
import watch.richface.androidwear.digitec.ui.component.complication.CoffeeCounterComponent;
import watch.richface.androidwear.digitec.ui.component.complication.CryptoComponent;
import watch.richface.androidwear.digitec.ui.component.complication.DateComponent;
import watch.richface.androidwear.digitec.ui.component.complication.DistanceComponent;
import watch.richface.androidwear.digitec.ui.component.complication.ExternalComponent;
import watch.richface.androidwear.digitec.ui.component.complication.HeartRateComponent;
import watch.richface.androidwear.digitec.ui.component.complication.HourDigitalComponent;
import watch.richface.androidwear.digitec.ui.component.complication.PhoneBatteryComponent;
import watch.richface.androidwear.digitec.ui.component.complication.RunningComponent;
import watch.richface.androidwear.digitec.ui.component.complication.ShortcutComponent;
import watch.richface.androidwear.digitec.ui.component.complication.StatsComponent;
import watch.richface.androidwear.digitec.ui.component.complication.StepsComponent;
import watch.richface.androidwear.digitec.ui.component.complication.StopwatchComponent;
import watch.richface.androidwear.digitec.ui.component.complication.WalkingComponent;
import watch.richface.androidwear.digitec.ui.component.complication.WatchAndPhoneBatteryComponent;
import watch.richface.androidwear.digitec.ui.component.complication.WatchBatteryComponent;
import watch.richface.androidwear.digitec.ui.component.complication.WaterCounterComponent;
import watch.richface.androidwear.digitec.ui.component.complication.WeatherComponent;
import watch.richface.shared.settings.enums.ComplicationPosition;
import watch.richface.shared.settings.enums.ComplicationType;

public class ComplicationUtil {
    /**
     * position is where the component draws and is handed to initComponent, while
     * complicationPosition is the slot the component is built for. Switching on a null
     * complicationType throws a NullPointerException.
     */
    public static Component createComplicationComponent(Context context, ComplicationType complicationType, Position position, ComplicationPosition complicationPosition) {
        Component component = null;
        // Every matched case takes the same two steps, construct and then initComponent. A new
        // case needs both, or the component is returned without initComponent having run.
        switch (complicationType) {
            case EXTERNAL:
                component = new ExternalComponent(context, complicationPosition);
                component.initComponent(position);
                break;
            case HEART_RATE:
                component = new HeartRateComponent(context, complicationPosition);
                component.initComponent(position);
                break;
            // BUILT_IN_STEPS and FIT_STEPS map to different classes: BuiltInStepsComponent here,
            // and StepsComponent further down.
            case BUILT_IN_STEPS:
                component = new BuiltInStepsComponent(context, complicationPosition);
                component.initComponent(position);
                break;


            case DATE:
                component = new DateComponent(context, complicationPosition);
                component.initComponent(position);
                break;
            case DIGITAL_TIME:
                component = new HourDigitalComponent(context, complicationPosition);
                component.initComponent(position);
                break;
            case WEATHER:
                component = new WeatherComponent(context, complicationPosition);
                component.initComponent(position);
                break;
            // The three battery types map to separate classes for the watch alone, the phone
            // alone, and both in one component.
            case WATCH_BATTERY:
                component = new WatchBatteryComponent(context, complicationPosition);
                component.initComponent(position);
                break;
            case PHONE_BATTERY:
                component = new PhoneBatteryComponent(context, complicationPosition);
                component.initComponent(position);
                break;
            case WATCH_PHONE_BATTERY:
                component = new WatchAndPhoneBatteryComponent(context, complicationPosition);
                component.initComponent(position);
                break;
            // Each FIT_ type gets its own class: steps, distance, calories, walking, running,
            // biking and stats.
            case FIT_STEPS:
                component = new StepsComponent(context, complicationPosition);
                component.initComponent(position);
                break;
            case FIT_DISTANCE:
                component = new DistanceComponent(context, complicationPosition);
                component.initComponent(position);
                break;
            case FIT_CALORIES:
                component = new CaloriesComponent(context, complicationPosition);
                component.initComponent(position);
                break;
            case FIT_WALKING:
                component = new WalkingComponent(context, complicationPosition);
                component.initComponent(position);
                break;
            case FIT_RUNNING:
                component = new RunningComponent(context, complicationPosition);
                component.initComponent(position);
                break;
            case FIT_BIKING:
                component = new BikingComponent(context, complicationPosition);
                component.initComponent(position);
                break;
            case FIT_STATS:
                component = new StatsComponent(context, complicationPosition);
                component.initComponent(position);
                break;
            case STOPWATCH:
                component = new StopwatchComponent(context, complicationPosition);
                component.initComponent(position);
                break;
            case COFFEE_COUNTER:
                component = new CoffeeCounterComponent(context, complicationPosition);
                component.initComponent(position);
                break;
            case WATER_COUNTER:
                component = new WaterCounterComponent(context, complicationPosition);
                component.initComponent(position);
                break;
            // These nine types fall through to one ShortcutComponent, which receives the
            // complicationType rather than the complication slot, so a single class serves each of
            // them. STOPWATCH_2 lands here, while STOPWATCH has its own component above.
            case TIMER:
            case ALARM:
            case FLASHLIGHT:
            case PLAYER:
            case STOPWATCH_2:
            case MAP:
            case FIND_PHONE:
            case KEEP:
            case TRANSLATE:
                component = new ShortcutComponent(context, complicationType);
                component.initComponent(position);
                break;
            case CRYPTO:
                component = new CryptoComponent(context, complicationPosition);
                component.initComponent(position);
                break;
        }

        // Still null if no case matched.
        return component;
    }
}
