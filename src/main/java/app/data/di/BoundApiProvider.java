package app.data.di;

import app.data.repository2.insta.CookieApi;

/**
 * Hands the CookieApi to bindStorage and returns that same instance as the Storage binding.
 */
public final class BoundApiProvider implements v.b.b {
  public final ApiModule module;

  public final x.a.a<CookieApi> provider;

  public BoundApiProvider(ApiModule module, x.a.a<CookieApi> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public Object get() {
    CookieApi api = provider.get();
    module.bindStorage(api);
    u.g.d.p.e.a(api, "Cannot return null from a non-@Nullable @Provides method");
    return api;
  }
}
