/*
 * Obtains the UserDao by resolving the AppDatabase and handing it to
 * DatabaseModule.provideUserDao. AppComponent memoizes it and feeds it the same memoized database
 * as FavoriteDaoProvider.
 */
package app.data.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import io.syteno.storysaverforinsta.core_data_impl.api.database.AppDatabase;
import io.syteno.storysaverforinsta.core_data_impl.api.database.dao.UserDao;

public final class UserDaoProvider implements Factory {
  public final DatabaseModule module;

  public final Provider<AppDatabase> databaseProvider;

  public UserDaoProvider(DatabaseModule module, Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public Object get() {
    UserDao dao = module.provideUserDao(databaseProvider.get());
    // A null from the module throws NullPointerException here.
    Preconditions.checkNotNull(dao, "Cannot return null from a non-@Nullable @Provides method");
    return dao;
  }
}
