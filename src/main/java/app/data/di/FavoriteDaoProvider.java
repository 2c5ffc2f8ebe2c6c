package app.data.di;

import io.syteno.storysaverforinsta.core_data_impl.api.database.AppDatabase;
import io.syteno.storysaverforinsta.core_data_impl.api.database.dao.FavoriteDao;

/**
 * Takes the database from its provider, then asks DatabaseModule for the FavoriteDao. The DAO
 * belongs to whichever database that provider returns.
 */
public final class FavoriteDaoProvider implements v.b.b {
  public final DatabaseModule module;

  public final x.a.a<AppDatabase> databaseProvider;

  public FavoriteDaoProvider(DatabaseModule module, x.a.a<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public Object get() {
    FavoriteDao dao = module.provideFavoriteDao(databaseProvider.get());
    u.g.d.p.e.a(dao, "Cannot return null from a non-@Nullable @Provides method");
    return dao;
  }
}
