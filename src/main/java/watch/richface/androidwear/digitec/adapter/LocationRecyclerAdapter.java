/*
 * Feeds a RecyclerView of places: each row shows a place's title with its vicinity in parentheses,
 * and tapping a row hands that place to the Controller. The list is swapped wholesale through
 * setPlaceList, which forces a full redraw. Until a list is set the adapter reports zero rows, so
 * binding is not requested.
 */
package watch.richface.androidwear.digitec.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import watch.richface.androidwear.digitec.R;
import watch.richface.androidwear.digitec.util.Controller;
import watch.richface.shared.location.Place;

public class LocationRecyclerAdapter extends RecyclerView.Adapter<LocationRecyclerAdapter.ViewHolder> {
    private static final String TAG = "LocationRecyclerAdapter";
    /**
     * Stored by reference as passed in, so changes the caller makes to it appear only after the
     * next notify.
     */
    private List<Place> placeList;
    private Controller controller;

    public LocationRecyclerAdapter(Controller controller) {
        this.controller = controller;
    }

    @NonNull
    @Override
    public LocationRecyclerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_location, parent, false);
        return new LocationRecyclerAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LocationRecyclerAdapter.ViewHolder holder, final int position) {
        Log.d(TAG, "Element " + position + " set.");

        // Captured as final so the listener set in this bind reports this place; the holder gets a
        // fresh listener whenever it is rebound to another position.
        final Place selectedPlace = placeList.get(position);
        holder.mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controller.itemSelected(selectedPlace);
            }
        });
        // Line-break tags in the vicinity become spaces; with no vicinity the row ends in "( )",
        // so a title Cafe shows "Cafe( )".
        holder.mTextView.setText(String.format("%s(%s)", selectedPlace.title,
                selectedPlace.vicinity != null ? selectedPlace.vicinity.replaceAll("<br/>", " ") : " "));
    }

    @Override
    public int getItemCount() {
        // Null-guarded so the list shows empty before any data has arrived.
        return placeList != null ? placeList.size() : 0;
    }

    public void setPlaceList(List<Place> placeList) {
        if (placeList == null) {
            this.placeList = new ArrayList<>();
        }

        this.placeList = placeList;
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTextView;

        public ViewHolder(@NonNull View view) {
            super(view);
            mTextView = view.findViewById(R.id.locationNameTextView);
        }

        @Override
        public String toString() {
            return (String) mTextView.getText();
        }
    }
}
