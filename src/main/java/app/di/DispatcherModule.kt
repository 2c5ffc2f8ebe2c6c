package app.di

import app.coroutines.CoroutinesDispatcherProvider
import k.a.s0

class DispatcherModule {

    /**
     * Named arguments, because the provider declares computation before io.
     */
    fun createDispatchers() =
        CoroutinesDispatcherProvider(
            main = s0.a(),
            io = s0.b,
            computation = s0.a
        )
}
