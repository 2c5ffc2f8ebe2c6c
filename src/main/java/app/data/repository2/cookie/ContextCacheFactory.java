package app.data.repository2.cookie;

import android.content.Context;

/**
 * Builds a new CookieStore from the supplied Context on each call.
 */
public final class ContextCacheFactory implements v.b.b {
  public final x.a.a<Context> contextProvider;

  public ContextCacheFactory(x.a.a<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Object get() {
    return new CookieStore(contextProvider.get());
  }
}
