/*
 * Supplies HintsWebClient objects for injection by handing a RetrofitHelper from the stored
 * provider to WebModule.provideHintsWebClient. Both create and the constructor only store
 * references, so the helper is not requested until get() runs.
 */
package ru.talvonor.brickcrm.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.talvonor.brickcrm.data.web.RetrofitHelper;
import ru.talvonor.brickcrm.data.web.hints.HintsWebClient;

public final class WebModule_ProvideHintsWebClientFactory implements Factory<HintsWebClient> {
  private final WebModule module;

  private final Provider<RetrofitHelper> retrofitHelperProvider;

  public WebModule_ProvideHintsWebClientFactory(
      WebModule module, Provider<RetrofitHelper> retrofitHelperProvider) {
    this.module = module;
    this.retrofitHelperProvider = retrofitHelperProvider;
  }

  /**
   * Fails with NullPointerException and this message if the module method returns null. A
   * successful call returns the module's result unchanged.
   */
  @Override
  public HintsWebClient get() {
    return Preconditions.checkNotNull(
      module.provideHintsWebClient(retrofitHelperProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HintsWebClient> create(
      WebModule module, Provider<RetrofitHelper> retrofitHelperProvider) {
    return new WebModule_ProvideHintsWebClientFactory(module, retrofitHelperProvider);
  }
}
