package app.feed.stories

import app.data.remote.api.LoadResult
import io.syteno.storysaverforinsta.model.data.database.FavoriteDb
import io.syteno.storysaverforinsta.presentation.model.Favorite

class FavoritesDisplayAction(private val result: LoadResult) : u.e.b.c.b.a<StoriesView> {
    override fun a(view: StoriesView) {
        val data = (result as LoadResult.Success).data as List<FavoriteDb>
        val list = data.map {
            Favorite(it.username ?: "", it.profilePicUrl ?: "", it.fullname ?: "", it.pk ?: "")
        }
        view.showFavorites(list)
    }
}
