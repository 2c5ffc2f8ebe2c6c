/*
 * Unscoped factory: each get creates a new UserRepository from the UserDao and the FavoriteDao,
 * resolved in that order. Both DAOs come from memoized providers in AppComponent, so all
 * repositories share the same DAO instances.
 */
package app.data.repository2.user;

import dagger.internal.Factory;
import javax.inject.Provider;

import io.syteno.storysaverforinsta.core_data_impl.api.database.dao.FavoriteDao;
import io.syteno.storysaverforinsta.core_data_impl.api.database.dao.UserDao;

public final class UserRepositoryFactory implements Factory {
  public final Provider<UserDao> userDaoProvider;

  public final Provider<FavoriteDao> favoriteDaoProvider;

  public UserRepositoryFactory(Provider<UserDao> userDaoProvider, Provider<FavoriteDao> favoriteDaoProvider) {
    this.userDaoProvider = userDaoProvider;
    this.favoriteDaoProvider = favoriteDaoProvider;
  }

  @Override
  public Object get() {
    return new UserRepository(userDaoProvider.get(), favoriteDaoProvider.get());
  }
}
