/*
 * Bundles the main, computation and io dispatchers so they can be injected together.
 */
package app.coroutines

import kotlinx.coroutines.CoroutineDispatcher

data class CoroutinesDispatcherProvider(
    val main: CoroutineDispatcher,
    val computation: CoroutineDispatcher,
    val io: CoroutineDispatcher
)
