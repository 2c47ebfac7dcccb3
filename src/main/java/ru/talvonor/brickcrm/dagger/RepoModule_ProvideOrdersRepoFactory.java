/*
 * Supplies an OrdersRepo assembled by RepoModule.provideOrdersRepo from an OrdersWebClient and a
 * LogOutHandler, each taken from a provider fixed at construction.
 */
package ru.talvonor.brickcrm.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.talvonor.brickcrm.data.managers.LogOutHandler;
import ru.talvonor.brickcrm.data.repo.OrdersRepo;
import ru.talvonor.brickcrm.data.web.orders.OrdersWebClient;

public final class RepoModule_ProvideOrdersRepoFactory implements Factory<OrdersRepo> {
  private final RepoModule module;

  private final Provider<OrdersWebClient> ordersWebClientProvider;

  private final Provider<LogOutHandler> logOutHandlerProvider;

  public RepoModule_ProvideOrdersRepoFactory(
      RepoModule module,
      Provider<OrdersWebClient> ordersWebClientProvider,
      Provider<LogOutHandler> logOutHandlerProvider) {
    this.module = module;
    this.ordersWebClientProvider = ordersWebClientProvider;
    this.logOutHandlerProvider = logOutHandlerProvider;
  }

  @Override
  public OrdersRepo get() {
    // Arguments evaluate left to right, so the web client is requested before the log-out handler.
    // Every call repeats both lookups and the module call, and a null result raises a
    // NullPointerException rather than being returned.
    return Preconditions.checkNotNull(
        module.provideOrdersRepo(ordersWebClientProvider.get(), logOutHandlerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Forwards straight to the constructor with the arguments in the same order.
   */
  public static Factory<OrdersRepo> create(
      RepoModule module,
      Provider<OrdersWebClient> ordersWebClientProvider,
      Provider<LogOutHandler> logOutHandlerProvider) {
    return new RepoModule_ProvideOrdersRepoFactory(
        module, ordersWebClientProvider, logOutHandlerProvider);
  }
}
