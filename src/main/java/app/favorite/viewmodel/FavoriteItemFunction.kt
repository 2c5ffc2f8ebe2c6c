/*
 * Adapter callback mapping a position to the favorite screen view model's item at that index.
 */
package app.favorite.viewmodel

import io.syteno.storysaverforinsta.ui.favorite.FavoriteActivity

class FavoriteItemFunction(private val activity: FavoriteActivity) : Function1<Int, Any?> {
    override fun invoke(p1: Int): Any? {
        val fixed = FavoriteActivity.viewModelOf(activity)
        return fixed.getItem(p1)
    }

}
