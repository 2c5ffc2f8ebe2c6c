/*
 * Unscoped factory that creates a new CookieStore from the resolved Context on every get;
 * AppComponent reaches it through a memoized wrapper.
 */
package app.data.repository2.cookie;

import dagger.internal.Factory;
import javax.inject.Provider;

import android.content.Context;

public final class ContextCacheFactory implements Factory {
  public final Provider<Context> contextProvider;

  public ContextCacheFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Object get() {
    return new CookieStore(contextProvider.get());
  }
}
