/*
 * Spaces RecyclerView items by giving every side half the spacing and then zeroing the sides that
 * touch the list's outer edge. getItemOffsets caches the orientation and span count from the
 * layout manager and finds the item's span index and size. It uses spanSizeOf, isFirstRow and
 * isLastRow to pick which edges to clear, then swaps left and right for right-to-left layouts.
 */
package app.ui.common

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class GridSpacingDecoration(
        private var spacing: Int
)
    : RecyclerView.ItemDecoration() {
    /**
     * Neighbours each add half, so spacing 16 gives 8 per side and a gap of 16. Odd values round
     * down, so spacing 15 leaves a gap of 14.
     */
    private var halfSpacing = spacing / 2
    private var orientation = -1
    private var spanCount = -1

    override fun getItemOffsets(rect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(rect, view, parent, state)
        // Read only on the first call; later calls reuse the cached value even if the layout
        // manager changes.
        if (orientation == -1) {
            orientation = if (parent.layoutManager is LinearLayoutManager)
                (parent.layoutManager as LinearLayoutManager).orientation
            else if (parent.layoutManager is GridLayoutManager)
                (parent.layoutManager as GridLayoutManager).orientation
            else if (parent.layoutManager is StaggeredGridLayoutManager)
                (parent.layoutManager as StaggeredGridLayoutManager).orientation
            else
                LinearLayoutManager.VERTICAL
        }

        // Also cached once. A layout manager of none of the three known types leaves it at -1, and
        // then no spacing is applied.
        if (spanCount == -1) {
            spanCount = if (parent.layoutManager is GridLayoutManager)
                (parent.layoutManager as GridLayoutManager).spanCount
            else if (parent.layoutManager is StaggeredGridLayoutManager)
                (parent.layoutManager as StaggeredGridLayoutManager).spanCount
            else if (parent.layoutManager is LinearLayoutManager)
                1
            else
                -1
        }
        val lm: RecyclerView.LayoutManager? = parent.layoutManager
        val itemCount = lm?.itemCount ?: 0

        val childAdapterPosition = parent.getChildAdapterPosition(view)
        val spanSize = spanSizeOf(parent, childAdapterPosition)
        // The item's place across the row: grid uses its span lookup, staggered takes position
        // modulo spanCount, and plain linear is 0.
        val spanIndex =
                if (lm is GridLayoutManager) lm.spanSizeLookup.getSpanIndex(childAdapterPosition, spanCount) else if (lm is StaggeredGridLayoutManager) childAdapterPosition % spanCount else if (lm is LinearLayoutManager) 0 else -1

        if (spanCount < 1) {
            return
        }
        rect.top = halfSpacing
        rect.bottom = halfSpacing
        rect.left = halfSpacing
        rect.right = halfSpacing

        when {
            // In vertical lists the first row touches the top edge; in horizontal lists the first
            // span does.
            orientation == LinearLayoutManager.VERTICAL -> when {
                childAdapterPosition == 0 -> {
                    rect.top = 0
                }
                isFirstRow(childAdapterPosition < spanCount, parent, childAdapterPosition) -> {
                    rect.top = 0
                }
            }
            spanIndex == 0 -> {
                rect.top = 0
            }
        }

        when {
            // The left edge is the first span in vertical lists and the first column of items in
            // horizontal lists.
            orientation == LinearLayoutManager.VERTICAL -> if (spanIndex == 0) rect.left = 0
            childAdapterPosition == 0 || isFirstRow(childAdapterPosition < spanCount, parent, childAdapterPosition) -> rect.left = 0
        }

        when {
            orientation == LinearLayoutManager.VERTICAL -> if (spanIndex + spanSize == spanCount) rect.right = 0
            isLastRow(childAdapterPosition >= itemCount - spanCount, parent, itemCount, childAdapterPosition, spanIndex) -> rect.right = 0
        }

        when {
            // The bottom edge mirrors the top: the last row when vertical, the last span when
            // horizontal.
            orientation == LinearLayoutManager.VERTICAL -> if (isLastRow(childAdapterPosition >= itemCount - spanCount, parent, itemCount, childAdapterPosition, spanIndex)) rect.bottom = 0
            else -> if (spanIndex + spanSize == spanCount) rect.bottom = 0
        }

        // The swap puts the zeroed first-span edge on the start side in right-to-left layouts.
        if (parent.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            val left = rect.left
            rect.left = rect.right
            rect.right = left
        }
    }

    fun spanSizeOf(parent: RecyclerView, childAdapterPosition: Int): Int {
        val lm = parent.layoutManager
        return if (lm is GridLayoutManager) lm.spanSizeLookup.getSpanSize(childAdapterPosition) else if (lm is StaggeredGridLayoutManager) 1 else if (lm is LinearLayoutManager) 1 else -1
    }

    /**
     * The span sizes from 0 through the position must fit in one row. For example, spanCount 3
     * with sizes 2,1,1 gives position 2 a total of 4, so it wraps to the next row.
     */
    fun isFirstRow(inEdgeRows: Boolean, parent: RecyclerView, childAdapterPosition: Int): Boolean {
        var spanSizeSoFar = 0
        if (inEdgeRows) {
            for (x in childAdapterPosition downTo 0) {
                spanSizeSoFar += spanSizeOf(parent, x)
            }
        }
        return inEdgeRows && spanSizeSoFar <= spanCount
    }

    /**
     * Sums the span sizes from here to the end against the spans left after spanIndex. For
     * example, spanCount 3 with five single items puts position 3 at a sum of 2, which fits, so it
     * is in the last row.
     */
    fun isLastRow(inEdgeRows: Boolean, parent: RecyclerView, itemCount: Int, childAdapterPosition: Int, spanIndex: Int): Boolean {
        var spanSizeSoFar = 0
        if (inEdgeRows) {
            for (x in childAdapterPosition until itemCount) {
                spanSizeSoFar += spanSizeOf(parent, x)
            }
        }
        return inEdgeRows && spanSizeSoFar <= spanCount - spanIndex
    }

}
