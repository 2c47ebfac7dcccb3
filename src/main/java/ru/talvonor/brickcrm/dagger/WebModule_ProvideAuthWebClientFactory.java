/*
 * Supplies an AuthWebClient by taking a RetrofitHelper from its provider and passing it to
 * WebModule.provideAuthWebClient.
 */
package ru.talvonor.brickcrm.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.talvonor.brickcrm.data.web.RetrofitHelper;
import ru.talvonor.brickcrm.data.web.auth.AuthWebClient;

public final class WebModule_ProvideAuthWebClientFactory implements Factory<AuthWebClient> {
  private final WebModule module;

  private final Provider<RetrofitHelper> retrofitHelperProvider;

  public WebModule_ProvideAuthWebClientFactory(
      WebModule module, Provider<RetrofitHelper> retrofitHelperProvider) {
    this.module = module;
    this.retrofitHelperProvider = retrofitHelperProvider;
  }

  @Override
  public AuthWebClient get() {
    // Every call asks the provider for a RetrofitHelper and calls the module method again, keeping
    // no cached client here; a null return raises a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideAuthWebClient(retrofitHelperProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static factory that forwards both arguments to the constructor.
   */
  public static Factory<AuthWebClient> create(
      WebModule module, Provider<RetrofitHelper> retrofitHelperProvider) {
    return new WebModule_ProvideAuthWebClientFactory(module, retrofitHelperProvider);
  }
}
