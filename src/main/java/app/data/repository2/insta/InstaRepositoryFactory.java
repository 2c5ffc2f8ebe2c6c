package app.data.repository2.insta;

import app.data.source.network.NetworkHelper;

import io.syteno.storysaverforinsta.core_data_impl.api.insta.InstaApiRequest;

/**
 * Returns a new CookieApi on each call, built from the InstaApiRequest and NetworkHelper
 * providers.
 */
public final class InstaRepositoryFactory implements v.b.b {
  public final x.a.a<InstaApiRequest> requestProvider;

  public final x.a.a<NetworkHelper> helperProvider;

  public InstaRepositoryFactory(x.a.a<InstaApiRequest> requestProvider, x.a.a<NetworkHelper> helperProvider) {
    this.requestProvider = requestProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public Object get() {
    return new CookieApi(requestProvider.get(), helperProvider.get());
  }
}
