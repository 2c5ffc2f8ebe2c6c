/*
 * Holds the text view of the placeholder row that ReelUserAdapter shows when it has no items.
 */
package app.feed

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.syteno.storysaverforinsta.R

internal class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val emptyText: TextView = itemView.findViewById(R.id.text)
}
