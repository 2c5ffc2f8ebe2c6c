/*
 * Unscoped factory: each get builds a new FavoriteRepository around the FavoriteDao resolved at
 * that moment, with no null check of its own.
 */
package app.data.repository2;

import dagger.internal.Factory;
import javax.inject.Provider;

import io.syteno.storysaverforinsta.core_data_impl.api.database.dao.FavoriteDao;

public final class FavoriteRepositoryFactory implements Factory {
  public final Provider<FavoriteDao> favoriteDaoProvider;

  public FavoriteRepositoryFactory(Provider<FavoriteDao> favoriteDaoProvider) {
    this.favoriteDaoProvider = favoriteDaoProvider;
  }

  @Override
  public Object get() {
    return new FavoriteRepository(favoriteDaoProvider.get());
  }
}
