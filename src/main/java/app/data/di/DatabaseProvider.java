/*
 * Provides the AppDatabase that both DAO providers read from; AppComponent wraps it in
 * DoubleCheck, so within one component the database is built from the Context only once.
 */
package app.data.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;

import io.syteno.storysaverforinsta.core_data_impl.api.database.AppDatabase;

/**
 * Resolves the Context first, then asks DatabaseModule for the database. Every get calls
 * provideAppDatabase again.
 */
public final class DatabaseProvider implements Factory {
  public final DatabaseModule module;

  public final Provider<Context> contextProvider;

  public DatabaseProvider(DatabaseModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Object get() {
    AppDatabase database = module.provideAppDatabase(contextProvider.get());
    // A null database throws NullPointerException here, before any DAO provider can use it.
    Preconditions.checkNotNull(database, "Cannot return null from a non-@Nullable @Provides method");
    return database;
  }
}
