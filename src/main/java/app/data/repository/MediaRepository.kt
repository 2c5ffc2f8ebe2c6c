/*
 * Fetches highlight reels and reel media from instaApi, writes each fetched response to StoryCache
 * and maps it to a Resource. With force set, the cache read and the network call are merged, and
 * first() takes whichever emits first, so a cached value can win. Without force, only the network
 * is used. Each mapper gives Success only for a non-null response whose isSuccess is true.
 */
package app.data.repository

import app.cache.StoryCache
import app.net.ApiServices
import app.net.Resource
import io.syteno.storysaverforinsta.entity.BaseResponse
import io.syteno.storysaverforinsta.entity.HighlightsReels2Response
import io.syteno.storysaverforinsta.entity.ReelMediaResponse
import rx.Observable
import rx.functions.Func1

class MediaRepository(
    val dataManager: ApiServices = ApiServices.getInstance(),
    private val cacheRepository: StoryCache = StoryCache
) {

    fun getHighlights(ids: String, force: Boolean): Observable<Resource<BaseResponse>> {
        // first() unsubscribes from the other source once an item arrives, so a cache hit can
        // cancel the network call before it is cached. If neither source emits, first() signals
        // NoSuchElementException.
        return (if (force) Observable.merge(
            cacheRepository.getHighlights(ids),
            dataManager.instaApi.getHighlightsReels(ids).doOnNext {
                cacheRepository.putHighlights(
                    ids,
                    it
                )
            }
        ).first() else dataManager.instaApi.getHighlightsReels(ids).doOnNext {
            cacheRepository.putHighlights(
                ids,
                it
            )
        })
            .map(HighlightsMapper)
    }

    object HighlightsMapper : Func1<HighlightsReels2Response, Resource<BaseResponse>> {
        override fun call(response: HighlightsReels2Response?): Resource<BaseResponse>? {

            return if (response is HighlightsReels2Response && response.isSuccess) {

                Resource.Success(response)
            } else {
                Resource.Failure(Throwable("Response is fail"))
            }

        }
    }

    /**
     * Makes the same cache-or-network choice as getHighlights, keyed by id and using the reel
     * cache entries.
     */
    fun getReelMedia(id: String, force: Boolean): Observable<Resource<BaseResponse>> {
        return (if (force) Observable.merge(
            cacheRepository.getReel(id),
            dataManager.instaApi.getReelMedia(id).doOnNext { cacheRepository.putReel(id, it) }
        ).first() else dataManager.instaApi.getReelMedia(id).doOnNext {
            cacheRepository.putReel(
                id,
                it
            )
        })
            .map(ReelMediaMapper)
    }

    object ReelMediaMapper : Func1<ReelMediaResponse, Resource<BaseResponse>> {
        override fun call(response: ReelMediaResponse?): Resource<BaseResponse>? {

            return if (response is ReelMediaResponse && response.isSuccess) {

                Resource.Success(response)
            } else {
                Resource.Failure(Throwable("Response is fail"))
            }

        }
    }
}
