package app.data.di;

import android.content.Context;

import com.google.gson.Gson;

import app.core.AppDependencies;
import app.data.repository2.FavoriteRepository;
import app.data.repository2.FavoriteRepositoryFactory;
import app.data.repository2.RequestSource;
import app.data.repository2.cookie.ContextCacheFactory;
import app.data.repository2.cookie.CookieStore;
import app.data.repository2.insta.CookieApi;
import app.data.repository2.insta.InstaRepositoryFactory;
import app.data.repository2.insta.cache.CacheHolder;
import app.data.repository2.insta.cache.CacheHolderFactory;
import app.data.repository2.insta.cache.CacheWrapper;
import app.data.repository2.insta.cache.CacheWrapperFactory;
import app.data.repository2.insta.cache.ChainFactory;
import app.data.repository2.insta.cache.StoryCache;
import app.data.repository2.user.UserRepository;
import app.data.repository2.user.UserRepositoryFactory;
import app.data.source.CacheFetcher;
import app.data.source.CacheFetcherImpl;
import app.data.source.network.NetworkClient;
import app.data.source.network.NetworkHelper;
import app.data.source.network.NetworkHelperFactory;
import app.data.source.story.StoryRepository;
import app.either.Session;
import app.either.cookie.CookieHolder;
import app.either.cookie.remote.Storage;

import io.syteno.storysaverforinsta.core_data_impl.api.database.AppDatabase;
import io.syteno.storysaverforinsta.core_data_impl.api.database.dao.FavoriteDao;
import io.syteno.storysaverforinsta.core_data_impl.api.database.dao.UserDao;
import io.syteno.storysaverforinsta.core_data_impl.api.insta.InstaApiRequest;

/**
 * Wires the app's object graph. initialize assigns each provider field once, and nothing here
 * reassigns them.
 */
public final class AppComponent extends AppComponentBase {

    /**
     * The constructor is private, so instances come only from builder().build().
     */
    private AppComponent(StorageModule storageModule, ApiModule apiModule, DatabaseModule databaseModule, ContextModule contextModule) {
        initialize(storageModule, apiModule, databaseModule, contextModule);
    }

    public static AppComponentBuilder builder() {
        return new AppComponentBuilder();
    }

    public x.a.a<Context> contextProvider;
    public x.a.a<CookieStore> contextCacheProvider;
    public x.a.a<CookieHolder> storyCacheProvider;
    public x.a.a<CacheHolder> requestHelperProvider;
    public x.a.a<CacheWrapper> helperProvider;
    public x.a.a<StoryCache> cacheHelperProvider;
    public x.a.a<NetworkClient> networkClientProvider;
    public x.a.a<CacheFetcher> cacheFetcherProvider;
    public x.a.a<StoryRepository> storyRepositoryProvider;
    public x.a.a<Gson> gsonProvider;
    public x.a.a<RequestSource> requestSourceProvider;
    public x.a.a<InstaApiRequest> instaApiRequestProvider;
    public x.a.a<NetworkHelper> networkHelperProvider;
    public x.a.a<CookieApi> repositoryProvider;
    public x.a.a<Storage> storageProvider;
    public x.a.a<AppDatabase> databaseProvider;
    public x.a.a<UserDao> userDaoProvider;
    public x.a.a<FavoriteDao> favoriteDaoProvider;
    public x.a.a<UserRepository> userRepositoryProvider;
    public x.a.a<FavoriteRepository> favoriteRepositoryProvider;
    public x.a.a<Session> sessionProvider;

    /**
     * Order matters: every provider is built from fields assigned above it. Moving a line above
     * one of its dependencies passes null into that constructor. The factories shown only store
     * the providers they receive and create nothing until get is called.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final StorageModule storageModule, final ApiModule apiModule, final DatabaseModule databaseModule, final ContextModule contextModuleParam) {
        this.contextProvider = new ContextProvider(contextModuleParam);
        this.contextCacheProvider = new ContextCacheFactory(contextProvider);
        // The CookieStore, passed through StorageModule's cookie-holder binding, is the base of
        // the CacheHolder, CacheWrapper and StoryCache chain below.
        this.storyCacheProvider = v.b.a.a(new BoundCacheProvider(storageModule, contextCacheProvider));
        this.requestHelperProvider = new CacheHolderFactory(storyCacheProvider);
        this.helperProvider = new ChainFactory(requestHelperProvider);
        this.cacheHelperProvider = new CacheWrapperFactory(helperProvider);
        this.networkClientProvider = v.b.a.a(new CacheProvider(storageModule));
        this.cacheFetcherProvider = new CacheFetcherImpl(contextProvider);
        // StoryRepository needs the cookie holder, the network client and the cache fetcher, so
        // those three must be assigned first.
        this.storyRepositoryProvider = v.b.a.a(new ApiRepositoryProvider(apiModule, storyCacheProvider, networkClientProvider, cacheFetcherProvider));
        this.gsonProvider = v.b.a.a(new GsonProvider(storageModule));
        // RequestSource feeds InstaApiRequest. Together with NetworkHelper, that yields the
        // CookieApi bound as Storage.
        this.requestSourceProvider = v.b.a.a(new RequestProvider(apiModule, cacheHelperProvider, storyRepositoryProvider, contextProvider, gsonProvider));
        this.instaApiRequestProvider = v.b.a.a(new InstaApiRequestProvider(apiModule, requestSourceProvider));
        this.networkHelperProvider = new NetworkHelperFactory(gsonProvider);
        this.repositoryProvider = new InstaRepositoryFactory(instaApiRequestProvider, networkHelperProvider);
        this.storageProvider = v.b.a.a(new BoundApiProvider(apiModule, repositoryProvider));
        // Both DAO providers read from this single database provider.
        this.databaseProvider = v.b.a.a(new DatabaseProvider(databaseModule, contextProvider));
        this.userDaoProvider = v.b.a.a(new UserDaoProvider(databaseModule, databaseProvider));
        this.favoriteDaoProvider = v.b.a.a(new FavoriteDaoProvider(databaseModule, databaseProvider));
        this.userRepositoryProvider = new UserRepositoryFactory(userDaoProvider, favoriteDaoProvider);
        v.b.a.a(new BoundFavoriteProvider(databaseModule, userRepositoryProvider));
        this.favoriteRepositoryProvider = new FavoriteRepositoryFactory(favoriteDaoProvider);
        // Session is the FavoriteRepository passed through StorageModule.bindSession.
        this.sessionProvider = v.b.a.a(new BoundRepositoryProvider(storageModule, favoriteRepositoryProvider));
    }


    /**
     * Returns the cookie holder from the same provider the rest of the graph uses.
     */
    public CookieHolder getCache() {
        return storyCacheProvider.get();
    }

    /**
     * Reads the Context from the ContextModule. The module must also be an AppDependencies, or the
     * cast throws ClassCastException.
     */
    public static class ContextProvider implements x.a.a {
        public final ContextModule contextModule;

        public ContextProvider(ContextModule contextModule) {
            this.contextModule = contextModule;
        }

        @Override
        public Object get() {
            Context context = ((AppDependencies) contextModule).getContext();
            u.g.d.p.e.a((Object) context, "Cannot return null from a non-@Nullable component method");
            return context;
        }
    }

    public static final class AppComponentBuilder {
        public StorageModule storageModule;
        public ApiModule apiModule;
        public DatabaseModule databaseModule;
        public ContextModule contextModule;

        private AppComponentBuilder() {
        }

        /**
         * Storage, API and database modules default to new instances when unset. contextModule
         * gets no default and must be set before build.
         */
        public AppComponentBase build() {
            if (storageModule == null) {
                this.storageModule = new StorageModule();
            }
            if (apiModule == null) {
                this.apiModule = new ApiModule();
            }
            if (databaseModule == null) {
                this.databaseModule = new DatabaseModule();
            }
            u.g.d.p.e.a(contextModule, ContextModule.class);
            return new AppComponent(storageModule, apiModule, databaseModule, contextModule);
        }
    }
}
