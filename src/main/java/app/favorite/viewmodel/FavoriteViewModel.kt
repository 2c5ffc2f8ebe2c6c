/*
 * Feeds the favorites screen: init loads native ads and saved favorites, then publishes them
 * ads-first in itemsLiveData between loading events. toggleFavorite rewrites one entry, and
 * onCleared destroys the held ads.
 */
package app.favorite.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.ads.NativeAdLoadCoroutine
import app.base.BaseViewModel
import app.coroutines.CoroutinesDispatcherProvider as CoroutineDispatchers
import app.coroutines.QueuedEvent
import app.net.Resource
import com.appodeal.ads.NativeAd
import io.syteno.storysaverforinsta.entity.ReelUser
import io.syteno.storysaverforinsta.entity.toReelUser
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

class FavoriteViewModel(
    private val dispatcherProvider: CoroutineDispatchers,
    private val interactor: FavoriteInteractor
) : BaseViewModel() {

    val itemsLiveData = MutableLiveData<List<Any>>()

    /**
     * Empty until init publishes, so itemCount reads 0 rather than failing on null.
     */
    val itemsList: List<Any>
        get() = itemsLiveData.value ?: listOf()

    val itemCount: Int
        get() = itemsList.size

    fun getItem(pos: Int): Any {
        return itemsList[pos]
    }

    /**
     * Updates the repository, swaps in a copy with the flag flipped, then reassigns the list so
     * observers redraw; e.g. with one ad, position 1 is the first favorite.
     */
    fun toggleFavorite(position: Int) {
        val item = itemsList[position]
        val changeItem = (itemsList as ArrayList)
        item as ReelUser
        if (item.isFavorite) {
            interactor.favoriteRepository.removeFavorite(item)
            changeItem[position] = item.toReelUser(false)
        } else {
            interactor.favoriteRepository.addFavorite(item)
            changeItem[position] = item.toReelUser(true)
        }
        itemsLiveData.value = changeItem
    }

    /**
     * Runs on the main dispatcher so LiveData is set directly, and only after both loads finish.
     */
    fun init() {
        viewModelScope.launch(dispatcherProvider.main) {
            events.offer(LoadingState(true))
            events.offer(PageSelectedState(1))
            itemsLiveData.value = loadAd() + loadFavorites()
            events.offer(LoadingState(false))
        }
    }

    suspend fun loadFavorites(): List<ReelUser> = withContext(dispatcherProvider.io) {
        val favorites = interactor.favoriteRepository.getFavorites()
        favorites.toReelUser(true)
    }

    /**
     * Waits at most two seconds off the main thread; a timeout gives null, and anything but
     * Success yields no ads.
     */
    suspend fun loadAd(): List<NativeAd> {
        val res = withContext(dispatcherProvider.io) {
            withTimeoutOrNull(TimeUnit.SECONDS.toMillis(2), NativeAdLoadCoroutine(1, null))
        }
        return if (res is Resource.Success) res.response as List<NativeAd> else listOf()
    }

    /**
     * Only ad entries need releasing; user entries are left alone.
     */
    override fun onCleared() {
        itemsList.filterIsInstance<NativeAd>().forEach { it.destroy() }
    }

    class LoadingState(val isLoading: Boolean) : QueuedEvent

    class PageSelectedState(val page: Int) : QueuedEvent
}
