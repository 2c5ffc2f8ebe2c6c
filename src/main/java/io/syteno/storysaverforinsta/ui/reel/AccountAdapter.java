/*
 * Shows the stored accounts in a RecyclerView, one row per User with its username and circular
 * profile picture, followed by one trailing "Add Account" row. getItemCount reports the list size
 * plus one, and getItemViewType marks the position equal to the list size as FOOTER_VIEW.
 * onCreateViewHolder turns that type into a FooterHolder, and onBindViewHolder fills it with fixed
 * text and an icon. Both row kinds inflate the same item_account layout and look up the same two
 * view ids, so the footer only differs by what is bound into it.
 */
package io.syteno.storysaverforinsta.ui.reel;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import io.syteno.storysaverforinsta.R;
import io.syteno.storysaverforinsta.data.local.User;
import io.syteno.storysaverforinsta.ui.widget.CircleTransform;

import java.util.ArrayList;
import java.util.List;

public class AccountAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Rows come from this list. setItems swaps in the caller's list object, and addItems appends
     * to whichever list is held.
     */
    private List<User> mUsers = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        View v;
        if (viewType == FOOTER_VIEW) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_account, parent, false);
            vh = new FooterHolder(v);
        } else {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_account, parent, false);
            vh = new AccountHolder(v);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            if (holder instanceof FooterHolder) {
                ((FooterHolder) holder).text.setText("Add Account");
                ((FooterHolder) holder).image.setImageResource(R.drawable.ic_menu_add);
            } else {
                // The footer is the last position, so this index is always below the list size;
                // with 2 users there are 3 rows, positions 0 and 1 are accounts and 2 is the
                // footer.
                User user = mUsers.get(position);
                ((AccountHolder) holder).username.setText(user.getUsername());
                // An empty picture string becomes null, so Picasso loads nothing and the
                // placeholder drawable stays in place.
                Picasso.get()
                        .load(TextUtils.isEmpty(user.getUserpic()) ? null : user.getUserpic())
                        .placeholder(R.drawable.profile_pic_anon_circle)
                        .error(R.drawable.profile_pic_anon_circle)
                        .transform(new CircleTransform())
                        .into(((AccountHolder) holder).image);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public User getItem(int position) {
        // Negative positions clamp to 0, while positions at or past the list size, including the
        // footer position, are passed on unchanged.
        position = position < 0 ? 0 : position;
        return mUsers.get(position);
    }

    public void setItems(List<User> users) {
        mUsers = users;
        // The whole list is redrawn because the new list may differ in any row, and the footer
        // position moves with its size.
        notifyDataSetChanged();
    }

    public void addItems(List<User> users) {
        mUsers.addAll(users);
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes whenever rows shift.
        return position;
    }

    @Override
    public int getItemCount() {
        // one extra row for the "Add Account" footer
        return mUsers == null ? 0 : mUsers.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the slot one past the last user is the footer; every other position gets the
        // default view type.
        return (position == mUsers.size()) ? FOOTER_VIEW : super.getItemViewType(position);
    }

    public static final int FOOTER_VIEW = 1;

    class AccountHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private TextView username;

        public AccountHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image_user);
            username = (TextView) itemView.findViewById(R.id.text_username);
        }
    }

    class FooterHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private TextView text;

        public FooterHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image_user);
            text = (TextView) itemView.findViewById(R.id.text_username);
        }
    }
}
