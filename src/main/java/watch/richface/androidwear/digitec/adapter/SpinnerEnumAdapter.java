/*
 * Shows the settings enums in a Spinner, taking each item's label from the enum's own string
 * resource rather than its name. getView and getDropDownView differ only in the layout they
 * inflate, and both hand the row to setEnumResources. That method checks the value against fifteen
 * enum types in turn and reads getResourceId from the first match. Both methods cast convertView
 * to TextView, so the roots of both layouts must be TextViews.
 */
package watch.richface.androidwear.digitec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import watch.richface.androidwear.digitec.R;
import watch.richface.shared.settings.enums.BgHoverTypes;
import watch.richface.shared.settings.enums.BgTypes;
import watch.richface.shared.settings.enums.ComplicationType;
import watch.richface.shared.settings.enums.CryptoCurrency;
import watch.richface.shared.settings.enums.CryptoUpdateTime;
import watch.richface.shared.settings.enums.Currency;
import watch.richface.shared.settings.enums.DistanceUnit;
import watch.richface.shared.settings.enums.GoogleFitUpdateTime;
import watch.richface.shared.settings.enums.HandTypes;
import watch.richface.shared.settings.enums.PresetColor;
import watch.richface.shared.settings.enums.ScreenTime;
import watch.richface.shared.settings.enums.WatchDateFormat;
import watch.richface.shared.settings.enums.WeatherProviders;
import watch.richface.shared.settings.enums.WeatherUnit;
import watch.richface.shared.settings.enums.WeatherUpdateTime;

public class SpinnerEnumAdapter extends ArrayAdapter<Enum> {

    /**
     * The array goes to ArrayAdapter, and getItem later reads from it by position.
     */
    public SpinnerEnumAdapter(Context context, int resource, Enum[] objects) {
        super(context, resource, objects);
    }


    /**
     * Draws the closed spinner's selected item, using spinner_simple_item.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) convertView;
        if (view == null) {
            view = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.spinner_simple_item, parent, false);
        }

        setEnumResources(position, parent, view);


        return view;
    }

    /**
     * The label is resolved through the parent's context, so it follows that context's resources.
     */
    private void setEnumResources(int position, ViewGroup parent, TextView view) {
        Enum value = getItem(position);

        // Stays 0 when the value matches none of the listed types.
        int resourceId = 0;

        // Each branch casts to the matched type because Enum itself has no getResourceId. Another
        // enum type shown here needs its own branch.
        if (value instanceof WeatherUnit) {
            resourceId = ((WeatherUnit) value).getResourceId();
        } else if (value instanceof WeatherProviders) {
            resourceId = ((WeatherProviders) value).getResourceId();
        } else if (value instanceof WeatherUpdateTime) {
            resourceId = ((WeatherUpdateTime) value).getResourceId();
        } else if (value instanceof HandTypes) {
            resourceId = ((HandTypes) value).getResourceId();
        } else if (value instanceof ScreenTime) {
            resourceId = ((ScreenTime) value).getResourceId();
        } else if (value instanceof WatchDateFormat) {
            resourceId = ((WatchDateFormat) value).getResourceId();
        } else if (value instanceof GoogleFitUpdateTime) {
            resourceId = ((GoogleFitUpdateTime) value).getResourceId();
        } else if (value instanceof DistanceUnit) {
            resourceId = ((DistanceUnit) value).getResourceId();
        } else if (value instanceof ComplicationType) {
            resourceId = ((ComplicationType) value).getResourceId();
        } else if (value instanceof PresetColor) {
            resourceId = ((PresetColor) value).getResourceId();
        } else if (value instanceof BgHoverTypes) {
            resourceId = ((BgHoverTypes) value).getResourceId();
        } else if (value instanceof BgTypes) {
            resourceId = ((BgTypes) value).getResourceId();
        } else if (value instanceof CryptoCurrency) {
            resourceId = ((CryptoCurrency) value).getResourceId();
        } else if (value instanceof Currency) {
            resourceId = ((Currency) value).getResourceId();
        } else if (value instanceof CryptoUpdateTime) {
            resourceId = ((CryptoUpdateTime) value).getResourceId();
        }
        // getText turns the resource id into the label text; for a WeatherUnit value, that is its
        // resource's string.
        view.setText(parent.getContext().getText(resourceId));
    }


    /**
     * Labels items the same way as getView, but uses spinner_dropdown_item for the open list.
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) convertView;
        if (view == null) {
            view = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.spinner_dropdown_item, parent, false);
        }

        setEnumResources(position, parent, view);

        return view;
    }
}
