package watch.richface.shared.settings;

import android.content.Context;

import java.util.ArrayList;

import watch.richface.shared.crypto.service.model.CryptoHolderData;
import watch.richface.shared.fit.FitnessDataSummary;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.enums.WatchOption;
import watch.richface.shared.settings.enums.WeatherUnit;
import watch.richface.shared.weather.model.CurrentWeatherData;

/*
 * Holds the current configuration settings for the watch face.
 */
public class ConfigData {

    /**
     * Shared mutable singleton read through get(); init() replaces it and onDestroy() sets it to
     * null, so code holding an older reference keeps the old object.
     */
    public static ConfigData instance = new ConfigData();


    public String topComplication;

    public String rightComplication;

    public String bottomComplication;

    public String leftComplication;

    public int backgroundColor;

    public int backgroundAmbientColor;

    public int textColor;

    public int textColorAmbient;

    public int borderColor;

    public int borderColorAmbient;

    public String watchHands;

    /**
     * Starts at 60 until a real battery reading is stored.
     */
    public int watchBatteryLevel = 60;

    /**
     * Starts at 80 until a real phone battery reading is stored.
     */
    public int phoneBatteryLevel = 80;

    public long screenTime;

    public int dateFormatSpinner;

    public int colorPreset;

    public String bgType;

    public String selectedCity;

    //Weather temp, icon
    public int weatherTemp, weatherIcon;

    //True when smooth seconds enabled
    public boolean smoothSeconds = true;

    //True when dark on ambient mode enabled
    public boolean fullAmbient;

    //True when use animation on ambient mode enabled
    public boolean useAnimation;

    //True when use card on ambient mode enabled
    public boolean translucentCard;

    //True when ok sign on center
    public boolean okCenter;

    //True when use small card
    public boolean smallCard;

    //True when use weather
    public boolean useWeather;

    //True when use interactive hour hand
    public boolean useInteractive;

    //True when color background on tap
    public boolean colorOnTap;

    //True when lock studio
    public boolean locked;

    //True when use leading zero
    public boolean leadingZero = true;

    //True when use premium
    public boolean usePremium;

    //Selected time zone id
    public String timeZoneId;

    //True when use fix color preset
    public boolean usePreset = true;

    //True when show shortcuts
    public boolean showShortcuts = true;

    //True when show tap indicator
    public boolean showTapIndicator = true;

    //Watch Option view
    public WatchOption viewOption;

    //sub view top
    public WatchOption subViewTopOption;

    //sub view bottom
    public WatchOption subViewBottomOption;

    //Current Crypto Info
    public String crypto1;
    /**
     * Second crypto selection, paired with crypto1.
     */
    public String crypto2;

    //Crypto Data
    public CryptoHolderData cryptoHolderData;

    //Last update time crypto data
    public String cryptoUpdateTime;

    //current Crypto currency
    public String cryptoCurrency;

    //Distance Unit
    public String distanceUnit;

    //Last update date time
    public String googleFitUpdateTime;

    /**
     * Step count from the watch's own sensor, kept apart from currentSteps, which parseFitData
     * fills from the phone summary.
     */
    public int builtInSteps;

    /**
     * Set to true by setFitData once a fit summary from the phone has been parsed.
     */
    public boolean loggedFromPhone = false;

    /**
     * Daily goals; the constructor assigns the same values again, so a default changed here must
     * also be changed there.
     */
    public int goalSteps = 6000;

    public int goalWalking = 30;

    public int goalRunning = 30;

    public int goalBiking = 30;

    public int goalCalories = 4000;

    public int goalDistance = 2;


    /**
     * Today's totals, overwritten by parseFitData and reset to zero when the summary has no data
     * for today.
     */
    public int currentSteps;

    public float currentDistance;

    public long currentDuration;

    public float currentCalories;

    public long currentWalkingDuration;

    public long currentRunningDuration;

    public long currentBikingDuration;

    /**
     * Earlier step count, held apart from currentSteps.
     */
    public int previousSteps;

    /**
     * Transient, so JSON through Gson skips it and a restored instance starts with it false.
     */
    public transient boolean isStopWatchRunning = false;

    public boolean hourVibrate = true;

    public int currentWater;

    public int currentCoffee;


    //Weather provider
    public String weatherProvider;

    //Weather unit
    public String weatherUnit = WeatherUnit.FAHRENHEIT.name();

    //Weather last update time
    public String weatherUpdateTime;

    //Weather location type
    public String weatherLocationType;

    //Weather forecast
    public boolean showForecast = false;

    //longitude
    public float longitude;

    //latitude
    public float latitude;

    //Date format
    public String dateFormat;

    //Whether to use 24 hour format
    public boolean use24hFormat;

    /**
     * Name of an enum constant stored as a string, so renaming the constant breaks values already
     * saved.
     */
    public String bgHoverEnumName;
    public int presetId;
    public int presetAmbientId;

    //Whether to use network on watch or not
    public boolean useNetworkOnWatch;

    //Current weather data
    public CurrentWeatherData currentWeatherData;

    //Heart rate
    public int heartRate;

    //Whether heart rate is being read
    public boolean readingHeartRate;

    //Handtype
    public String handsType;

    //Whether to show hands
    public boolean showHands = true;

    /**
     * Last summary received from the phone; parseFitData reads it to fill the current totals.
     */
    public FitnessDataSummary fitnessDataSummary;


    /**
     * Returns null after onDestroy() until init() runs again.
     */
    public static ConfigData get() {
        return instance;
    }

    public boolean isPremium() {
        return usePremium;
    }


    /**
     * Loads the saved instance, or a fresh one when none is stored, then copies preference values
     * onto it through refreshConfigData.
     */
    public static void init(Context context) {
        if (PreferencesUtil.getConfigData(context) == null) {
            instance = new ConfigData();
        } else {
            // Reads the preferences a second time rather than reusing the result of the null
            // check.
            instance = PreferencesUtil.getConfigData(context);
        }

        // Must follow the assignment above, because the values are written onto whichever object
        // instance holds at that moment.
        ConstantsDataUtil.refreshConfigData(context);
    }

    @Override
    public String toString() {
        return "ConfigData{" +
                "topComplication='" + topComplication + '\'' +
                ", rightComplication='" + rightComplication + '\'' +
                ", bottomComplication='" + bottomComplication + '\'' +
                ", leftComplication='" + leftComplication + '\'' +
                ", backgroundColor=" + backgroundColor +
                ", backgroundAmbientColor=" + backgroundAmbientColor +
                ", textColor=" + textColor +
                ", textColorAmbient=" + textColorAmbient +
                ", borderColor=" + borderColor +
                ", borderColorAmbient=" + borderColorAmbient +
                ", watchHands='" + watchHands + '\'' +
                ", watchBatteryLevel=" + watchBatteryLevel +
                ", phoneBatteryLevel=" + phoneBatteryLevel +
                ", screenTime=" + screenTime +
                ", dateFormatSpinner=" + dateFormatSpinner +
                ", colorPreset=" + colorPreset +
                ", weatherTemp=" + weatherTemp +
                ", weatherIcon=" + weatherIcon +
                ", smoothSeconds=" + smoothSeconds +
                ", use24hFormat=" + use24hFormat +
                ", fullAmbient=" + fullAmbient +
                ", useAnimation=" + useAnimation +
                ", translucentCard=" + translucentCard +
                ", okCenter=" + okCenter +
                ", smallCard=" + smallCard +
                ", useWeather=" + useWeather +
                ", useInteractive=" + useInteractive +
                ", colorOnTap=" + colorOnTap +
                ", locked=" + locked +
                ", leadingZero=" + leadingZero +
                ", usePremium=" + usePremium +
                ", showShortcuts=" + showShortcuts +
                ", showTapIndicator=" + showTapIndicator +
                ", timeZoneId='" + timeZoneId + '\'' +
                ", viewOption=" + viewOption +
                ", subViewTopOption=" + subViewTopOption +
                ", subViewBottomOption=" + subViewBottomOption +
                ", distanceUnit='" + distanceUnit + '\'' +
                ", googleFitUpdateTime='" + googleFitUpdateTime + '\'' +
                ", loggedFromPhone=" + loggedFromPhone +
                ", currentSteps=" + currentSteps +
                ", currentDistance=" + currentDistance +
                ", currentDuration=" + currentDuration +
                ", currentCalories=" + currentCalories +
                ", currentWalkingDuration=" + currentWalkingDuration +
                ", currentRunningDuration=" + currentRunningDuration +
                ", currentBikingDuration=" + currentBikingDuration +
                ", isStopWatchRunning=" + isStopWatchRunning +
                ", weatherProvider='" + weatherProvider + '\'' +
                ", weatherUnit='" + weatherUnit + '\'' +
                ", weatherUpdateTime='" + weatherUpdateTime + '\'' +
                ", weatherLocationType='" + weatherLocationType + '\'' +
                ", showForecast=" + showForecast +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                ", selectedCity='" + selectedCity + '\'' +
                ", useNetworkOnWatch=" + useNetworkOnWatch +
                ", currentWeatherData=" + currentWeatherData +
                ", fitnessDataSummary=" + fitnessDataSummary +
                '}';
    }

    /**
     * Resets only the lock and the main view; every other setting stays as it is.
     */
    public void resetData() {
        locked = false;
        viewOption = WatchOption.CLOCK;
    }

    /**
     * Later calls to get() return null until init() is called again.
     */
    public void onDestroy() {
        instance = null;
    }

    /**
     * Explicit defaults. A Gson-restored instance skips them for keys present in the JSON.
     */
    public ConfigData() {
        viewOption = WatchOption.CLOCK;
        subViewTopOption = WatchOption.FORECAST;
        subViewBottomOption = WatchOption.CLOCK;
        // Placeholder weather so the face never reads a null currentWeatherData. It uses "C" even
        // though weatherUnit defaults to Fahrenheit.
        currentWeatherData = new CurrentWeatherData(0, 0, 0, 0, 0, 0, "C", 0,
                "", new ArrayList<>(), null);
        loggedFromPhone = false;
        goalSteps = 6000;
        goalWalking = 30;
        goalRunning = 30;
        goalBiking = 30;
        goalCalories = 4000;
        goalDistance = 2;
        isStopWatchRunning = false;
        weatherUnit = WeatherUnit.FAHRENHEIT.name();
        hourVibrate = true;
        showForecast = false;
        cryptoHolderData = new CryptoHolderData();
    }
}
