package app.data.di;

import android.content.Context;

import io.syteno.storysaverforinsta.core_data_impl.api.database.AppDatabase;

/**
 * Resolves the Context first, then asks DatabaseModule for the database. Every get calls
 * provideAppDatabase again.
 */
public final class DatabaseProvider implements v.b.b {
  public final DatabaseModule module;

  public final x.a.a<Context> contextProvider;

  public DatabaseProvider(DatabaseModule module, x.a.a<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Object get() {
    AppDatabase database = module.provideAppDatabase(contextProvider.get());
    u.g.d.p.e.a(database, "Cannot return null from a non-@Nullable @Provides method");
    return database;
  }
}
