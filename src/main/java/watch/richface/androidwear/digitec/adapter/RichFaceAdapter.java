/*
 * Shows a list of Watch entries in a RecyclerView, each with a name and an image loaded through
 * Picasso. Tapping the image or the badge opens the entry's Google Play URL through an ACTION_VIEW
 * intent. The showOnMainView flag, fixed at construction, picks which of two row layouts every
 * holder inflates. ViewHolder binds its fields through ButterKnife, and addAll replaces the list
 * with a copy and refreshes the whole view.
 */
package watch.richface.androidwear.digitec.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public class RichFaceAdapter extends RecyclerView.Adapter<RichFaceAdapter.ViewHolder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_CELL = 1;

    /**
     * The constructor stores the caller's list itself; only addAll swaps in a copy.
     */
    private List<Watch> watches = new ArrayList<>();

    private boolean showOnMainView;

    public RichFaceAdapter(final List<Watch> watchList, final boolean showOnMainView) {
        this.watches = watchList;
        this.showOnMainView = showOnMainView;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the single layout chosen by showOnMainView; viewType is not consulted
        // here.
        View v = LayoutInflater.from(parent.getContext()).inflate(showOnMainView ? R.layout.watch_item_2 : R.layout.watch_item, parent, false);
        return new ViewHolder(v) {
        };
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // A position past the end yields null, and the holder is then left with whatever it showed
        // before.
        final Watch itemAtPosition = (Watch) getItemAtPosition(position);
        if (itemAtPosition != null) {
            holder.mName.setText(itemAtPosition.getName());
            // The default logo shows while the image loads and stays if the load fails.
            Picasso.get().load(watches.get(position).getImageUrl()).placeholder(R.drawable.default_item_logo).error(R.drawable.default_item_logo).into(holder.mImageView);

            holder.mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The URL is looked up by position at tap time, not at bind time, so it reads
                    // the list as it stands at that moment.
                    holder.mName.getContext().startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(watches.get(position).getGpUrl())));

                }
            });
            holder.mImageViewGooglePlayBadge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.mName.getContext().startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(watches.get(position).getGpUrl())));

                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return watches.size();
    }

    /**
     * Returns the watch, or null for an out-of-range index, printing the stack trace instead of
     * throwing. For example, position 5 in a five-item list gives null.
     */
    public Object getItemAtPosition(final int position) {
        try {

            return watches.get(position);

        } catch (final IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * null clears the list. Otherwise the contents are copied, so later changes the caller makes
     * to its own list do not reach the adapter.
     */
    public void addAll(final List<Watch> objects) {
        if (objects == null) {
            final List<Watch> objectList = new ArrayList<>();
            watches = new ArrayList<>(objectList);
        } else {
            watches = new ArrayList<>(objects);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 counts as header; every other position is a cell.
        return position == 0 ? TYPE_HEADER : TYPE_CELL;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.watchName)
        TextView mName;

        @BindView(R.id.googlePlayUrlBtn)
        Button mGpUrlBtn;

        @BindView(R.id.imageView)
        ImageView mImageView;

        @BindView(R.id.imageViewGooglePlayBadge)
        ImageView mImageViewGooglePlayBadge;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }
}
