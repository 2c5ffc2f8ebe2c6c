/*
 * Builds a SearchViewModel for any requested class, wiring a new SearchInteractor from the shared
 * data component's dispatchers, search API and favorite repository.
 */
package app.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.di.data.DataComponentHolder

class SearchViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Fails with NullPointerException unless the data component was set up first.
        val holder = DataComponentHolder.instance!!
        val dispatcher = holder.coroutineDispatchers.get()
            ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        val api = holder.userSearchApi.get()
        val repository = holder.favoriteRepository.get()
        val interactor = SearchInteractor(api, repository)
        return SearchViewModel(dispatcher, interactor) as T
    }
}
