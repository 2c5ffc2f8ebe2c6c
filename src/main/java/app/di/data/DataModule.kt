package app.di.data

import app.core.component.AppComponentFactory
import app.di.ContextModule
import app.either.api.CookieRepository

class DataModule : DataApiProvider {

    /**
     * Passes a new ContextModule on every call, so no module instance is reused between calls.
     */
    fun createCoreDataApi(): CookieRepository {
        return AppComponentFactory.create(ContextModule())
    }

}
