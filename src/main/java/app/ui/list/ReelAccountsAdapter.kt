/*
 * Binds trays to list rows that show a name, a time and a round picture, and keeps one heart flag
 * per row in a boolean array that runs alongside the trays. Rows with a user show the heart; rows
 * with only an owner hide it and show an empty full name. updateFavorites loads stored favorites
 * and sets their flags, and toggleSelections then flips one row and keeps the favorites list in
 * step with it. Each row sends taps on itself, its picture and its heart to the one
 * OnItemClickListener passed in, tagged with the id of the tapped view.
 */
package app.ui.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView as EmojiTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.ui.common.CircleTransformation
import com.squareup.picasso.Picasso
import core.utils.android.ext.Utils
import io.syteno.storysaverforinsta.R
import io.syteno.storysaverforinsta.entity.payload.Tray
import io.syteno.storysaverforinsta.presentation.model.Favorite

class ReelAccountsAdapter(private val onItemClickListener: AdapterView.OnItemClickListener) : RecyclerView.Adapter<ViewHolder>() {

    /**
     * Indexed like trays, so its size must be at least trays.size before updateFavorites or a bind
     * reads it.
     */
    var selections = BooleanArray(0)

    fun isSelected(position: Int): Boolean {
        // Clamps the position into the array, e.g. with 5 flags a position of 7 reads index 4 and
        // -2 reads index 0, so the array must not be empty.
        return selections[if (position < 0) 0 else if (position >= selections.size) selections.size - 1 else position]
    }

    /**
     * Must be assigned, normally by updateFavorites, before toggleSelections runs, or Kotlin
     * throws on the lateinit read.
     */
    internal lateinit var favorites: List<Favorite>

    var trays: MutableList<Tray> = ArrayList()

    fun getItem(position: Int): Tray {
        // Clamps the position with the bounds of selections before indexing trays.
        return trays[if (position < 0) 0 else if (position >= selections.size) selections.size - 1 else position]
    }

    fun toggleSelections(position: Int) {

        // Uses the same clamping as isSelected, so a toggle and the read that follows it hit the
        // same index.
        val fixPosition = if (position < 0)
            0
        else
            if (position >= selections.size)
                selections.size - 1
            else
                position

        selections[fixPosition] = !selections[fixPosition]

        // A favorite is appended when the row becomes selected and removed by pk when it is
        // deselected.
        if (selections[fixPosition]) {
            // getOrNull plus the user check means an owner-only row flips its flag without
            // changing favorites.
            trays.getOrNull(fixPosition)?.user?.let {
                val favorite = Favorite(it.username, it.profilePicUrl, it.fullname, it.pk)
                favorites = favorites.plus(favorite)
            }
        } else {
            trays.getOrNull(fixPosition)?.user?.let { user -> favorites = favorites.filter { it.pk != user.pk } }
        }
    }

    /**
     * Row ids are plain positions, so they change when trays are reordered.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemCount(): Int {
        return trays.size
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        return AccountViewHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.item_reel_account, viewGroup, false))
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val accountViewHolder = viewHolder as AccountViewHolder

        // Destructuring takes the second, third and fifth components of Tray as user, owner and
        // timestamp.
        val (_, user, owner, _, timestamp) = trays[position]

        val view = accountViewHolder.itemView

        if (user != null) {
            //initialize the view with data
            view.findViewById<TextView>(R.id.textview_item_reel_username).text = user.username
            view.findViewById<EmojiTextView>(R.id.textview_item_reel_fullname).text = user.fullname
            view.findViewById<TextView>(R.id.textview_item_reel_time).text = Utils.formatTime(Utils.parseTimestamp(timestamp))

            //set the heart
            val favorite = view.findViewById<ImageView>(R.id.imageview_item_reel_favorite)
            favorite.visibility = View.VISIBLE
            // The heart state comes from selections, not from favorites.
            view.findViewById<ImageView>(R.id.imageview_item_reel_favorite).isSelected = isSelected(position)

            //load user profile picture
            val creator = if (user.hasAnonymousProfilePicture)
                Picasso.get().load(R.drawable.ic_account_circle)
            else
                Picasso.get().load(user.profilePicUrl)

            creator.placeholder(R.drawable.ic_account_circle)
                    .error(R.drawable.ic_account_circle)
                    .transform(CircleTransformation())
                    .tag(ReelAccountsAdapter::class.java.name)
                    .into(view.findViewById(R.id.imageview_item_reel_userpic) as ImageView)

        } else owner?.let { sponsor ->
            //initialize the view with data
            view.findViewById<TextView>(R.id.textview_item_reel_username).text = sponsor.name
            view.findViewById<EmojiTextView>(R.id.textview_item_reel_fullname).text = ""
            view.findViewById<TextView>(R.id.textview_item_reel_time).text = Utils.formatTime(Utils.parseTimestamp(timestamp))

            //show no heart for sponsored
            view.findViewById<ImageView>(R.id.imageview_item_reel_favorite).visibility = View.GONE

            //load user profile picture
            Picasso.get().load(sponsor.profilePicUrl)
                    .placeholder(R.drawable.ic_account_circle)
                    .error(R.drawable.ic_account_circle)
                    .transform(CircleTransformation())
                    .tag(ReelAccountsAdapter::class.java.name)
                    .into(view.findViewById(R.id.imageview_item_reel_userpic) as ImageView)
        }
    }

    /**
     * Updates the list of favorites. Needs only a Pk
     *
     * @param favorites the list of favorites
     */
    fun updateFavorites(favorites: List<Favorite>) {
        //if there are no trays, do nothing
        if (trays.isEmpty()) {
            return
        }
        // Replaces the favorites list before the scan, so later toggles add to or filter this
        // list.
        this.favorites = favorites
        // Compares every tray with every favorite by pk, a trays times favorites scan.
        for (i in 0 until trays.size) {
            for (j in favorites.indices) {
                val pk = favorites[j].pk
                // Only sets flags and never clears them, and it redraws a row only when its flag
                // actually changes.
                if (trays[i].user?.pk == pk && !selections[i]) {
                    selections[i] = true
                    notifyItemChanged(i)
                }
            }
        }
    }

    /**
     * The id of the tapped view is passed as the listener's id argument, so the receiver can tell
     * the row, the picture and the heart apart.
     */
    inner class AccountViewHolder(view: View) : ViewHolder(view) {

        /**
         * Listener to catch the user clicks with a single listener
         */
        val onClickListener = View.OnClickListener { view ->
            val position = layoutPosition
            // Skips taps while the holder has no layout position, for example during a removal
            // animation.
            if (position != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(null, view, view.id, position.toLong())
            }
        }

        init {
            view.setOnClickListener(onClickListener)
            view.findViewById<View>(R.id.imageview_item_reel_userpic).setOnClickListener(onClickListener)
            view.findViewById<View>(R.id.imageview_item_reel_favorite).setOnClickListener(onClickListener)
        }
    }
}
