package ui.reels

import app.net.Resource
import c0.q.n

/**
 * Turns any error into a Failure result instead of rethrowing it.
 */
internal class ThrowableToErrorMapper<T, R> private constructor() : n<Throwable, Resource<R>> {

    override fun call(throwable: Throwable): Resource<R> {
        return Resource.Failure(throwable)
    }

    companion object {
        @JvmField
        val INSTANCE = ThrowableToErrorMapper<Any?, Any?>()
    }
}
