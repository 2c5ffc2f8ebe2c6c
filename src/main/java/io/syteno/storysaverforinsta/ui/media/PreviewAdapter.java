/*
 * Shows story items in a RecyclerView as image previews, and lets a video item play inline in
 * place of its image. Only one holder plays at a time: currentPreviewHolder, shared by the adapter
 * and every holder, marks it, and startVideo stops any other before claiming it. Playback stops
 * when the view loses focus, is scrolled out of sight through onScrolled, or is recycled. A video
 * is prepared at bind time, but onPrepared starts it only if its holder is current by then.
 */
package io.syteno.storysaverforinsta.ui.media;

import android.app.Activity;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.Uri;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import io.syteno.storysaverforinsta.R;
import io.syteno.storysaverforinsta.entity.payload.Candidate;
import io.syteno.storysaverforinsta.entity.payload.ReelMediaItemPayload;
import io.syteno.storysaverforinsta.entity.payload.VideoVersion;
import io.syteno.storysaverforinsta.ui.widget.CustomTextureVideoView;
import io.syteno.storysaverforinsta.util.Log;
import io.syteno.storysaverforinsta.util.UIUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PreviewAdapter extends RecyclerView.Adapter<PreviewAdapter.PreviewHolder> {

    /**
     * Held weakly so the adapter does not keep the activity alive; it is read only in onPrepared
     * for the screen measurements.
     */
    private WeakReference<Activity> activityWeakReference;

    private List<ReelMediaItemPayload> mItems;

    /**
     * The holder whose video is playing or waiting to start, or null; onPrepared, the focus
     * listener and onScrolled all check against it.
     */
    PreviewHolder currentPreviewHolder;

    public PreviewAdapter(Activity activity) {
        this.activityWeakReference = new WeakReference<>(activity);
        mItems = new ArrayList<>();
    }

    private Activity getActivity() {
        return activityWeakReference.get();
    }

    public void setItems(List<ReelMediaItemPayload> items) {
        // The given list is kept as is rather than copied, and the whole list is redrawn.
        mItems = items;
        notifyDataSetChanged();
    }

    @Override
    public PreviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_preview, parent, false);

        return new PreviewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PreviewHolder holder, int position) {
        Log.d("onBindViewHolder " + position);
        ReelMediaItemPayload item = mItems.get(position);

        // The widest image version loads for every item, so video items also show a still until
        // playback starts.
        Picasso.get()
                .load(getImageUrl(item))
                .placeholder(R.drawable.placeholder_loading)
                .error(R.drawable.placeholder_loading)
                .into(holder.image);
        // Holders are reused, so each bind resets to the still image and hides any video left from
        // the previous item.
        holder.image.setVisibility(View.VISIBLE);
        holder.video.setVisibility(View.GONE);

        switch (item.getMediaType()) {
            // Image
            case 1:
                holder.play.setVisibility(View.GONE);
                break;

            // Video
            case 2:
                holder.play.setVisibility(View.VISIBLE);
                holder.videoUrl = getVideoUrl(item);

                // Clearing the prepared flag and setting the URI starts preparation now;
                // onPrepared later plays it only if the user has pressed play on this holder.
                holder.video.setIsPrepared(false);
                holder.video.setVideoURI(Uri.parse(getVideoUrl(item)));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    private String getImageUrl(ReelMediaItemPayload media) {
        String url = "";
        int old_width = Integer.MIN_VALUE;
        // The widest candidate wins and equal widths keep the first; an empty list gives "".
        for (Candidate candidate : media.getImageVersions2().getCandidates()) {
            if (candidate.getWidth() > old_width) {
                old_width = candidate.getWidth();
                url = candidate.getUrl();
            }
        }
        return url;
    }

    private String getVideoUrl(ReelMediaItemPayload media) {
        String url = "";
        int old_width = Integer.MIN_VALUE;
        for (VideoVersion candidate : media.getVideoVersions()) {
            if (candidate.getWidth() > old_width) {
                old_width = candidate.getWidth();
                url = candidate.getUrl();
            }
        }
        return url;
    }

    @Override
    public void onViewRecycled(PreviewHolder holder) {
        Log.d("");
        // If the playing holder is recycled, the shared marker is cleared before stopping so no
        // other holder treats it as current.
        if (holder == currentPreviewHolder) {
            currentPreviewHolder = null;
            holder.stopVideo();
        }
        // The media player is released for every recycled holder, playing or not, because the
        // holder will be bound to another item.
        holder.video.releaseMediaPlayer();

        super.onViewRecycled(holder);
    }

    class PreviewHolder extends RecyclerView.ViewHolder {

        private final ImageView image;
        private final CustomTextureVideoView video;
        private final ImageView play;

        private String videoUrl;

        PreviewHolder(View v) {
            super(v);

            image = (ImageView) v.findViewById(R.id.image);
            video = (CustomTextureVideoView) v.findViewById(R.id.video);
            play = (ImageView) v.findViewById(R.id.play);

            video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    Log.d("onPrepared" + video.getVideoUri().getPath());
                    mp.getVideoWidth();
                    mp.getVideoHeight();

                    video.setIsPrepared(true);

                    // The video view is resized using the first two entries of the screen
                    // measurements list, using the activity from the weak reference.
                    List<Integer> measures = UIUtils.getScreenMeasurements(getActivity());
                    UIUtils.resizeView(video, measures.get(0), measures.get(1));

                    // Preparation finishing is not enough to play: only the current holder swaps
                    // its image for the video and starts from the beginning.
                    if (currentPreviewHolder == PreviewHolder.this) {
                        Log.d("");
                        image.setVisibility(View.GONE);

                        video.setVisibility(View.VISIBLE);
                        video.requestFocus();
                        video.seekTo(0);
                        video.start();
                    }
                }
            });

            play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startVideo();
                }
            });

            // Losing focus stops playback only for the current holder; other holders' focus
            // changes are ignored.
            video.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    Log.d("onFocusChange" + hasFocus);
                    if (!hasFocus && currentPreviewHolder == PreviewHolder.this) {
                        Log.d("");
                        stopVideo();
                    }
                }
            });

            // Loop the video
            video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    Log.d("onCompletion");
                    video.requestFocus();
                    video.seekTo(0);
                    video.start();
                }
            });
        }

        public void startVideo() {
            Log.d("startVideo");

            // Stop the video that is currently playing in another holder
            if (currentPreviewHolder != null && currentPreviewHolder != this) {
                currentPreviewHolder.video.pause();
                currentPreviewHolder.image.setVisibility(View.VISIBLE);
                currentPreviewHolder.play.setVisibility(View.VISIBLE);
                if (currentPreviewHolder.video.getVisibility() == View.VISIBLE)
                    currentPreviewHolder.video.setVisibility(View.GONE);

                currentPreviewHolder = null;
            }

            // The holder is marked current before any new URI is set, so the onPrepared that
            // follows sees it as current and starts playback.
            currentPreviewHolder = this;
            video.setVisibility(View.VISIBLE);
            play.setVisibility(View.GONE);
            image.setVisibility(View.GONE);
            play.setVisibility(View.GONE);

            // When videoUrl differs from the path of the loaded URI, the URI is set again and
            // playback begins in onPrepared; otherwise the loaded video restarts from 0 at once.
            if (!videoUrl.equals(video.getVideoUri().getPath())) {
                video.setIsPrepared(false);
                video.setVideoURI(Uri.parse(videoUrl));
                video.requestFocus();
            } else {
                video.requestFocus();
                video.seekTo(0);
                video.start();
            }
        }

        public void stopVideo() {
            Log.d("stopVideo");
            video.pause();
            if (video.getVisibility() == View.VISIBLE) video.setVisibility(View.GONE);
            image.setVisibility(View.VISIBLE);
            play.setVisibility(View.VISIBLE);
            // Clearing the marker means later onPrepared or focus events for this holder no longer
            // start or stop anything.
            currentPreviewHolder = null;
        }

        public void onScrolled(RecyclerView recyclerView) {
            // Stops this holder's video once none of it lies inside the RecyclerView's bounds.
            if (isViewNotVisible(video, recyclerView)) {
                stopVideo();
            }
        }

        public boolean isViewNotVisible(
                View view,
                RecyclerView recyclerView
        ) {
            Rect scrollBounds = new Rect();
            recyclerView.getHitRect(scrollBounds);
            // Returns true only for a view that is VISIBLE with no part inside the RecyclerView's
            // hit rectangle, so a video already hidden never counts as out of sight.
            return (view.getVisibility() == View.VISIBLE && !view.getLocalVisibleRect(scrollBounds));
        }
    }

    /**
     * Called by the owner on scroll; only the playing holder is checked, since no other holder has
     * a video to stop.
     */
    public void onScrolled(RecyclerView recyclerView) {
        if (currentPreviewHolder != null) {
            currentPreviewHolder.onScrolled(recyclerView);
        }
    }
}
