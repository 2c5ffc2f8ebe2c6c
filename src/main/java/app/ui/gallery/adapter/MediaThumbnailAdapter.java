/*
 * Shows one square thumbnail per row of an externally supplied media cursor, which holds both
 * images and videos. onBindViewHolder reads the row's media type and id. It looks up a mini-size
 * thumbnail row for that id and builds a content URI from it. If no thumbnail row is found, it
 * uses the media item itself. The URI and the video flag are stored per adapter position, so each
 * position is queried only once. Picasso then loads the URI and a play icon is shown for videos.
 * The cursor must stay open while the list displays it.
 */
package app.ui.gallery.adapter;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import io.syteno.storysaverforinsta.R;

public class MediaThumbnailAdapter extends RecyclerView.Adapter {
    /**
     * Set from outside the adapter; while it is null the list shows no items.
     */
    public Cursor cursor;
    public final String[] videoProjection = new String[]{MediaStore.Video.VideoColumns._ID};
    public final String[] imageProjection = new String[]{MediaStore.Images.ImageColumns._ID};
    /**
     * Filled lazily by onBindViewHolder and keyed by adapter position, not by media id.
     */
    public SparseArray<Uri> uris = new SparseArray<>();
    public SparseBooleanArray isVideo = new SparseBooleanArray();

    @Override
    public int getItemCount() {
        return cursor == null ? 0 : cursor.getCount();
    }

    @Override
    public long getItemId(int i) {
        // Returns 0 when there is no cursor or the position cannot be reached.
        if (this.cursor != null && cursor.moveToPosition(i)) {
            return cursor.getInt(cursor.getColumnIndex(MediaStore.Files.FileColumns._ID));
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        ThumbnailViewHolder holder = (ThumbnailViewHolder)viewHolder;
        cursor.moveToPosition(i);
        // Only the first bind of a position queries the thumbnail tables; later binds reuse the
        // stored URI and video flag.
        if (uris.get(i) == null) {
            boolean isVideo = cursor.getInt(cursor.getColumnIndex(MediaStore.Files.FileColumns.MEDIA_TYPE)) == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Files.FileColumns._ID));
            Cursor thumbnailCursor;
            // A value of 0 means no thumbnail row was found, and the code then falls back to the
            // media URI.
            long thumbnailId = 0;
            Uri uri;
            if (isVideo) {
                thumbnailCursor = holder.itemView.getContext().getContentResolver().query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
                        videoProjection, MediaStore.Video.Thumbnails.VIDEO_ID + " = " + id + " AND " + MediaStore.Video.Thumbnails.KIND + " = " +
                                MediaStore.Video.Thumbnails.MINI_KIND, null, null);
                if (thumbnailCursor != null && thumbnailCursor.moveToFirst()) {
                    thumbnailId = thumbnailCursor.getLong(thumbnailCursor.getColumnIndex(MediaStore.Video.Thumbnails._ID));
                }
                // For example, video id 42 with no mini thumbnail gives the video media URI ending
                // in 42.
                uri = thumbnailId == 0 ? ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id) : ContentUris.
                        withAppendedId(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, thumbnailId);
            } else {
                thumbnailCursor = holder.itemView.getContext().getContentResolver().query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                        imageProjection, MediaStore.Images.Thumbnails.IMAGE_ID + " = " + id + " AND " + MediaStore.Video.Thumbnails.KIND + " = " +
                                MediaStore.Video.Thumbnails.MINI_KIND, null, null);
                if (thumbnailCursor != null && thumbnailCursor.moveToFirst()) {
                    thumbnailId = thumbnailCursor.getLong(thumbnailCursor.getColumnIndex(MediaStore.Video.Thumbnails._ID));
                }
                uri = thumbnailId == 0 ? ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id) : ContentUris.
                        withAppendedId(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, thumbnailId);
            }
            // The lookup cursor is only needed for the single id, so it is closed before the URI
            // is stored.
            if (thumbnailCursor != null) thumbnailCursor.close();
            uris.put(i, uri);
            this.isVideo.put(i, isVideo);
        }
        // The image is decoded at 96x96 and cropped to fill. Picasso's memory cache is neither
        // read nor written. The class-name tag groups these requests so callers can pause or
        // cancel them together.
        Picasso.get().load(uris.get(i)).placeholder(R.color.placeholder).resize(96, 96).centerCrop()
                .tag(MediaThumbnailAdapter.class.getName()).memoryPolicy(MemoryPolicy.NO_STORE, MemoryPolicy.NO_CACHE).into(holder.thumbnail);
        // INVISIBLE rather than GONE keeps the icon's space in the layout.
        holder.playIcon.setVisibility(isVideo.get(i) ? View.VISIBLE : View.INVISIBLE);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_thumbnail, viewGroup, false);
        return new ThumbnailViewHolder(view);
    }

    public class ThumbnailViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public ImageView playIcon;

        public ThumbnailViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.thumbnail);
            playIcon = itemView.findViewById(R.id.videoIcon);
        }
    }
}
