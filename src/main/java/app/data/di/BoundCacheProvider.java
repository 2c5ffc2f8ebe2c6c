/*
 * Supplies the CookieHolder binding: resolves a CookieStore, hands it to
 * StorageModule.bindCookieHolder and returns the same store. AppComponent memoizes it, so this
 * runs once per component.
 */
package app.data.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import app.data.repository2.cookie.CookieStore;

public final class BoundCacheProvider implements Factory {
  public final StorageModule module;

  public final Provider<CookieStore> provider;

  public BoundCacheProvider(StorageModule module, Provider<CookieStore> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public Object get() {
    CookieStore store = provider.get();
    module.bindCookieHolder(store);
    // A null store fails here only after the module call has already seen it.
    Preconditions.checkNotNull(store, "Cannot return null from a non-@Nullable @Provides method");
    return store;
  }
}
