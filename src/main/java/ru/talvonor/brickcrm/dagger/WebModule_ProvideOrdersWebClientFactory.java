/*
 * Supplies OrdersWebClient objects for injection: get() obtains a RetrofitHelper from the stored
 * provider and calls WebModule.provideOrdersWebClient with it. The constructor and create do no
 * work beyond storing the module and provider.
 */
package ru.talvonor.brickcrm.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.talvonor.brickcrm.data.web.RetrofitHelper;
import ru.talvonor.brickcrm.data.web.orders.OrdersWebClient;

public final class WebModule_ProvideOrdersWebClientFactory implements Factory<OrdersWebClient> {
  private final WebModule module;

  private final Provider<RetrofitHelper> retrofitHelperProvider;

  public WebModule_ProvideOrdersWebClientFactory(
      WebModule module, Provider<RetrofitHelper> retrofitHelperProvider) {
    this.module = module;
    this.retrofitHelperProvider = retrofitHelperProvider;
  }

  /**
   * The helper is fetched before the module method runs, and every call repeats both steps. A null
   * client raises NullPointerException.
   */
  @Override
  public OrdersWebClient get() {
    return Preconditions.checkNotNull(
      module.provideOrdersWebClient(retrofitHelperProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OrdersWebClient> create(
      WebModule module, Provider<RetrofitHelper> retrofitHelperProvider) {
    return new WebModule_ProvideOrdersWebClientFactory(module, retrofitHelperProvider);
  }
}
