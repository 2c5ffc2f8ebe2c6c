/*
 * Builds the RequestSource from four inputs resolved on each get: a StoryCache, the
 * StoryRepository, the Context and Gson, all handed to ApiModule.provideRequestSource. In
 * AppComponent's graph it sits between the cookie cache chain and the InstaApiRequest.
 */
package app.data.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;

import com.google.gson.Gson;

import app.data.repository2.RequestSource;
import app.data.repository2.insta.cache.StoryCache;
import app.data.source.story.StoryRepository;

public final class RequestProvider implements Factory {
  public final ApiModule module;

  public final Provider<StoryCache> cacheProvider;

  public final Provider<StoryRepository> storyRepositoryProvider;

  public final Provider<Context> contextProvider;

  public final Provider<Gson> gsonProvider;

  public RequestProvider(ApiModule module, Provider<StoryCache> cacheProvider,
      Provider<StoryRepository> storyRepositoryProvider, Provider<Context> contextProvider,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.cacheProvider = cacheProvider;
    this.storyRepositoryProvider = storyRepositoryProvider;
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Object get() {
    // Arguments resolve left to right, so the StoryCache chain is built first; if any provider
    // throws, the later ones are not called and no source is made.
    RequestSource source = module.provideRequestSource(
        cacheProvider.get(), storyRepositoryProvider.get(), contextProvider.get(), gsonProvider.get());
    // A null source throws NullPointerException.
    Preconditions.checkNotNull(source, "Cannot return null from a non-@Nullable @Provides method");
    return source;
  }
}
