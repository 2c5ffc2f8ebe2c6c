/*
 * Turns any stream error into a Resource.Failure value, so loadUser receives errors as data.
 */
package app.feed.stories

import app.net.Resource
import rx.functions.Func1

object ErrorResultMapperC : Func1<Throwable, Resource<Nothing>> {
    override fun call(throwable: Throwable): Resource<Nothing> {
        return Resource.Failure(throwable)
    }
}
