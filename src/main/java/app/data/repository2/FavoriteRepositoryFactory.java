package app.data.repository2;

import io.syteno.storysaverforinsta.core_data_impl.api.database.dao.FavoriteDao;

/**
 * Builds a new FavoriteRepository on every get call; no instance is kept here.
 */
public final class FavoriteRepositoryFactory implements v.b.b {
  public final x.a.a<FavoriteDao> favoriteDaoProvider;

  public FavoriteRepositoryFactory(x.a.a<FavoriteDao> favoriteDaoProvider) {
    this.favoriteDaoProvider = favoriteDaoProvider;
  }

  @Override
  public Object get() {
    return new FavoriteRepository(favoriteDaoProvider.get());
  }
}
