/*
 * Lists place search results inside a dialog. When a row's text is tapped, it saves that place as
 * the custom weather location in local preferences and sends the same settings as a DataMap
 * through Sender. It then posts OnLocationSelected on the default EventBus and closes the dialog.
 * The adapter keeps its own list, which getCount, getItem and getView all read, so setPlaceList is
 * how new results reach the view.
 */
package watch.richface.androidwear.digitec.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.google.android.gms.wearable.DataMap;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import watch.richface.androidwear.digitec.R;
import watch.richface.shared.location.Place;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.enums.WeatherLocation;
import watch.richface.shared.util.Sender;
import watch.richface.shared.weather.WeatherUtil;

public class CityAdapter extends ArrayAdapter<Place> {

    /**
     * Read by getCount, getItem and getView in place of the base class's own storage, and replaced
     * by setPlaceList.
     */
    private List<Place> placeList;
    private Activity activity;
    private Dialog dialog;

    public CityAdapter(Activity context, Dialog dialog, List<Place> objects) {
        super(context, R.layout.row_city_layout, objects);
        this.placeList = objects;
        this.activity = context;
        this.dialog = dialog;


    }

    @Override
    public int getCount() {
        return placeList.size();
    }


    @Override
    public Place getItem(int position) {
        return placeList.get(position);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when one is passed in; inflating only on null avoids building a
        // new view for every row while scrolling.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.row_city_layout, parent, false);
        }

        final Place place = placeList.get(position);

        final TextView cityName = convertView.findViewById(R.id.cityName);

        // Joins title and vicinity with a comma and turns <br/> tags into spaces. A null vicinity
        // leaves a single space after the comma, so a title "Zurich" with no vicinity shows
        // "Zurich, ".
        cityName.setText(String.format("%s,%s", place.title, place.vicinity != null ? place.vicinity.replaceAll("<br/>", " ") : " "));

        cityName.setOnClickListener(view -> {
            // The stored city name is the title passed through WeatherUtil.removeTextAfterComma,
            // not the full text displayed in the row.
            final String parsedCityName = WeatherUtil.removeTextAfterComma(place.title);

            PreferencesUtil.savePrefs(getContext(), "WEATHER_LOCATION", WeatherLocation.CUSTOM.toString());
            PreferencesUtil.savePrefs(getContext(), "SELECTED_CITY", parsedCityName);
            // position is read as latitude at index 0 and longitude at index 1; a list with fewer
            // than two entries throws here.
            PreferencesUtil.savePrefs(getContext(), "LATITUDE", place.position.get(0));
            PreferencesUtil.savePrefs(getContext(), "LONGITUDE", place.position.get(1));

            // The same four settings go to the connected device as a DataMap, with the coordinates
            // narrowed to float.
            final DataMap weatherSettings = new DataMap();
            weatherSettings.putString("WEATHER_LOCATION", WeatherLocation.CUSTOM.toString());
            weatherSettings.putString("SELECTED_CITY", parsedCityName);
            weatherSettings.putFloat("LATITUDE", place.position.get(0).floatValue());
            weatherSettings.putFloat("LONGITUDE", place.position.get(1).floatValue());
            Sender.sendDataMap(activity, weatherSettings);

            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            // The event carries no fields, so the chosen place exists only in the preferences
            // saved and the DataMap sent above.
            EventBus.getDefault().post(new OnLocationSelected());
            dialog.dismiss();
        });

        return convertView;
    }

    /**
     * A null list becomes an empty one, so getCount never dereferences null. A non-null list is
     * kept as given, not copied.
     */
    public void setPlaceList(List<Place> placeList) {
        if (placeList == null) {
            this.placeList = new ArrayList<>();
        } else {
            this.placeList = placeList;
        }

        notifyDataSetChanged();
    }

}
