/*
 * Renders each ReelMediaItem as a story cell showing its thumbnail, plus an indicator for videos.
 * Each bind also attaches new click and long-click listeners that capture the bound list and item.
 * Both listeners report the item's position and id through onClick.
 */
package app.media.list.delegates

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import io.syteno.storysaverforinsta.R
import io.syteno.storysaverforinsta.presentation.model.ReelMediaItem
import app.util.inflate
import app.util.loadImage
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

class StoryItemDelegate(
    val onClick: (Int, String) -> Unit
) : AdapterDelegate<List<Any>>() {

    /**
     * Claims positions holding a ReelMediaItem; MediaListAdapter registers this delegate as view
     * type 2.
     */
    override fun isForViewType(items: List<Any>, positionToCheck: Int): Boolean = items[positionToCheck] is ReelMediaItem

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = StoryViewHolder(parent.inflate(R.layout.item_story))

    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any?>) {
        val item = items[position]
        if (item is ReelMediaItem) {
            holder as StoryViewHolder
            holder.itemView.run {
                findViewById<ImageView>(R.id.imageview_item_story).let { imageView ->
                    imageView.loadImage(item.thumbnailUrl, R.drawable.background_cat_2, StoryImageConfigurer)
                }

                // Both branches set the visibility because holders are recycled; without the GONE
                // branch, a video's indicator would linger on a photo.
                findViewById<ImageView>(R.id.imageview_item_story_indicator).visibility = if (item.isVideo) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }

            // Listeners are replaced on every bind so that a recycled holder reports the item it
            // now shows, not an earlier one.
            holder.itemView.setOnClickListener(StoryClickListener(this, items, item))
            holder.itemView.setOnLongClickListener(StoryLongClickListener(this, items, item))
        }
    }

    inner class StoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
