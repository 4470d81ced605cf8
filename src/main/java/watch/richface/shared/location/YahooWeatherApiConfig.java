/*
 * Holds the application id appended to the Yahoo place search URL that LocationUtil builds.
 */
package watch.richface.shared.location;

class YahooWeatherApiConfig {
   public static final String APP_ID = "YOUR_YAHOO_APP_ID";
}
