/*
 * Adapter callback returning the favorite screen view model's current item count on each call.
 */
package app.favorite.viewmodel

import io.syteno.storysaverforinsta.ui.favorite.FavoriteActivity

class FavoriteSizeFunction(private val activity: FavoriteActivity) : Function0<Int> {
    override fun invoke(): Int {
        val fixed = FavoriteActivity.viewModelOf(activity)
        return fixed.itemCount
    }

}
