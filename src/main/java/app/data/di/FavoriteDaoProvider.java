/*
 * Obtains the FavoriteDao by resolving the AppDatabase and passing it to
 * DatabaseModule.provideFavoriteDao. The database provider is memoized in AppComponent, so this
 * DAO and the UserDao come from the same database.
 */
package app.data.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import io.syteno.storysaverforinsta.core_data_impl.api.database.AppDatabase;
import io.syteno.storysaverforinsta.core_data_impl.api.database.dao.FavoriteDao;

public final class FavoriteDaoProvider implements Factory {
  public final DatabaseModule module;

  public final Provider<AppDatabase> databaseProvider;

  public FavoriteDaoProvider(DatabaseModule module, Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public Object get() {
    FavoriteDao dao = module.provideFavoriteDao(databaseProvider.get());
    // A null from the module throws NullPointerException.
    Preconditions.checkNotNull(dao, "Cannot return null from a non-@Nullable @Provides method");
    return dao;
  }
}
