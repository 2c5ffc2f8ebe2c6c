/*
 * Resolves a UserRepository, passes it to DatabaseModule.bindUserRepository and returns that
 * repository unchanged, rejecting null with NullPointerException.
 */
package app.data.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import app.data.repository2.user.UserRepository;

public final class BoundFavoriteProvider implements Factory {
  public final DatabaseModule module;

  public final Provider<UserRepository> provider;

  public BoundFavoriteProvider(DatabaseModule module, Provider<UserRepository> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public Object get() {
    // Each call resolves a new UserRepository, because UserRepositoryFactory is unscoped.
    UserRepository repository = provider.get();
    module.bindUserRepository(repository);
    Preconditions.checkNotNull(repository, "Cannot return null from a non-@Nullable @Provides method");
    return repository;
  }
}
