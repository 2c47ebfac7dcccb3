/*
 * Supplies an MvpStatsPresenter by obtaining a FeedRepo from its provider and passing it to
 * PresentersModule.provideStatsPresenter.
 */
package ru.talvonor.brickcrm.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.talvonor.brickcrm.data.repo.FeedRepo;
import ru.talvonor.brickcrm.ui.report.stats.MvpStatsPresenter;

public final class PresentersModule_ProvideStatsPresenterFactory
    implements Factory<MvpStatsPresenter> {
  private final PresentersModule module;

  private final Provider<FeedRepo> feedRepoProvider;

  public PresentersModule_ProvideStatsPresenterFactory(
      PresentersModule module, Provider<FeedRepo> feedRepoProvider) {
    this.module = module;
    this.feedRepoProvider = feedRepoProvider;
  }

  @Override
  public MvpStatsPresenter get() {
    // Each call re-queries the provider and re-invokes the module method without caching; a null
    // result throws a NullPointerException carrying the message shown.
    return Preconditions.checkNotNull(
        module.provideStatsPresenter(feedRepoProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static alternative to the constructor, taking the same two arguments.
   */
  public static Factory<MvpStatsPresenter> create(
      PresentersModule module, Provider<FeedRepo> feedRepoProvider) {
    return new PresentersModule_ProvideStatsPresenterFactory(module, feedRepoProvider);
  }
}
