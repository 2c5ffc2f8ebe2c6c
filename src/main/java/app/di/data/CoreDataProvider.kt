package app.di.data

import app.data.di.AppComponent
import app.either.DataSource
import app.either.api.CookieRepository
import app.either.api.source.ApiSource

class CoreDataProvider {

    /**
     * Both getters assume the repository is an AppComponent; any other implementation throws
     * ClassCastException.
     */
    fun getDataSource(coreDataApi: CookieRepository): DataSource {
        return (coreDataApi as AppComponent).sessionProvider.get()
    }

    fun getApiSource(coreDataApi: CookieRepository): ApiSource {
        return (coreDataApi as AppComponent).storageProvider.get()
    }

}
