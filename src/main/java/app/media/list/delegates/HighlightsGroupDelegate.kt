/*
 * Renders a highlights group as one list row that holds a nested RecyclerView of its highlight
 * items. On every bind, the row gets a fresh HighlightsAdapter built over that group's items. That
 * adapter's holders show each highlight's title and cover thumbnail. On click, they report the
 * item's id and title through the delegate's onClick.
 */
package app.media.list.delegates

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView as EmojiTextView
import androidx.recyclerview.widget.RecyclerView
import io.syteno.storysaverforinsta.R
import io.syteno.storysaverforinsta.ui.widget.SquareImageView
import app.util.inflate
import app.util.loadImage
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import ui.highlights.HighlightsGroup
import ui.highlights.HighlightsGroupItem

class HighlightsGroupDelegate(
    val onClick: (String, String) -> Unit
) : AdapterDelegate<List<Any>>() {

    /**
     * Claims any position whose item is a HighlightsGroup; MediaListAdapter registers this
     * delegate as view type 1.
     */
    override fun isForViewType(items: List<Any>, positionToCheck: Int): Boolean = items[positionToCheck] is HighlightsGroup

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return GroupViewHolder(parent.inflate(R.layout.item_highlights_group))
    }

    /**
     * A new nested adapter is installed on each bind, so a recycled row never keeps showing the
     * previous group's highlights.
     */
    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any?>) {
        (holder as GroupViewHolder).itemView.findViewById<RecyclerView>(R.id.recyclerview_item_highlights_group).adapter =
                HighlightsAdapter((items[position] as HighlightsGroup).items)
    }

    inner class HighlightsAdapter(val items: List<HighlightsGroupItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int = items.size
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
                HighlightViewHolder(parent.inflate(R.layout.item_highlights_single))

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as HighlightViewHolder).bind(items[position], position)
        }

        inner class HighlightViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            /**
             * Stores the last bound index, because the click listener is set once in init and must
             * report whichever item the holder currently shows.
             */
            private var position = 0

            init {
                // Looks up items, the enclosing HighlightsAdapter's list, at click time using the
                // stored position; before the first bind that position is 0.
                itemView.setOnClickListener { position.let { onClick(items[it].id, items[it].title) } }
            }

            fun bind(item: HighlightsGroupItem, position: Int) {
                itemView.findViewById<EmojiTextView>(R.id.textview_item_highlights_single_title).text = item.title
                // ThumbnailConfigurer applies CircleTransformation to the cover request and tags
                // it with this delegate's class name.
                itemView.findViewById<SquareImageView>(R.id.imageview_item_highlights_single_stories).let { imageView ->
                    imageView.loadImage(item.coverMediaUrl, R.drawable.icon_cat_2, ThumbnailConfigurer)
                }

                this.position = position
            }

        }
    }

    inner class GroupViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
