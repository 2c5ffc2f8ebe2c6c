/*
 * Builds a new CacheWrapper around the resolved CacheHolder on each get, the middle link of the
 * cache chain.
 */
package app.data.repository2.insta.cache;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ChainFactory implements Factory {
  public final Provider<CacheHolder> chainProvider;

  public ChainFactory(Provider<CacheHolder> chainProvider) {
    this.chainProvider = chainProvider;
  }

  @Override
  public Object get() {
    return new CacheWrapper(chainProvider.get());
  }
}
