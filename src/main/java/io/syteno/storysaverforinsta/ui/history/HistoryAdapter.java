/*
 * Shows saved local media files in a RecyclerView, binding each StoredItem to an item_media cell.
 * Image files are loaded from disk by Picasso, while video files get a frame thumbnail that is
 * built on the first bind of a position and kept in the thumbnails array. Both kinds set the play
 * indicator from the item's MIME type. Callers replace the list with setItems, which also drops
 * cached thumbnails, or append to it with addItems.
 */
package io.syteno.storysaverforinsta.ui.history;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;

import io.syteno.storysaverforinsta.R;
import io.syteno.storysaverforinsta.data.local.StoredItem;
import io.syteno.storysaverforinsta.ui.widget.SquareImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryHolder> {
    /**
     * Held by reference: the one-argument constructor and setItems keep the caller's list, and
     * addItems appends into that same list.
     */
    private List<StoredItem> mItems;
    /**
     * Keyed by adapter position, not by item. An entry is filled on the first bind of that
     * position and reused on every later bind, until setItems replaces the items.
     */
    private SparseArray<Bitmap> thumbnails;

    public HistoryAdapter() {
        mItems = new ArrayList<>();
        thumbnails = new SparseArray<>();
    }

    public HistoryAdapter(List<StoredItem> items) {
        mItems = items;
        thumbnails = new SparseArray<>();
    }

    /**
     * Clearing the cache is needed because its keys are positions; without it, a new list would
     * show the old list's thumbnails at the same indexes.
     */
    public void setItems(List<StoredItem> items) {
        mItems = items;
        thumbnails.clear();
        this.notifyDataSetChanged();
    }

    public void addItems(List<StoredItem> items) {
        mItems.addAll(items);
        this.notifyDataSetChanged();
    }

    public StoredItem getItem(int position) {
        // A negative position is clamped to the first item, so -1 returns item 0; on an empty
        // list, get still throws.
        if(position < 0) position = 0;
        return mItems.get(position);
    }

    @Override
    public HistoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_media, parent, false);
        return new HistoryHolder(view);
    }

    @Override
    public void onBindViewHolder(HistoryHolder holder, int position) {
        StoredItem data = mItems.get(position);
        if(data.getType().startsWith("video/")) {
            // indexOfKey tells an absent key from a present one, so a null thumbnail, once stored,
            // is reused rather than rebuilt on each bind.
            if(thumbnails.indexOfKey(position) < 0) {
                thumbnails.put(position, ThumbnailUtils.createVideoThumbnail(data.getPath(), 2));
            }
            holder.media.setImageBitmap(thumbnails.get(position));
        } else {
            Picasso.get()
                    .load(new File(data.getPath()))
                    .placeholder(R.drawable.placeholder_loading)
                    .error(R.drawable.placeholder_loading)
                    .into(holder.media);
        }

        // Set on every bind because holders are recycled; without it, a cell last used for a video
        // would keep a visible indicator on an image.
        holder.indicator.setVisibility(data.getType().startsWith("video/") ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class HistoryHolder extends RecyclerView.ViewHolder {
        private SquareImageView media;
        private AppCompatImageView indicator;

        public HistoryHolder(View itemView) {
            super(itemView);
            media = (SquareImageView) itemView.findViewById(R.id.image_media);
            indicator = (AppCompatImageView) itemView.findViewById(R.id.image_indicator);
        }
    }
}
