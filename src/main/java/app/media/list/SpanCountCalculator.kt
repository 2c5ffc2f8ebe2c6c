/*
 * Tells the grid how many cells each position occupies: a highlights group takes the grid's full
 * span count, and any other item takes one cell.
 */
package app.media.list

import androidx.recyclerview.widget.GridLayoutManager
import io.syteno.storysaverforinsta.ui.media.MediaActivity
import io.syteno.storysaverforinsta.ui.widget.MediaRecycler

class SpanCountCalculator(val activity: MediaActivity) : (Int) -> Int {

    override fun invoke(position: Int): Int {
        val adapter = activity.adapter
        // Highlights groups (view type 1) span the whole row.
        return if (adapter.getItemViewType(position) == 1) {
            val recyclerView = activity.findViewById<MediaRecycler>(io.syteno.storysaverforinsta.R.id.recyclerview_media)
            (recyclerView.layoutManager as? GridLayoutManager)?.spanCount ?: 0
        } else {
            1
        }
    }

}
