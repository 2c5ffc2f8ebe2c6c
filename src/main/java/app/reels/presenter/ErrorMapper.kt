/*
 * Wraps any Throwable in Resource.Failure, so errors become failed Resource values.
 */
package app.reels.presenter

import app.net.Resource
import rx.functions.Func1

object ErrorMapper : Func1<Throwable, Resource<Nothing>> {
    override fun call(throwable: Throwable): Resource<Nothing> = Resource.Failure(throwable)
}
