/*
 * Wraps a Throwable as Resource.Failure, just as ThrowableToErrorMapper does; its constructor is
 * private, so callers use INSTANCE.
 */
package ui.reels

import app.net.Resource
import rx.functions.Func1

internal class ThrowableToFailureMapper<T, R> private constructor() : Func1<Throwable, Resource<R>> {

    override fun call(throwable: Throwable): Resource<R> {
        return Resource.Failure(throwable)
    }

    companion object {
        @JvmField
        val INSTANCE = ThrowableToFailureMapper<Any?, Nothing>()
    }
}
