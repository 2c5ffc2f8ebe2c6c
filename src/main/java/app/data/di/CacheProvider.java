/*
 * Supplies the NetworkClient by calling StorageModule.provideNetworkClient and rejecting null;
 * AppComponent memoizes it, so the client is created once per component.
 */
package app.data.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.data.source.network.NetworkClient;

public final class CacheProvider implements Factory {
  public final StorageModule module;

  public CacheProvider(StorageModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    NetworkClient client = module.provideNetworkClient();
    Preconditions.checkNotNull(client, "Cannot return null from a non-@Nullable @Provides method");
    return client;
  }
}
