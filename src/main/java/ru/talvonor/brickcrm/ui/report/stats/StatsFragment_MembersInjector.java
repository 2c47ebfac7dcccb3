/*
 * Sets the presenter field of an already built StatsFragment to an MvpStatsPresenter taken from
 * the stored Provider, so injecting is a separate step from constructing the fragment.
 */
package ru.talvonor.brickcrm.ui.report.stats;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StatsFragment_MembersInjector implements MembersInjector<StatsFragment> {
  private final Provider<MvpStatsPresenter> presenterProvider;

  public StatsFragment_MembersInjector(Provider<MvpStatsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<StatsFragment> create(Provider<MvpStatsPresenter> presenterProvider) {
    return new StatsFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(StatsFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A second call asks the provider again and replaces the earlier value.
    instance.presenter = presenterProvider.get();
  }
}
