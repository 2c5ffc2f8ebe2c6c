package app.di.context

import android.content.Context
import dagger.Component
import javax.inject.Provider

/**
 * The application-context component that App builds first; AppContextProvider reads the Context
 * back out of it for the data components.
 */
@Component(dependencies = [ContextProvider::class])
interface ContextComponent : ComponentMarker {
    val contextProvider: Provider<Context>
}
