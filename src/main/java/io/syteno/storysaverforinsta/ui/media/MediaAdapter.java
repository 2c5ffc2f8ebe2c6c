/*
 * Binds a reel's media items from the server payload into grid cells. Each cell loads the item's
 * widest preview image by URL with Picasso and shows the play indicator from the item's numeric
 * media type. The list is replaced by setItems or extended by addItems. getItem maps a menu
 * position back to its payload for the share, repost and save actions.
 */
package io.syteno.storysaverforinsta.ui.media;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;

import io.syteno.storysaverforinsta.R;
import io.syteno.storysaverforinsta.entity.payload.Candidate;
import io.syteno.storysaverforinsta.entity.payload.ReelMediaItemPayload;
import io.syteno.storysaverforinsta.ui.widget.SquareImageView;

import java.util.ArrayList;
import java.util.List;

public class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.MediaHolder> {
    private List<ReelMediaItemPayload> mItems;

    public MediaAdapter() {
        mItems = new ArrayList<>();
    }

    public MediaAdapter(List<ReelMediaItemPayload> items) {
        mItems = items;
    }

    public void setItems(List<ReelMediaItemPayload> items) {
        mItems = items;
        this.notifyDataSetChanged();
    }

    public void addItems(List<ReelMediaItemPayload> items) {
        mItems.addAll(items);
        this.notifyDataSetChanged();
    }

    public ReelMediaItemPayload getItem(int position) {
        if(position < 0) position = 0;
        // A negative position is clamped to 0; on an empty list, get still throws.
        return mItems.get(position);
    }

    @Override
    public MediaHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_media, parent, false);
        return new MediaHolder(view);
    }

    @Override
    public void onBindViewHolder(MediaHolder holder, int position) {
        ReelMediaItemPayload data = mItems.get(position);
        Picasso.get()
                .load(getImageUrl(data))
                .placeholder(R.drawable.placeholder_loading)
                .error(R.drawable.placeholder_loading)
                .into(holder.media);

        // Set on every bind because recycled holders keep their last visibility.
        holder.indicator.setVisibility(data.getMediaType() == 2 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private String getImageUrl(ReelMediaItemPayload data) {
        String url = "";
        // Starting at the smallest int lets the first candidate win whatever its width, so url
        // keeps its initial value only when there are no candidates.
        int width = Integer.MIN_VALUE;
        for(Candidate candidate : data.getImageVersions2().getCandidates()) {
            // The strict comparison keeps the first of equal widths: for widths 640, 1080 and
            // 1080, the second candidate's URL is chosen.
            if(candidate.getWidth() > width) {
                width = candidate.getWidth();
                url = candidate.getUrl();
            }
        }

        return url;
    }

    class MediaHolder extends RecyclerView.ViewHolder {
        private SquareImageView media;
        private AppCompatImageView indicator;

        public MediaHolder(View itemView) {
            super(itemView);
            media = (SquareImageView) itemView.findViewById(R.id.image_media);
            indicator = (AppCompatImageView) itemView.findViewById(R.id.image_indicator);
        }
    }
}
