/*
 * Forwards a selected Place to the WeatherLocationActivity given at construction by calling its
 * onPlaceSelected.
 */
package watch.richface.androidwear.digitec.util;

import watch.richface.androidwear.digitec.activity.WeatherLocationActivity;
import watch.richface.shared.location.Place;

public class Controller {

    /**
     * Held for the object's whole lifetime and used on every itemSelected call.
     */
    private WeatherLocationActivity mView;

    public Controller(WeatherLocationActivity view) {
        this.mView = view;
    }

    public void itemSelected(Place item) {
        mView.onPlaceSelected(item);
    }
}
