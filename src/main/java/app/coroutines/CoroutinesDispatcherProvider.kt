package app.coroutines

import k.a.b0

/**
 * Positional calls must follow main, computation, io order; equality compares all three.
 */
data class CoroutinesDispatcherProvider(
    val main: b0,
    val computation: b0,
    val io: b0
)
