/*
 * Supplies an MvpOrderDetailsPresenter by taking an OrdersRepo from its provider and handing it to
 * PresentersModule.provideOrderDetailsPresenter.
 */
package ru.talvonor.brickcrm.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.talvonor.brickcrm.data.repo.OrdersRepo;
import ru.talvonor.brickcrm.ui.orders.orderdetails.MvpOrderDetailsPresenter;

public final class PresentersModule_ProvideOrderDetailsPresenterFactory
    implements Factory<MvpOrderDetailsPresenter> {
  private final PresentersModule module;

  private final Provider<OrdersRepo> ordersRepoProvider;

  public PresentersModule_ProvideOrderDetailsPresenterFactory(
      PresentersModule module, Provider<OrdersRepo> ordersRepoProvider) {
    this.module = module;
    this.ordersRepoProvider = ordersRepoProvider;
  }

  @Override
  public MvpOrderDetailsPresenter get() {
    // The provider is consulted and the module method invoked on every call, with nothing cached
    // here; a null from the module raises a NullPointerException rather than reaching the caller.
    return Preconditions.checkNotNull(
        module.provideOrderDetailsPresenter(ordersRepoProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static shortcut for the constructor, typed as the Factory interface.
   */
  public static Factory<MvpOrderDetailsPresenter> create(
      PresentersModule module, Provider<OrdersRepo> ordersRepoProvider) {
    return new PresentersModule_ProvideOrderDetailsPresenterFactory(module, ordersRepoProvider);
  }
}
