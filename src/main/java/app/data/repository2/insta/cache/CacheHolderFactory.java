/*
 * Wraps the resolved CookieHolder in a new CacheHolder on every get; this is the first link of the
 * cache chain that ends in StoryCache.
 */
package app.data.repository2.insta.cache;

import dagger.internal.Factory;
import javax.inject.Provider;

import app.either.cookie.CookieHolder;

public final class CacheHolderFactory implements Factory {
  public final Provider<CookieHolder> cacheProvider;

  public CacheHolderFactory(Provider<CookieHolder> cacheProvider) {
    this.cacheProvider = cacheProvider;
  }

  @Override
  public Object get() {
    return new CacheHolder(cacheProvider.get());
  }
}
