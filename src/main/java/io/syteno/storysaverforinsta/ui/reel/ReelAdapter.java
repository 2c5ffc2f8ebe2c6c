/*
 * Lists story trays, one row per tray user with a username, full name, circular profile picture
 * and a favorite marker, and forwards clicks to an AdapterView.OnItemClickListener. Favorite state
 * lives in a boolean array parallel to the tray list. setItems replaces both the list and the
 * array and forgets the favorites last applied. setFavorites marks the rows whose user pk matches
 * a stored Favorite, and compareFavorites tells a caller whether a fresh favorites list differs
 * from the one last applied. setItems must run before any method that reads the array.
 */
package io.syteno.storysaverforinsta.ui.reel;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import io.syteno.storysaverforinsta.R;
import io.syteno.storysaverforinsta.data.local.Favorite;
import io.syteno.storysaverforinsta.data.model.ReelsTrayResponse;
import io.syteno.storysaverforinsta.ui.widget.CircleTransform;
import io.syteno.storysaverforinsta.util.Log;

import java.util.ArrayList;
import java.util.List;

public class ReelAdapter extends RecyclerView.Adapter<ReelAdapter.ReelHolder> {

    /**
     * Entry i is the favorite mark of tray i; after setItems its length equals the tray count.
     */
    private boolean[] isFavorite;
    private AdapterView.OnItemClickListener onItemClickListener;

    private List<ReelsTrayResponse.Tray> trays = new ArrayList<>();
    /**
     * The list last passed to setFavorites; it is null before that and again after setItems.
     */
    private List<Favorite> favorites;

    public ReelAdapter(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ReelHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reel, parent, false);
        return new ReelHolder(v);
    }

    @Override
    public void onBindViewHolder(ReelHolder holder, int position) {
        final ReelsTrayResponse.Tray tray = trays.get(position);
        final ReelsTrayResponse.Tray.User user = tray.getUser();
        holder.username.setText(user.getUsername());
        holder.fullname.setText(user.getFullname());
        holder.favorite.setSelected(isFavorite(position));
        Picasso.get()
                .load(user.getProfilePicUrl())
                .placeholder(R.drawable.profile_pic_anon_circle)
                .error(R.drawable.profile_pic_anon_circle)
                .transform(new CircleTransform())
                .into(holder.image);

    }

    public ReelsTrayResponse.Tray getItem(int position) {
        // Clamps the index into the array's range, so with a length of 5 a position of 7 reads
        // index 4 and -2 reads index 0.
        position = position < 0 ? 0 : position >= isFavorite.length ? isFavorite.length - 1 : position;
        return trays.get(position);
    }

    public void setItems(List<ReelsTrayResponse.Tray> items) {
        trays = items;
        // The fresh array starts all false, so the marks from the previous trays are dropped.
        isFavorite = new boolean[trays.size()];
        favorites = null;
        notifyDataSetChanged();
    }

    public void setFavorite(int position, boolean favorite) {
        position = position < 0 ? 0 : position >= isFavorite.length ? isFavorite.length - 1 : position;
        // The adapter is not notified, so the row keeps its old marker until it is next bound.
        isFavorite[position] = favorite;
    }

    public boolean isFavorite(int position) {
        position = position < 0 ? 0 : position >= isFavorite.length ? isFavorite.length - 1 : position;
        return isFavorite[position];
    }

    public void setFavorites(List<Favorite> favorites) {
        // Before any trays are set nothing is stored, so compareFavorites keeps returning 1.
        if (!trays.isEmpty()) {
            this.favorites = favorites;
            for (int i = 0; i < trays.size(); i++) {
                for (Favorite f : favorites) {
                    if (trays.get(i).getUser().getPk().equals(f.getPk())) {
                        // Only rows changing from unmarked to marked are set and redrawn. Marks
                        // are never cleared here, so a user removed from favorites stays marked
                        // until resetFavorites or setItems runs.
                        if (!isFavorite[i]) {
                            Log.d("" + i);
                            isFavorite[i] = true;
                            notifyItemChanged(i);
                        }
                    }
                }
            }
        }
    }

    public void resetFavorites() {
        Log.d("resetFavorites");
        // Clears every mark but keeps the stored favorites list.
        isFavorite = new boolean[trays.size()];
        notifyDataSetChanged();
    }

    // 1: nothing loaded yet, 2: same favorites, 3: favorites changed
    public int compareFavorites(List<Favorite> favoriteList) {
        // Compares the lists as sets through containsAll, which relies on Favorite.equals. Order
        // and repeats are ignored, so [A, B] against [B, A] returns 2, and [A, A] against [A] also
        // returns 2.
        if (favorites == null) return 1;
        if (favorites.containsAll(favoriteList) && favoriteList.containsAll(favorites)) {
            return 2;
        } else {
            return 3;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return trays.size();
    }

    class ReelHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private TextView username;
        private TextView fullname;
        private ImageView favorite;

        public ReelHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image_user);
            username = (TextView) itemView.findViewById(R.id.text_username);
            fullname = (TextView) itemView.findViewById(R.id.text_fullname);
            favorite = (ImageView) itemView.findViewById(R.id.image_favorite);
            // The whole row, the picture and the favorite icon share one listener.
            itemView.setOnClickListener(onClickListener);
            image.setOnClickListener(onClickListener);
            favorite.setOnClickListener(onClickListener);
        }

        private View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks that arrive while the row has no layout position are ignored.
                int pos = getLayoutPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    // The parent is null, the clicked view's resource id goes in the position
                    // argument and the row position in the id argument. This lets the listener
                    // tell a tap on the favorite icon apart from a tap on the rest of the row.
                    onItemClickListener.onItemClick(null, v, v.getId(), pos);
                }
            }
        };
    }
}
