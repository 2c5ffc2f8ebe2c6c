/*
 * Holds the favorites repository that the view model reaches through.
 */
package app.favorite.viewmodel

import app.either.FavoriteRepository

class FavoriteInteractor(val favoriteRepository: FavoriteRepository) {



}
