/*
 * Either holds a Left or a Right value; fold runs the matching callback inside withContext on the
 * given context, suspends until the callback returns, and yields its result.
 */
package app.either

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext

sealed class Either<out L, out R> {
    data class Left<out L>(val a: L) : Either<L, Nothing>()
    data class Right<out R>(val b: R) : Either<Nothing, R>()

    suspend fun fold(
        context: CoroutineContext, left: (L) -> Any, right: (R) -> Any
    ): Any =
        when (this) {
            is Left -> withContext(context) { left(a) }
            is Right -> withContext(context) { right(b) }
        }
}
