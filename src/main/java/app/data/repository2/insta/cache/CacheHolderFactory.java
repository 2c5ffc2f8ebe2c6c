package app.data.repository2.insta.cache;

import app.either.cookie.CookieHolder;

/**
 * Wraps the current CookieHolder in a fresh CacheHolder on each call.
 */
public final class CacheHolderFactory implements v.b.b {
  public final x.a.a<CookieHolder> cacheProvider;

  public CacheHolderFactory(x.a.a<CookieHolder> cacheProvider) {
    this.cacheProvider = cacheProvider;
  }

  @Override
  public Object get() {
    return new CacheHolder(cacheProvider.get());
  }
}
