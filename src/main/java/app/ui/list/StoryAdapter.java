/*
 * Shows a list of accounts followed by one footer row that offers to add an account. The footer
 * takes the extra position after the last item: getItemCount adds one, getItemViewType marks that
 * position as type 1, onCreateViewHolder picks FooterViewHolder for it, and onBindViewHolder
 * branches on the holder's class. Both row kinds inflate the same layout and look up the same
 * image and text views.
 */
package app.ui.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ui.highlights.UserUi;
import app.ui.common.CircleTransformation;

import io.syteno.storysaverforinsta.R;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class StoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The adapter reads this public list on every bind; changes to it show only after the adapter
     * is notified.
     */
    public List<UserUi> items = new ArrayList<>();

    @Override public int getItemViewType(int position) {
        // the extra last position is the footer
        if (position == items.size()) {
            return 1;
        }
        // Example: with 3 items, position 3 returns 1, while positions 0 to 2 fall through to the
        // default type 0.
        return super.getItemViewType(position);
    }

    @Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Any exception during binding, such as an index past the list, is printed and swallowed,
        // so the row keeps whatever its recycled view last showed.
        try {
            if (holder instanceof FooterViewHolder) {
                ((FooterViewHolder) holder).title.setText(R.string.drawer_add_account);
                ((FooterViewHolder) holder).image.setImageResource(R.drawable.ic_add_account);
            } else {
                UserUi dto = items.get(position);
                ((ItemViewHolder) holder).title.setText(dto.getUsername());
                // Picasso loads the user picture asynchronously, shows the account icon while
                // loading and on failure, and crops the picture to a circle; the class-name tag
                // groups these requests for Picasso's pause and cancel by tag.
                Picasso.get()
                        .load(dto.getUserpic())
                        .placeholder(R.drawable.ic_account_circle)
                        .error(R.drawable.ic_account_circle)
                        .transform(new CircleTransformation())
                        .tag(StoryAdapter.class.getName())
                        .into(((ItemViewHolder) holder).image);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull @Override public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new FooterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_account, parent, false));
        }
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_account, parent, false));
    }

    @Override public int getItemCount() {
        // With 3 items this returns 4; with a null list it returns 0, so no footer appears and
        // getItemViewType never touches the null list.
        return items != null ? items.size() + 1 : 0;
    }

    @Override public long getItemId(int position) {
        // The id equals the position, so it belongs to the slot, not the account, and changes when
        // an item moves.
        return position;
    }

    /**
     * Holds the avatar and name views of an account row.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView title;

        public ItemViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.imageview_item_account);
            title = itemView.findViewById(R.id.textview_item_account);
        }
    }

    /**
     * Holds the same views as ItemViewHolder; the separate class is how onBindViewHolder tells the
     * footer apart.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView title;

        public FooterViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.imageview_item_account);
            title = itemView.findViewById(R.id.textview_item_account);
        }
    }
}
