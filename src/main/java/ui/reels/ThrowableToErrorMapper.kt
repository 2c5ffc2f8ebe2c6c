/*
 * Turns any Throwable into Resource.Failure so an error can travel as a normal stream value,
 * through one shared INSTANCE.
 */
package ui.reels

import app.net.Resource
import rx.functions.Func1

internal class ThrowableToErrorMapper<T, R> private constructor() : Func1<Throwable, Resource<R>> {

    override fun call(throwable: Throwable): Resource<R> {
        return Resource.Failure(throwable)
    }

    companion object {
        @JvmField
        val INSTANCE = ThrowableToErrorMapper<Any?, Nothing>()
    }
}
