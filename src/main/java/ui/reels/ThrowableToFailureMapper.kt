package ui.reels

import app.net.Resource
import c0.q.n

/**
 * Behaves like ThrowableToErrorMapper: every throwable becomes Resource.Failure.
 */
internal class ThrowableToFailureMapper<T, R> private constructor() : n<Throwable, Resource<R>> {

    override fun call(throwable: Throwable): Resource<R> {
        return Resource.Failure(throwable)
    }

    companion object {
        @JvmField
        val INSTANCE = ThrowableToFailureMapper<Any?, Any?>()
    }
}
