/*
 * RecyclerView adapter for the saved favorite accounts. setItems replaces the list and builds a
 * parallel array of favorite flags, all set to true, which the favorite icon's selected state
 * shows on bind. Taps on a row, its picture or its favorite icon go to one AdapterView-style
 * listener, and the caller maps the position back through getItem, isFavorite and setFavorite.
 */
package io.syteno.storysaverforinsta.ui.favorite;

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
import io.syteno.storysaverforinsta.ui.widget.CircleTransform;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FavoriteAdapter extends RecyclerView.Adapter<FavoriteAdapter.FavoriteHolder> {

    private AdapterView.OnItemClickListener onItemClickListener;

    private List<Favorite> items;

    /**
     * Indexed like items and rebuilt by every setItems call, so flags changed earlier are lost on
     * reload.
     */
    private boolean[] isFavorite;

    class FavoriteHolder extends RecyclerView.ViewHolder {

        private ImageView image;
        private TextView username;
        private TextView fullname;
        private ImageView favorite;

        private View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A holder with no layout position yet yields NO_POSITION, and such taps are
                // dropped.
                int pos = getLayoutPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    // The tapped view's id is passed as the id argument, so the listener can tell
                    // a tap on the favorite icon from one on the row; the parent argument is
                    // always null.
                    onItemClickListener.onItemClick(null, view, view.getId(), pos);
                }
            }
        };

        public FavoriteHolder(View itemView) {
            super(itemView);

            image = (ImageView) itemView.findViewById(R.id.image_user);
            username = (TextView) itemView.findViewById(R.id.text_username);
            fullname = (TextView) itemView.findViewById(R.id.text_fullname);
            favorite = (ImageView) itemView.findViewById(R.id.image_favorite);

            itemView.setOnClickListener(onClickListener);
            image.setOnClickListener(onClickListener);
            favorite.setOnClickListener(onClickListener);
        }
    }

    public FavoriteAdapter(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        this.items = new ArrayList<>();
    }

    @Override
    public FavoriteHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reel, parent, false);
        return new FavoriteHolder(view);
    }

    @Override
    public void onBindViewHolder(FavoriteHolder holder, int position) {
        Favorite item = items.get(position);

        holder.username.setText(item.getUsername());
        holder.fullname.setText(item.getFullname());
        // setFavorite does not notify the adapter, so a changed flag only shows once the caller
        // refreshes the row.
        holder.favorite.setSelected(isFavorite(position));

        // The same anonymous avatar is shown while the picture loads and when it cannot be
        // fetched.
        Picasso.get()
                .load(item.getProfilePicUrl())
                .placeholder(R.drawable.profile_pic_anon_circle)
                .error(R.drawable.profile_pic_anon_circle)
                .transform(new CircleTransform())
                .into(holder.image);
    }

    public void setItems(List<Favorite> items) {
        this.items = items;

        isFavorite = new boolean[items.size()];
        Arrays.fill(isFavorite, true);

        notifyDataSetChanged();
    }

    public Favorite getItem(int position) {
        // Positions are clamped rather than rejected: with three items, -1 reads item 0 and 5
        // reads item 2. The bound comes from the flag array, so this needs setItems to have run
        // with a non-empty list.
        if (position < 0) {
            position = 0;
        }
        else if (position >= isFavorite.length) {
            position = isFavorite.length - 1;
        }

        return items.get(position);
    }

    public void setFavorite(int position, boolean isFavorite) {
        if (position < 0) {
            position = 0;
        }
        else if (position >= this.isFavorite.length) {
            position = this.isFavorite.length - 1;
        }

        this.isFavorite[position] = isFavorite;
    }

    public boolean isFavorite(int position) {
        if (position < 0) {
            position = 0;
        }
        else if (position >= isFavorite.length) {
            position = isFavorite.length - 1;
        }

        return isFavorite[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
