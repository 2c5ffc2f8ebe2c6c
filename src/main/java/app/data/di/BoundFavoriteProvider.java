package app.data.di;

import app.data.repository2.user.UserRepository;

/**
 * Hands the UserRepository to bindUserRepository and returns that same instance.
 */
public final class BoundFavoriteProvider implements v.b.b {
  public final DatabaseModule module;

  public final x.a.a<UserRepository> provider;

  public BoundFavoriteProvider(DatabaseModule module, x.a.a<UserRepository> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public Object get() {
    UserRepository repository = provider.get();
    module.bindUserRepository(repository);
    u.g.d.p.e.a(repository, "Cannot return null from a non-@Nullable @Provides method");
    return repository;
  }
}
