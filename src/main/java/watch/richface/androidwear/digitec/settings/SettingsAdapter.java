/*
 * Binds settings items to header or row views for a RecyclerView and passes row clicks to a
 * ClickListener. addAll replaces the whole list. onBindViewHolder sets the icon and title for
 * every item, then for rows resets the tint and circle colour and lets SettingsItemUtil fill in
 * the value through the holder's setters.
 */
package watch.richface.androidwear.digitec.settings;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import watch.richface.androidwear.digitec.R;
import watch.richface.androidwear.digitec.util.SettingsItemUtil;

/**
 * The rows of a watch settings list: icon, title and the current value. A click on any row but the
 * header goes to the listener.
 */
public class SettingsAdapter extends RecyclerView.Adapter<SettingsAdapter.ViewHolder> {
    /**
     * A SimpleSettingsItem uses the header layout; every other item uses the row layout.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ROW = 1;

    private final Context context;
    private final ClickListener listener;
    private final List<SettingsItem> items = new ArrayList<>();

    public interface ClickListener {
        void onItemClicked(SettingsItem item);
    }

    public SettingsAdapter(Context context, ClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Replaces the rows, as every screen builds its whole list again.
     */
    public void addAll(List<SettingsItem> settingsItems) {
        // Clearing first means a repeated call never duplicates rows, and the items are copied
        // into the adapter's own list.
        items.clear();
        items.addAll(settingsItems);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position) instanceof SimpleSettingsItem ? TYPE_HEADER : TYPE_ROW;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_HEADER ? R.layout.settings_header : R.layout.settings_row;
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SettingsItem item = items.get(position);
        holder.icon.setImageResource(item.iconId);
        holder.title.setText(item.title);
        // Headers stop here, so they never get a click listener; separate view types keep header
        // holders from being reused for rows.
        if (item instanceof SimpleSettingsItem) {
            return;
        }
        // A recycled holder may still carry another item's tint or circle colour, so both go back
        // to defaults before SettingsItemUtil sets this item's values.
        holder.setImageTintColor(0);
        holder.setCircleBackgroundColor(context.getColor(R.color.settings_circle));
        SettingsItemUtil.loadSettingValues(context, item, holder);
        // Set on every bind, so a reused holder's old listener is replaced with one for this item.
        holder.itemView.setOnClickListener(v -> listener.onItemClicked(item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;
        final TextView summary;

        ViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.settings_icon);
            title = view.findViewById(R.id.settings_title);
            summary = view.findViewById(R.id.settings_summary);
        }

        /**
         * A null summary hides the value line.
         */
        public void setSummary(@Nullable String value) {
            summary.setText(value);
            // GONE also removes the space the line took.
            summary.setVisibility(value == null ? View.GONE : View.VISIBLE);
        }

        /**
         * Tints the icon; 0 shows it in its own colours.
         */
        public void setImageTintColor(int color) {
            // A null tint list removes any tint.
            icon.setImageTintList(color == 0 ? null : ColorStateList.valueOf(color));
        }

        /**
         * mutate() gives this view its own drawable state, so recolouring one circle does not
         * change others loaded from the same resource; the background must be a GradientDrawable.
         */
        public void setCircleBackgroundColor(int color) {
            ((GradientDrawable) icon.getBackground().mutate()).setColor(color);
        }
    }
}
