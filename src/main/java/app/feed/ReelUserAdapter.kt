/*
 * Feeds a RecyclerView of reel users mixed with native ads, reading the count and the items
 * through the supplied functions so the adapter keeps no list of its own. Each row's view type
 * comes from its item's class, with a single placeholder row when the count is zero. Click
 * callbacks receive the bound position, and recycled ad rows are detached from their ad.
 */
package app.feed

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.common.CircleTransformation
import app.util.inflate
import com.appodeal.ads.NativeAd
import com.appodeal.ads.native_ad.views.NativeAdViewNewsFeed
import com.squareup.picasso.Picasso
import io.syteno.storysaverforinsta.R
import io.syteno.storysaverforinsta.entity.ReelUser

internal class ReelUserAdapter(
    private val itemCount: () -> Int,
    private val onItemClick: (Int) -> Unit,
    private val getItem: (Int) -> Any?,
    private val onAvatarClick: (Int) -> Unit,
    private val onFavoriteClick: (Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * An empty source still shows one row: 0 items give 1 row, and 3 items give 3.
     */
    override fun getItemCount() = if (itemCount() == 0) 1 else itemCount()

    /**
     * The empty check comes first, so getItem is not called for the placeholder row.
     */
    override fun getItemViewType(position: Int) = if (itemCount() == 0) TYPE_EMPTY else if (getItem(position) is NativeAd) TYPE_NATIVE else TYPE_USER

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is UserViewHolder -> {
                // Any item that is not a NativeAd is cast to ReelUser.
                val reelUser = getItem(position) as ReelUser
                holder.username.text = reelUser.username
                holder.fullname.text = reelUser.fullname
                holder.favorite.isSelected = reelUser.isFavorite
                val avatarLink = reelUser.profilePictureUrl
                // An empty URL sets the fallback drawable directly, with no Picasso request.
                if (avatarLink.isEmpty()) {
                    holder.avatar.setImageResource(R.drawable.cellphone)
                } else {
                    Picasso.get()
                            .load(avatarLink)
                            .placeholder(R.drawable.cellphone)
                            .error(R.drawable.cellphone)
                            .transform(CircleTransformation())
                            .tag(ReelUserAdapter::class.java.name)
                            .into(holder.avatar)
                }
                // Each listener keeps the position from this bind, so it goes stale if items move
                // without a rebind.
                holder.itemView.setOnClickListener { onItemClick(position) }
                holder.avatar.setOnClickListener { onAvatarClick(position) }
                holder.favorite.setOnClickListener { onFavoriteClick(position) }
            }
            is NativeAdViewHolder -> {
                // Native rows are created only as NativeAdViewNewsFeed, so this cast only guards.
                val nativeAd = getItem(position) as NativeAd
                (holder.itemView as? NativeAdViewNewsFeed)?.setNativeAd(nativeAd)
            }
            is EmptyViewHolder -> {
                holder.emptyText.text = holder.itemView.context.getString(R.string.empty_users)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_EMPTY -> EmptyViewHolder(parent.inflate(R.layout.empty_item))
            TYPE_NATIVE -> NativeAdViewHolder(NativeAdViewNewsFeed(parent.context))
            else -> UserViewHolder(parent.inflate(R.layout.user_item))
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        // Unregistering stops the recycled view from tracking the old ad's interactions before it
        // is bound again.
        if (holder is NativeAdViewHolder) {
            (holder.itemView as? NativeAdViewNewsFeed)?.unregisterViewForInteraction()
        }
    }

    internal inner class NativeAdViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    internal inner class UserViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatar: ImageView = itemView.findViewById(R.id.avatar)
        val username: TextView = itemView.findViewById(R.id.username)
        val fullname: TextView = itemView.findViewById(R.id.fullname)
        val favorite: ImageView = itemView.findViewById(R.id.favorite)
    }

    /**
     * TYPE_EMPTY is 0 and marks the placeholder; any type other than 0 or 2 inflates a user row.
     */
    companion object {
        internal const val TYPE_USER = 1
        internal const val TYPE_NATIVE = 2
        internal const val TYPE_EMPTY = 0
    }
}
