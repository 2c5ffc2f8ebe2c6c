package app.data.repository2.insta.cache;

/**
 * Produces a new StoryCache around a CacheWrapper on each call.
 */
public final class CacheWrapperFactory implements v.b.b {
  public final x.a.a<CacheWrapper> storyCacheProvider;

  public CacheWrapperFactory(x.a.a<CacheWrapper> storyCacheProvider) {
    this.storyCacheProvider = storyCacheProvider;
  }

  @Override
  public Object get() {
    return new StoryCache(storyCacheProvider.get());
  }
}
