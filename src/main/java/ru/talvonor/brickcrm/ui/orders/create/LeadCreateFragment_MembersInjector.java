/*
 * Fills a LeadCreateFragment's presenter and hintsRepo fields with an MvpLeadsCreatePresenter and
 * a HintsRepo taken from two stored providers.
 */
package ru.talvonor.brickcrm.ui.orders.create;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.talvonor.brickcrm.data.repo.HintsRepo;

public final class LeadCreateFragment_MembersInjector
    implements MembersInjector<LeadCreateFragment> {
  private final Provider<MvpLeadsCreatePresenter> presenterProvider;

  private final Provider<HintsRepo> hintsRepoProvider;

  public LeadCreateFragment_MembersInjector(
      Provider<MvpLeadsCreatePresenter> presenterProvider,
      Provider<HintsRepo> hintsRepoProvider) {
    this.presenterProvider = presenterProvider;
    this.hintsRepoProvider = hintsRepoProvider;
  }

  public static MembersInjector<LeadCreateFragment> create(
      Provider<MvpLeadsCreatePresenter> presenterProvider,
      Provider<HintsRepo> hintsRepoProvider) {
    return new LeadCreateFragment_MembersInjector(presenterProvider, hintsRepoProvider);
  }

  /**
   * Rejects a null fragment before asking either provider, then assigns the presenter before the
   * repository. Each injection calls each provider once, so a repeated injection overwrites both
   * fields with whatever the providers return then.
   */
  @Override
  public void injectMembers(LeadCreateFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
    instance.hintsRepo = hintsRepoProvider.get();
  }
}
