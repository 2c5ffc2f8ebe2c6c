/*
 * Creates a new StoryCache around the resolved CacheWrapper on each get; this is the last link of
 * the cache chain that RequestSource uses.
 */
package app.data.repository2.insta.cache;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CacheWrapperFactory implements Factory {
  public final Provider<CacheWrapper> storyCacheProvider;

  public CacheWrapperFactory(Provider<CacheWrapper> storyCacheProvider) {
    this.storyCacheProvider = storyCacheProvider;
  }

  @Override
  public Object get() {
    return new StoryCache(storyCacheProvider.get());
  }
}
