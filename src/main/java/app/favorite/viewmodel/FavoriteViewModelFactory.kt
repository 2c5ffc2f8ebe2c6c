/*
 * Builds FavoriteViewModel from the shared data component's dispatcher provider and favorites
 * repository, ignoring the requested class and casting the result to it.
 */
package app.favorite.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.di.data.DataComponentHolder
import dagger.internal.Preconditions

class FavoriteViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(aClass: Class<T>): T {
        // The holder must already be set, otherwise this throws.
        val comp = DataComponentHolder.instance!!
        val dispatcherProvider = Preconditions.checkNotNull(
            comp.coroutineDispatchers.get(),
            "Cannot return null from a non-@Nullable @Provides method"
        )
        val repository = comp.favoriteRepository.get()
        val fixed = FavoriteInteractor(repository)
        return FavoriteViewModel(
            dispatcherProvider,
            fixed
        ) as T
    }

}
