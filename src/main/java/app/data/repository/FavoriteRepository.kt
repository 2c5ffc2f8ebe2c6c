/*
 * Loads the stored favorites list through FavoriteDao and wraps it in a Resource. loadFavorites
 * puts the DAO call in an Observable, and FavoritesMapper turns the list into Success, or into
 * Failure when it is null.
 */
package app.data.repository

import app.net.Resource
import io.syteno.storysaverforinsta.App
import io.syteno.storysaverforinsta.model.data.database.FavoriteDao
import rx.Observable
import rx.functions.Func1

class FavoriteRepository(
    val favoriteDao: FavoriteDao = App.getInstance().database.favoriteDao()
) {

    fun loadFavorites(): Observable<Resource<List<*>>> {

        // fromCallable runs the DAO query only when the Observable is subscribed to.
        return Observable.fromCallable<List<*>> { favoriteDao.getFavorites() }.map(FavoritesMapper)
    }

    object FavoritesMapper : Func1<List<*>?, Resource<List<*>>> {
        override fun call(list: List<*>?): Resource<List<*>> {
            return if (list == null) Resource.Failure(NullPointerException("Favorite list is null")) else Resource.Success(
                list
            )
        }
    }
}
