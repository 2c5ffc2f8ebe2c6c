/*
 * Keeps the latest search results in LiveData and serves them by position. searchUser wraps the
 * interactor call in loading events, runs it on the IO dispatcher, then posts the failure event or
 * stores the returned list; toggleFavorite updates the repository and swaps one entry for a copy
 * with the flag flipped.
 */
package app.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.coroutines.CoroutinesDispatcherProvider as CoroutineDispatchers
import app.coroutines.QueuedEvent
import io.syteno.storysaverforinsta.entity.ReelUser
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SearchViewModel(
    private val dispatcherProvider: CoroutineDispatchers,
    private val interactor: SearchInteractor,
) : BaseViewModel() {

    private val users: MutableLiveData<List<ReelUser>> = MutableLiveData()

    val usersLiveData: MutableLiveData<List<ReelUser>> get() = users

    private fun getUsers(): List<ReelUser> {
        // Before any search succeeds the list is empty: getItemCount gives 0 and getUser throws
        // for every index.
        return users.value ?: emptyList()
    }

    fun getUser(index: Int): ReelUser {
        return getUsers()[index]
    }

    fun getItemCount(): Int {
        return getUsers().size
    }

    private fun ReelUser.withFavorite(boolean: Boolean): ReelUser {
        return ReelUser(pk, username, fullname, profilePictureUrl, boolean)
    }

    fun searchUser(username: String) {
        viewModelScope.launch(dispatcherProvider.main) {
            events.offer(LoadingState(true))
            withContext(dispatcherProvider.io) {
                interactor.searchUser(username)
                    .fold(dispatcherProvider.main, {
                        postEvent(it)
                    }, {
                        users.value = it
                    })
            }

            events.offer(LoadingState(false))
        }
    }

    fun toggleFavorite(index: Int) {
        val reelUser = getUsers()[index]

        (getUsers() as ArrayList<ReelUser>).apply {
            if (reelUser.isFavorite) {
                interactor.favoriteRepository.removeFavorite(reelUser)
                set(index, reelUser.withFavorite(false))
            } else {
                interactor.favoriteRepository.addFavorite(reelUser)
                set(index, reelUser.withFavorite(true))
            }
            users.value = this
        }
    }

    class LoadingState(val loading: Boolean) : QueuedEvent
}
