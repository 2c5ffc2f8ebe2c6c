/*
 * Supplies Gson from StorageModule.provideGson and rejects null; it is memoized in AppComponent,
 * so RequestSource and NetworkHelper share one instance.
 */
package app.data.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.google.gson.Gson;

public final class GsonProvider implements Factory {
  public final StorageModule module;

  public GsonProvider(StorageModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    Gson gson = module.provideGson();
    Preconditions.checkNotNull(gson, "Cannot return null from a non-@Nullable @Provides method");
    return gson;
  }
}
