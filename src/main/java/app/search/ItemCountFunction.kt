/*
 * Wraps the search view model's user count as a zero-argument Int function, re-read on every call.
 */
package app.search

import io.syteno.storysaverforinsta.ui.search.SearchActivity
import kotlin.jvm.internal.Lambda

class ItemCountFunction(
    private val activity: SearchActivity
) : Lambda<Int>(0), Function0<Int> {

    override fun invoke(): Int {
        return activity.viewModel.getItemCount()
    }
}
