package app.data.repository2.user;

import io.syteno.storysaverforinsta.core_data_impl.api.database.dao.FavoriteDao;
import io.syteno.storysaverforinsta.core_data_impl.api.database.dao.UserDao;

/**
 * Creates a new UserRepository on every get call, reading the UserDao provider before the
 * FavoriteDao provider.
 */
public final class UserRepositoryFactory implements v.b.b {
  public final x.a.a<UserDao> userDaoProvider;

  public final x.a.a<FavoriteDao> favoriteDaoProvider;

  public UserRepositoryFactory(x.a.a<UserDao> userDaoProvider, x.a.a<FavoriteDao> favoriteDaoProvider) {
    this.userDaoProvider = userDaoProvider;
    this.favoriteDaoProvider = favoriteDaoProvider;
  }

  @Override
  public Object get() {
    return new UserRepository(userDaoProvider.get(), favoriteDaoProvider.get());
  }
}
