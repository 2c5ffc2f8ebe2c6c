/*
 * Builds a new CookieApi on each get from an InstaApiRequest and a NetworkHelper. In AppComponent
 * the request is memoized while the helper is not, so each CookieApi gets a fresh NetworkHelper
 * over the shared Gson.
 */
package app.data.repository2.insta;

import dagger.internal.Factory;
import javax.inject.Provider;

import app.data.source.network.NetworkHelper;

import io.syteno.storysaverforinsta.core_data_impl.api.insta.InstaApiRequest;

public final class InstaRepositoryFactory implements Factory {
  public final Provider<InstaApiRequest> requestProvider;

  public final Provider<NetworkHelper> helperProvider;

  public InstaRepositoryFactory(Provider<InstaApiRequest> requestProvider, Provider<NetworkHelper> helperProvider) {
    this.requestProvider = requestProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public Object get() {
    return new CookieApi(requestProvider.get(), helperProvider.get());
  }
}
