/*
 * Same mapping as ErrorToResultMapper: each Throwable becomes a Resource.Failure wrapping it.
 */
package app.feature.storyviewer

import rx.functions.Func1
import app.net.Resource

internal object FailureResultMapper : Func1<Throwable, Resource<Nothing>> {
    override fun call(e: Throwable): Resource<Nothing> {
        return Resource.Failure(e)
    }
}
