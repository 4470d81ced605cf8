package watch.richface.shared.event;

/**
 * Carries no data; posted when new weather has been fetched.
 */
public class OnWeatherChangeEvent {
}
