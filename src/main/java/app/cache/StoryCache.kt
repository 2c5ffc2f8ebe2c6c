/*
 * Holds at most one reel response and one highlights response in memory, keyed by user or item id.
 * Each put clears its map first, so storing a second key drops the first. The getters return
 * Observables that read the map when subscribed, emit a hit if present, then complete.
 */
package app.cache

import io.syteno.storysaverforinsta.entity.BaseResponse
import io.syteno.storysaverforinsta.entity.HighlightsReels2Response
import io.syteno.storysaverforinsta.entity.ReelMediaResponse
import rx.Emitter
import rx.Observable

object StoryCache {

    fun getReel(userPk: String): Observable<ReelMediaResponse> {
        return Observable.create<ReelMediaResponse>({ emitter ->
            if (reelCache[userPk] is ReelMediaResponse) {
                emitter.onNext(reelCache[userPk] as ReelMediaResponse)
            }

            // On a miss the stream completes without emitting, so callers see it empty rather than
            // failed.
            emitter.onCompleted()
        }, Emitter.BackpressureMode.BUFFER)
    }

    fun getHighlights(itemId: String): Observable<HighlightsReels2Response> {
        return Observable.create<HighlightsReels2Response>({ emitter ->
            if (highlightsCache[itemId] is HighlightsReels2Response) {
                emitter.onNext(highlightsCache[itemId] as HighlightsReels2Response)
            }

            emitter.onCompleted()
        }, Emitter.BackpressureMode.BUFFER)
    }

    fun putReel(userPk: String, response: ReelMediaResponse) {

        reelCache.clear()
        reelCache[userPk] = response
    }

    fun putHighlights(itemId: String, response: HighlightsReels2Response) {

        highlightsCache.clear()
        highlightsCache[itemId] = response
    }

    private val reelCache = hashMapOf<String, BaseResponse>()
    private val highlightsCache = HashMap<String, BaseResponse>()
}
