package app.data.repository2.insta.cache;

/**
 * Produces a new CacheWrapper around a CacheHolder on each call.
 */
public final class ChainFactory implements v.b.b {
  public final x.a.a<CacheHolder> chainProvider;

  public ChainFactory(x.a.a<CacheHolder> chainProvider) {
    this.chainProvider = chainProvider;
  }

  @Override
  public Object get() {
    return new CacheWrapper(chainProvider.get());
  }
}
