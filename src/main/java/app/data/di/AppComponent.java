/*
 * Wires the app's object graph by hand: the builder supplies four modules, and initialize turns
 * them into a chain of providers where each one reads the providers set before it. One branch runs
 * from the Context through a cookie store and a cache chain into a RequestSource, an
 * InstaApiRequest and a CookieApi bound as Storage. A second branch goes from the Context to a
 * database, its two DAOs and the user and favorite repositories, ending in the Session. Nothing is
 * created during initialize; objects are built lazily on the first get of each provider.
 */
package app.data.di;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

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

public final class AppComponent extends AppComponentBase {

    /**
     * Private, so instances come only from AppComponentBuilder.build, which fills in any missing
     * module except the context module.
     */
    private AppComponent(StorageModule storageModule, ApiModule apiModule, DatabaseModule databaseModule, ContextModule contextModule) {
        initialize(storageModule, apiModule, databaseModule, contextModule);
    }

    public static AppComponentBuilder builder() {
        return new AppComponentBuilder();
    }

    /**
     * Providers wrapped in DoubleCheck hand out one memoized instance per component; the others
     * build a new object on every get.
     */
    public Provider<Context> contextProvider;
    public Provider<CookieStore> contextCacheProvider;
    public Provider<CookieHolder> storyCacheProvider;
    public Provider<CacheHolder> requestHelperProvider;
    public Provider<CacheWrapper> helperProvider;
    public Provider<StoryCache> cacheHelperProvider;
    public Provider<NetworkClient> networkClientProvider;
    public Provider<CacheFetcher> cacheFetcherProvider;
    public Provider<StoryRepository> storyRepositoryProvider;
    public Provider<Gson> gsonProvider;
    public Provider<RequestSource> requestSourceProvider;
    public Provider<InstaApiRequest> instaApiRequestProvider;
    public Provider<NetworkHelper> networkHelperProvider;
    public Provider<CookieApi> repositoryProvider;
    public Provider<Storage> storageProvider;
    public Provider<AppDatabase> databaseProvider;
    public Provider<UserDao> userDaoProvider;
    public Provider<FavoriteDao> favoriteDaoProvider;
    public Provider<UserRepository> userRepositoryProvider;
    public Provider<FavoriteRepository> favoriteRepositoryProvider;
    public Provider<Session> sessionProvider;

    @SuppressWarnings("unchecked")
    private void initialize(final StorageModule storageModule, final ApiModule apiModule, final DatabaseModule databaseModule, final ContextModule contextModuleParam) {
        // Fields are assigned in dependency order because each factory stores the provider it is
        // given when it is constructed; moving a line above the one that sets its input would
        // capture null.
        this.contextProvider = new ContextProvider(contextModuleParam);
        this.contextCacheProvider = new ContextCacheFactory(contextProvider);
        // Memoized, so the CookieStore made by contextCacheProvider and bound through
        // StorageModule is created once, and every CacheHolder below shares it.
        this.storyCacheProvider = DoubleCheck.provider(new BoundCacheProvider(storageModule, contextCacheProvider));
        // Unscoped chain: each get of cacheHelperProvider builds a new StoryCache around a new
        // CacheWrapper around a new CacheHolder, all over the single cookie holder.
        this.requestHelperProvider = new CacheHolderFactory(storyCacheProvider);
        this.helperProvider = new ChainFactory(requestHelperProvider);
        this.cacheHelperProvider = new CacheWrapperFactory(helperProvider);
        this.networkClientProvider = DoubleCheck.provider(new CacheProvider(storageModule));
        this.cacheFetcherProvider = new CacheFetcherImpl(contextProvider);
        // StoryRepository is memoized, so RequestSource and any other consumer see the same
        // repository.
        this.storyRepositoryProvider = DoubleCheck.provider(new ApiRepositoryProvider(apiModule, storyCacheProvider, networkClientProvider, cacheFetcherProvider));
        this.gsonProvider = DoubleCheck.provider(new GsonProvider(storageModule));
        // RequestSource takes a fresh StoryCache chain plus the shared repository, context and
        // Gson; being memoized, it is built once, on its first get.
        this.requestSourceProvider = DoubleCheck.provider(new RequestProvider(apiModule, cacheHelperProvider, storyRepositoryProvider, contextProvider, gsonProvider));
        this.instaApiRequestProvider = DoubleCheck.provider(new InstaApiRequestProvider(apiModule, requestSourceProvider));
        this.networkHelperProvider = new NetworkHelperFactory(gsonProvider);
        this.repositoryProvider = new InstaRepositoryFactory(instaApiRequestProvider, networkHelperProvider);
        // Storage is memoized, so the CookieApi built from the shared InstaApiRequest and a new
        // NetworkHelper is created once.
        this.storageProvider = DoubleCheck.provider(new BoundApiProvider(apiModule, repositoryProvider));
        // The database and both DAOs are memoized, so each DAO is obtained from the same
        // AppDatabase instance.
        this.databaseProvider = DoubleCheck.provider(new DatabaseProvider(databaseModule, contextProvider));
        this.userDaoProvider = DoubleCheck.provider(new UserDaoProvider(databaseModule, databaseProvider));
        this.favoriteDaoProvider = DoubleCheck.provider(new FavoriteDaoProvider(databaseModule, databaseProvider));
        // UserRepository and FavoriteRepository factories are unscoped: each get makes a new
        // repository over the shared DAOs.
        this.userRepositoryProvider = new UserRepositoryFactory(userDaoProvider, favoriteDaoProvider);
        DoubleCheck.provider(new BoundFavoriteProvider(databaseModule, userRepositoryProvider));
        this.favoriteRepositoryProvider = new FavoriteRepositoryFactory(favoriteDaoProvider);
        // Session is memoized over a FavoriteRepository passed through StorageModule.bindSession.
        this.sessionProvider = DoubleCheck.provider(new BoundRepositoryProvider(storageModule, favoriteRepositoryProvider));
    }


    /**
     * The first call builds and caches the cookie holder through the chain above; later calls
     * return that same instance.
     */
    public CookieHolder getCache() {
        return storyCacheProvider.get();
    }

    /**
     * Adapts the ContextModule to a Provider<Context>; it is unscoped, so getContext runs on every
     * get.
     */
    public static class ContextProvider implements Provider {
        public final ContextModule contextModule;

        public ContextProvider(ContextModule contextModule) {
            this.contextModule = contextModule;
        }

        @Override
        public Object get() {
            // The module must implement AppDependencies, or this cast throws ClassCastException.
            Context context = ((AppDependencies) contextModule).getContext();
            // A null context throws NullPointerException with this message.
            Preconditions.checkNotNull((Object) context, "Cannot return null from a non-@Nullable component method");
            return context;
        }
    }

    /**
     * Callers assign the module fields directly and then call build.
     */
    public static final class AppComponentBuilder {
        public StorageModule storageModule;
        public ApiModule apiModule;
        public DatabaseModule databaseModule;
        public ContextModule contextModule;

        private AppComponentBuilder() {
        }

        /**
         * Example: with only contextModule set, build creates fresh StorageModule, ApiModule and
         * DatabaseModule and keeps the given context module; with contextModule null,
         * checkBuilderRequirement throws IllegalStateException.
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
            Preconditions.checkBuilderRequirement(contextModule, ContextModule.class);
            return new AppComponent(storageModule, apiModule, databaseModule, contextModule);
        }
    }
}
