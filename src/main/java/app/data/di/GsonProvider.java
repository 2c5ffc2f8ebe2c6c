package app.data.di;

import com.google.gson.Gson;

/**
 * Calls StorageModule.provideGson on every get and returns its result.
 */
public final class GsonProvider implements v.b.b {
  public final StorageModule module;

  public GsonProvider(StorageModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    Gson gson = module.provideGson();
    u.g.d.p.e.a(gson, "Cannot return null from a non-@Nullable @Provides method");
    return gson;
  }
}
