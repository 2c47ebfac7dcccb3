/*
 * Supplies ProfileWebClient objects for injection by passing a RetrofitHelper from the stored
 * provider to WebModule.provideProfileWebClient. Nothing is requested at construction: create and
 * the constructor only keep the two references for later get() calls.
 */
package ru.talvonor.brickcrm.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.talvonor.brickcrm.data.web.RetrofitHelper;
import ru.talvonor.brickcrm.data.web.profile.ProfileWebClient;

public final class WebModule_ProvideProfileWebClientFactory implements Factory<ProfileWebClient> {
  private final WebModule module;

  private final Provider<RetrofitHelper> retrofitHelperProvider;

  public WebModule_ProvideProfileWebClientFactory(
      WebModule module, Provider<RetrofitHelper> retrofitHelperProvider) {
    this.module = module;
    this.retrofitHelperProvider = retrofitHelperProvider;
  }

  /**
   * Each call asks the provider anew. A null client from the module is rejected with
   * NullPointerException and this message.
   */
  @Override
  public ProfileWebClient get() {
    return Preconditions.checkNotNull(
      module.provideProfileWebClient(retrofitHelperProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ProfileWebClient> create(
      WebModule module, Provider<RetrofitHelper> retrofitHelperProvider) {
    return new WebModule_ProvideProfileWebClientFactory(module, retrofitHelperProvider);
  }
}
