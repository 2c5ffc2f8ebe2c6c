/*
 * Grid span lookup that asks the given function for each position's span.
 */
package app.ui.toolbar

import androidx.recyclerview.widget.GridLayoutManager

class SpanSizeLookupImpl(private val spanSizeFn: (Int) -> Int) : GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int) = spanSizeFn(position)

}
