package app.data.di;

import app.data.repository2.FavoriteRepository;

/**
 * Passes the FavoriteRepository to bindSession and then returns that same object, so the Session
 * binding is the repository itself.
 */
public final class BoundRepositoryProvider implements v.b.b {
  public final StorageModule module;

  public final x.a.a<FavoriteRepository> provider;

  public BoundRepositoryProvider(StorageModule module, x.a.a<FavoriteRepository> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public Object get() {
    FavoriteRepository repository = provider.get();
    module.bindSession(repository);
    u.g.d.p.e.a(repository, "Cannot return null from a non-@Nullable @Provides method");
    return repository;
  }
}
