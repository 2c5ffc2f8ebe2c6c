package app.data.di;

import android.content.Context;

import com.google.gson.Gson;

import app.data.repository2.RequestSource;
import app.data.repository2.insta.cache.StoryCache;
import app.data.source.story.StoryRepository;

/**
 * Resolves four dependencies left to right: StoryCache, StoryRepository, Context, then Gson.
 * ApiModule then builds the RequestSource from them.
 */
public final class RequestProvider implements v.b.b {
  public final ApiModule module;

  public final x.a.a<StoryCache> cacheProvider;

  public final x.a.a<StoryRepository> storyRepositoryProvider;

  public final x.a.a<Context> contextProvider;

  public final x.a.a<Gson> gsonProvider;

  public RequestProvider(ApiModule module, x.a.a<StoryCache> cacheProvider,
      x.a.a<StoryRepository> storyRepositoryProvider, x.a.a<Context> contextProvider,
      x.a.a<Gson> gsonProvider) {
    this.module = module;
    this.cacheProvider = cacheProvider;
    this.storyRepositoryProvider = storyRepositoryProvider;
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Object get() {
    RequestSource source = module.provideRequestSource(
        cacheProvider.get(), storyRepositoryProvider.get(), contextProvider.get(), gsonProvider.get());
    u.g.d.p.e.a(source, "Cannot return null from a non-@Nullable @Provides method");
    return source;
  }
}
