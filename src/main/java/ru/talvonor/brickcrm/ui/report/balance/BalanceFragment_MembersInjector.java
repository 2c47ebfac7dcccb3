/*
 * Assigns an MvpBalancePresenter to the presenter field of a BalanceFragment that has already been
 * built, pulling it from the Provider passed to the constructor or to create.
 */
package ru.talvonor.brickcrm.ui.report.balance;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BalanceFragment_MembersInjector implements MembersInjector<BalanceFragment> {
  private final Provider<MvpBalancePresenter> presenterProvider;

  public BalanceFragment_MembersInjector(Provider<MvpBalancePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BalanceFragment> create(Provider<MvpBalancePresenter> presenterProvider) {
    return new BalanceFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(BalanceFragment instance) {
    // Rejecting null up front keeps the provider from being called for nothing.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
