/*
 * Builds an MvpBalancePresenter by fetching a FeedRepo from its provider and passing it to
 * PresentersModule.provideBalancePresenter. Both collaborators are stored once in the constructor
 * and never change.
 */
package ru.talvonor.brickcrm.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.talvonor.brickcrm.data.repo.FeedRepo;
import ru.talvonor.brickcrm.ui.report.balance.MvpBalancePresenter;

public final class PresentersModule_ProvideBalancePresenterFactory
    implements Factory<MvpBalancePresenter> {
  private final PresentersModule module;

  private final Provider<FeedRepo> feedRepoProvider;

  public PresentersModule_ProvideBalancePresenterFactory(
      PresentersModule module, Provider<FeedRepo> feedRepoProvider) {
    this.module = module;
    this.feedRepoProvider = feedRepoProvider;
  }

  @Override
  public MvpBalancePresenter get() {
    // Every call queries the FeedRepo provider again and re-runs the module method; a null result
    // throws NullPointerException instead of being returned.
    return Preconditions.checkNotNull(
        module.provideBalancePresenter(feedRepoProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Forwards both arguments to the constructor unchanged.
   */
  public static Factory<MvpBalancePresenter> create(
      PresentersModule module, Provider<FeedRepo> feedRepoProvider) {
    return new PresentersModule_ProvideBalancePresenterFactory(module, feedRepoProvider);
  }
}
