/*
 * Dagger component built from three modules on top of an external Dependencies object, and exposed
 * as a CookieRepository.
 */
package app.data.di

import app.domain.api.CookieRepository
import dagger.Component

@Component(
    dependencies = [Dependencies::class],
    modules = [DataModule::class, DatabaseModule::class, ApiModule::class]
)
abstract class AppComponent2 : CookieRepository {

    companion object {
        @Volatile private var instance: AppComponent2? = null

        /**
         * Double-checked locking. The volatile field lets later calls skip the lock, and the
         * second null check ensures concurrent first calls build only one component. Calls after
         * the first ignore their dependencies argument.
         */
        fun getInstance(dependencies: app.data.di.Dependencies): AppComponent2 = instance ?: synchronized(AppComponent2::class) {
            instance ?: DaggerAppComponent2.builder()
                .dependencies(dependencies)
                .build()
                .also { instance = it }
        }
    }
}
