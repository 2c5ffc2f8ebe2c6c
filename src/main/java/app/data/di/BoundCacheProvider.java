package app.data.di;

import app.data.repository2.cookie.CookieStore;

/**
 * Hands the CookieStore to bindCookieHolder and returns that same store as the CookieHolder.
 */
public final class BoundCacheProvider implements v.b.b {
  public final StorageModule module;

  public final x.a.a<CookieStore> provider;

  public BoundCacheProvider(StorageModule module, x.a.a<CookieStore> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public Object get() {
    CookieStore store = provider.get();
    module.bindCookieHolder(store);
    u.g.d.p.e.a(store, "Cannot return null from a non-@Nullable @Provides method");
    return store;
  }
}
