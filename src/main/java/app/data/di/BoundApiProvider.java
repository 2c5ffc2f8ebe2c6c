/*
 * Supplies the Storage binding: resolves a CookieApi, passes it to ApiModule.bindStorage, then
 * returns that same CookieApi.
 */
package app.data.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import app.data.repository2.insta.CookieApi;

public final class BoundApiProvider implements Factory {
  public final ApiModule module;

  public final Provider<CookieApi> provider;

  public BoundApiProvider(ApiModule module, Provider<CookieApi> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public Object get() {
    CookieApi api = provider.get();
    module.bindStorage(api);
    // The null check runs after bindStorage, so the module sees the value before a null is
    // rejected.
    Preconditions.checkNotNull(api, "Cannot return null from a non-@Nullable @Provides method");
    return api;
  }
}
