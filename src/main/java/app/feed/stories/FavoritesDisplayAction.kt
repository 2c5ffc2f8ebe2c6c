/*
 * Converts the favourites carried by a Success result into Favorite models and shows them.
 * loadFavorites creates this action only for Success values; any other Resource would fail the
 * cast.
 */
package app.feed.stories

import app.mvp.core.BasePresenter
import app.net.Resource
import io.syteno.storysaverforinsta.model.data.database.FavoriteDb
import io.syteno.storysaverforinsta.presentation.model.Favorite

class FavoritesDisplayAction(private val result: Resource<*>) : BasePresenter.ViewAction<StoriesView> {
    override fun run(view: StoriesView) {
        val data = (result as Resource.Success).response as List<FavoriteDb>
        val list = data.map {
            // Null database fields become empty strings, so each Favorite gets non-null values.
            Favorite(it.username ?: "", it.profilePicUrl ?: "", it.fullname ?: "", it.pk ?: "")
        }
        view.showFavorites(list)
    }
}
