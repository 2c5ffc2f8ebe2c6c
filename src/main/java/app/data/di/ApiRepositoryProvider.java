package app.data.di;

import app.data.source.CacheFetcher;
import app.data.source.network.NetworkClient;
import app.data.source.story.StoryRepository;
import app.either.cookie.CookieHolder;

/**
 * Java evaluates arguments left to right, so get runs on the cookie holder, network client and
 * cache fetcher providers in that order. ApiModule then builds the StoryRepository.
 */
public final class ApiRepositoryProvider implements v.b.b {
  public final ApiModule module;

  public final x.a.a<CookieHolder> cacheProvider;

  public final x.a.a<NetworkClient> networkProvider;

  public final x.a.a<CacheFetcher> fetcherProvider;

  public ApiRepositoryProvider(ApiModule module, x.a.a<CookieHolder> cacheProvider,
      x.a.a<NetworkClient> networkProvider, x.a.a<CacheFetcher> fetcherProvider) {
    this.module = module;
    this.cacheProvider = cacheProvider;
    this.networkProvider = networkProvider;
    this.fetcherProvider = fetcherProvider;
  }

  @Override
  public Object get() {
    StoryRepository repository =
        module.provideStoryRepository(cacheProvider.get(), networkProvider.get(), fetcherProvider.get());
    u.g.d.p.e.a(repository, "Cannot return null from a non-@Nullable @Provides method");
    return repository;
  }
}
