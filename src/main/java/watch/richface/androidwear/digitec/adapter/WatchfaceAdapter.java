package watch.richface.androidwear.digitec.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import watch.richface.androidwear.digitec.R;
import watch.richface.shared.json.Watch;

/**
 * Adapter for the list of watch faces
 */
public class WatchfaceAdapter extends RecyclerView.Adapter<WatchfaceAdapter.ViewHolder> {
    /**
     * Lists watch faces; tapping an image opens that face's store page by package name.
     */
    private static final String TAG = "WatchfaceAdapter";
    private static final String PLAY_STORE_APP_URI = "market://details?id=";

    private List<Watch> watches = new ArrayList<>();

    /**
     * Constructor
     *
     * @param watches List of watch faces to show
     */
    public WatchfaceAdapter(List<Watch> watches) {
        // Stores the caller's list as given; a null list would make getItemCount throw.
        this.watches = watches;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.watch_item, parent, false);
        return new ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Looked up through the bounds-checked getter, so a stale position yields null and the row
        // is left unbound.
        final Watch watch = (Watch) getItemAtPosition(position);

        if (watch != null) {
            // The image is loaded asynchronously, and the placeholder shows until it arrives or if
            // loading fails.
            Picasso.get().load(watches.get(position).getImageUrlSmall())
                    .placeholder(R.drawable.default_item_logo)
                    .into(holder.mImageView);

            holder.nameTextView.setText(watch.getName());
            holder.mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW)
                            .addCategory(Intent.CATEGORY_BROWSABLE)
                            .setData(Uri.parse(PLAY_STORE_APP_URI + watch.getPackageName()));

                    // Starts from the view's context, which needs a store app to handle the market
                    // scheme.
                    holder.mImageView.getContext().startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return watches.size();
    }

    /**
     * Return the object in the position of the recycler view list, if found
     *
     * @param position Integer value contains the position of the object in the view list
     * @return Object contains the pressed item, null otherwise
     */
    public Object getItemAtPosition(int position) {
        // Out-of-range positions are logged and turned into null instead of being thrown.
        try {
            return watches.get(position);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Clear the recycler view list and add all new elements
     *
     * @param watches List contains new elements
     */
    public void addAll(List<Watch> watches) {
        // A null list becomes an empty one, and the copy keeps the adapter apart from later
        // changes by the caller.
        List<Watch> watches1 = watches == null ? new ArrayList<Watch>() : watches;
        this.watches = new ArrayList<>(watches1);
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imageView)
        ImageView mImageView;

        @BindView(R.id.nameView)
        TextView nameTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from the item view; they must exist in the layout or
            // binding fails.
            ButterKnife.bind(this, itemView);
        }
    }
}
