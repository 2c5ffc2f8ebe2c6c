/*
 * Produces the Session binding: resolves a FavoriteRepository, gives it to
 * StorageModule.bindSession and returns that same repository. AppComponent memoizes it, so one
 * FavoriteRepository backs the session.
 */
package app.data.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import app.data.repository2.FavoriteRepository;

public final class BoundRepositoryProvider implements Factory {
  public final StorageModule module;

  public final Provider<FavoriteRepository> provider;

  public BoundRepositoryProvider(StorageModule module, Provider<FavoriteRepository> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public Object get() {
    FavoriteRepository repository = provider.get();
    module.bindSession(repository);
    // The null check follows bindSession; a null repository throws NullPointerException.
    Preconditions.checkNotNull(repository, "Cannot return null from a non-@Nullable @Provides method");
    return repository;
  }
}
