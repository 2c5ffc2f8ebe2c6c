package app.data.di;

import app.data.repository2.RequestSource;

import io.syteno.storysaverforinsta.core_data_impl.api.insta.InstaApiRequest;

/**
 * ApiModule builds the InstaApiRequest from whatever RequestSource the provider returns.
 */
public final class InstaApiRequestProvider implements v.b.b {
  public final ApiModule module;

  public final x.a.a<RequestSource> provider;

  public InstaApiRequestProvider(ApiModule module, x.a.a<RequestSource> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public Object get() {
    InstaApiRequest request = module.provideInstaApiRequest(provider.get());
    u.g.d.p.e.a(request, "Cannot return null from a non-@Nullable @Provides method");
    return request;
  }
}
