package watch.richface.shared.http;

/**
 * Every outside host the app talks to, in one place. A run points one elsewhere (a server on this
 * machine, say) with the system property of the same name, a test by assigning the field.
 */
public class Hosts {
    /**
     * Read once when the class loads, so a property set later has no effect; only assigning the
     * field does. Each host ends in '/', since paths are appended with no leading slash.
     */
    public static String openWeatherMap = System.getProperty("hosts.openweathermap", "https://api.openweathermap.org/");
    /**
     * A placeholder: the app has no key of its own.
     */
    public static String openWeatherMapKey = System.getProperty("hosts.openweathermap.key", "YOUR_OPENWEATHERMAP_APP_ID");
    public static String yr = System.getProperty("hosts.yr", "https://api.met.no/");
    /**
     * A placeholder: the code names no host for the Richface API.
     */
    public static String richfaceApi = System.getProperty("hosts.richface", "https://richface-api.example/");
    public static String places = System.getProperty("hosts.places", "https://places.cit.api.here.com/");
}
