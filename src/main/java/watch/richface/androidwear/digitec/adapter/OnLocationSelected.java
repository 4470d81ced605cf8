/*
 * Empty marker event that CityAdapter posts on EventBus when a city row is tapped.
 */
package watch.richface.androidwear.digitec.adapter;

public class OnLocationSelected {
}
