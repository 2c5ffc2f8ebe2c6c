package app.data.di;

import app.data.source.network.NetworkClient;

/**
 * Asks StorageModule for the NetworkClient again on every get call.
 */
public final class CacheProvider implements v.b.b {
  public final StorageModule module;

  public CacheProvider(StorageModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    NetworkClient client = module.provideNetworkClient();
    u.g.d.p.e.a(client, "Cannot return null from a non-@Nullable @Provides method");
    return client;
  }
}
