/*
 * Defines the selectable weather data providers, each holding a settings icon drawable and a title
 * string resource; getProviderByName maps a stored constant name back to a provider.
 */
package watch.richface.shared.settings.enums;

import watch.richface.shared.R;

public enum WeatherProviders {

    OPEN_WEATHER_MAP(R.drawable.ic_settings_weather_openweather, R.string.title_setting_weather_openwaethermap),
    YR(R.drawable.ic_settings_weather_yr, R.string.title_setting_weather_yr);

    private int iconId;
    private int resourceId;

    WeatherProviders(int iconId, int resId) {
        this.iconId = iconId;
        this.resourceId = resId;
    }

    public static WeatherProviders getProviderByName(String name) {
        for (WeatherProviders provider : WeatherProviders.values()) {
            // The name is compared against toString(), which is the constant name because no
            // constant overrides it.
            if (provider.toString().equals(name)) {
                return provider;
            }
        }
        // Any unknown or null name falls back to OPEN_WEATHER_MAP.
        return OPEN_WEATHER_MAP;
    }

    public int getIconId() {
        return iconId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
