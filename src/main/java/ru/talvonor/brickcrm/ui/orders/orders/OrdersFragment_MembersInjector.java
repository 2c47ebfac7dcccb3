/*
 * Fills the presenter field of an OrdersFragment with an MvpOrdersPresenter obtained from the
 * stored provider.
 */
package ru.talvonor.brickcrm.ui.orders.orders;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrdersFragment_MembersInjector implements MembersInjector<OrdersFragment> {
  private final Provider<MvpOrdersPresenter> presenterProvider;

  public OrdersFragment_MembersInjector(Provider<MvpOrdersPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<OrdersFragment> create(
      Provider<MvpOrdersPresenter> presenterProvider) {
    return new OrdersFragment_MembersInjector(presenterProvider);
  }

  /**
   * The null check comes first, so no presenter is requested for a null fragment. Each call asks
   * the provider again.
   */
  @Override
  public void injectMembers(OrdersFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
