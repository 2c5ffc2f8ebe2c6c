/*
 * Builds the InstaApiRequest by resolving a RequestSource and passing it to
 * ApiModule.provideInstaApiRequest. AppComponent memoizes both this provider and the RequestSource
 * one, so one request object wraps one source.
 */
package app.data.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import app.data.repository2.RequestSource;

import io.syteno.storysaverforinsta.core_data_impl.api.insta.InstaApiRequest;

public final class InstaApiRequestProvider implements Factory {
  public final ApiModule module;

  public final Provider<RequestSource> provider;

  public InstaApiRequestProvider(ApiModule module, Provider<RequestSource> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public Object get() {
    InstaApiRequest request = module.provideInstaApiRequest(provider.get());
    // A null from the module fails here with NullPointerException.
    Preconditions.checkNotNull(request, "Cannot return null from a non-@Nullable @Provides method");
    return request;
  }
}
