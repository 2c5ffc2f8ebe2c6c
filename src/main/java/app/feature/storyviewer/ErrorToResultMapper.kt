/*
 * Maps any Throwable to a Resource.Failure holding it, as an RxJava Func1.
 */
package app.feature.storyviewer

import rx.functions.Func1
import app.net.Resource

internal object ErrorToResultMapper : Func1<Throwable, Resource<Nothing>> {
    override fun call(e: Throwable): Resource<Nothing> {
        return Resource.Failure(e)
    }
}
