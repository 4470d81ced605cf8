/*
 * Lets the user search for a city by text and save the chosen one as a custom weather location.
 * Pressing enter, done or next in the text field shows the progress bar and passes the query to
 * LocationUtil; results fill a LocationRecyclerAdapter that is built with a Controller on this
 * activity. onPlaceSelected takes the chosen Place, stores its name and coordinates in
 * preferences, passes the same values to Sender.sendDataMap, starts a weather update job and
 * closes the screen.
 */
package watch.richface.androidwear.digitec.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.wearable.view.WearableRecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.google.android.gms.wearable.DataMap;

import butterknife.BindView;
import butterknife.ButterKnife;

import watch.richface.androidwear.digitec.R;
import watch.richface.androidwear.digitec.adapter.LocationRecyclerAdapter;
import watch.richface.androidwear.digitec.job.WeatherUpdateJobManager;
import watch.richface.androidwear.digitec.util.Controller;
import watch.richface.shared.location.LocationUtil;
import watch.richface.shared.location.Place;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.enums.WeatherLocation;
import watch.richface.shared.util.Sender;
import watch.richface.shared.weather.WeatherUtil;

public class WeatherLocationActivity extends Activity {

    private static final String TAG = "WeatherLocationActivity";

    @BindView(R.id.locationText)
    EditText locationEditText;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.locationRecycleView)
    WearableRecyclerView locationsRecyclerView;

    private LocationRecyclerAdapter locationRecyclerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather_location);
        // Must follow setContentView, since the bound views are looked up in the content just set.
        ButterKnife.bind(this);

        Controller controller = new Controller(this);
        locationRecyclerAdapter = new LocationRecyclerAdapter(controller);

        locationsRecyclerView.setAdapter(locationRecyclerAdapter);
        locationEditText.setOnEditorActionListener((view, actionId, event) -> {
            // Other keys and IME actions are ignored; event is null for plain IME actions, hence
            // the null check before reading its key code.
            if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
                progressBar.setVisibility(View.VISIBLE);
                LocationUtil.findLocationsAutocomplete(view.getText().toString(), result -> {
                    // The callback may arrive off the main thread, so view updates are posted to the
                    // UI thread. A failed search, or one that finds no place, leads to the
                    // no-location screen.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.GONE);
                            if (result == null || result.results.isEmpty()) {
                                startActivity(new Intent(WeatherLocationActivity.this, NoFoundLocationInfoActivity.class));
                                finish();
                            } else {
                                locationRecyclerAdapter.setPlaceList(result.results);
                            }
                        }
                    });
                });
            }
            // Returning false in every case leaves the key or action to the default handling as
            // well.
            return false;
        });
    }

    public void onPlaceSelected(final Place place) {
        // The name after removeTextAfterComma is used for both the local preference and the
        // DataMap, so both sides get the same text.
        final String selectedItem = WeatherUtil.removeTextAfterComma(place.title);

        PreferencesUtil.savePrefs(this, "WEATHER_LOCATION", WeatherLocation.CUSTOM.toString());
        PreferencesUtil.savePrefs(this, "SELECTED_CITY", selectedItem);
        // Position index 0 is stored as latitude and index 1 as longitude, the same order used in
        // the DataMap below.
        PreferencesUtil.savePrefs(this, "LATITUDE", place.position.get(0));
        PreferencesUtil.savePrefs(this, "LONGITUDE", place.position.get(1));
        // The weather screen that listens for changes is stopped now, so the choice is sent to the
        // phone here.
        DataMap dataMap = new DataMap();
        dataMap.putString("WEATHER_LOCATION", WeatherLocation.CUSTOM.toString());
        dataMap.putString("SELECTED_CITY", selectedItem);
        dataMap.putFloat("LATITUDE", place.position.get(0));
        dataMap.putFloat("LONGITUDE", place.position.get(1));
        Sender.sendDataMap(this, dataMap);

        // Load weather data
        WeatherUpdateJobManager.startJobNow(this);

        // Finishes only after the job is started, so the update is already scheduled when the
        // screen closes.
        finish();
    }

}
