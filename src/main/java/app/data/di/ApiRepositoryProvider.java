/*
 * Builds the StoryRepository by resolving a CookieHolder, a NetworkClient and a CacheFetcher from
 * the injected providers and handing them to ApiModule.provideStoryRepository. AppComponent wraps
 * it in DoubleCheck, so within one component get runs only once.
 */
package app.data.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import app.data.source.CacheFetcher;
import app.data.source.network.NetworkClient;
import app.data.source.story.StoryRepository;
import app.either.cookie.CookieHolder;

public final class ApiRepositoryProvider implements Factory {
  public final ApiModule module;

  public final Provider<CookieHolder> cacheProvider;

  public final Provider<NetworkClient> networkProvider;

  public final Provider<CacheFetcher> fetcherProvider;

  public ApiRepositoryProvider(ApiModule module, Provider<CookieHolder> cacheProvider,
      Provider<NetworkClient> networkProvider, Provider<CacheFetcher> fetcherProvider) {
    this.module = module;
    this.cacheProvider = cacheProvider;
    this.networkProvider = networkProvider;
    this.fetcherProvider = fetcherProvider;
  }

  @Override
  public Object get() {
    // Java evaluates the arguments left to right, so the cache, then the network client, then the
    // fetcher are resolved; if one throws, the later ones are never called.
    StoryRepository repository =
        module.provideStoryRepository(cacheProvider.get(), networkProvider.get(), fetcherProvider.get());
    // A null from the module throws NullPointerException here, so consumers never receive null.
    Preconditions.checkNotNull(repository, "Cannot return null from a non-@Nullable @Provides method");
    return repository;
  }
}
