/*
 * Fills the presenter field of an OrderDetailsFragment with an MvpOrderDetailsPresenter from the
 * stored provider.
 */
package ru.talvonor.brickcrm.ui.orders.orderdetails;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrderDetailsFragment_MembersInjector
    implements MembersInjector<OrderDetailsFragment> {
  private final Provider<MvpOrderDetailsPresenter> presenterProvider;

  public OrderDetailsFragment_MembersInjector(Provider<MvpOrderDetailsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<OrderDetailsFragment> create(
      Provider<MvpOrderDetailsPresenter> presenterProvider) {
    return new OrderDetailsFragment_MembersInjector(presenterProvider);
  }

  /**
   * Throws NullPointerException for a null fragment before the provider is consulted. Otherwise it
   * overwrites the presenter field with whatever the provider returns, even if the field was
   * already set.
   */
  @Override
  public void injectMembers(OrderDetailsFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
