/*
 * Produces an MvpFeedPresenter from a FeedRepo obtained through its provider, delegating
 * construction to PresentersModule.provideFeedPresenter.
 */
package ru.talvonor.brickcrm.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.talvonor.brickcrm.data.repo.FeedRepo;
import ru.talvonor.brickcrm.ui.report.feed.MvpFeedPresenter;

public final class PresentersModule_ProvideFeedPresenterFactory implements Factory<MvpFeedPresenter> {
  private final PresentersModule module;

  private final Provider<FeedRepo> feedRepoProvider;

  public PresentersModule_ProvideFeedPresenterFactory(PresentersModule module,
      Provider<FeedRepo> feedRepoProvider) {
    this.module = module;
    this.feedRepoProvider = feedRepoProvider;
  }

  @Override
  public MvpFeedPresenter get() {
    // Nothing is cached here: each get() asks the provider for a FeedRepo and calls the module
    // method anew, and a null return becomes a NullPointerException with the message shown.
    return Preconditions.checkNotNull(
        module.provideFeedPresenter(feedRepoProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static alternative to the constructor, returning the same factory typed as
   * Factory<MvpFeedPresenter>.
   */
  public static Factory<MvpFeedPresenter> create(PresentersModule module,
      Provider<FeedRepo> feedRepoProvider) {
    return new PresentersModule_ProvideFeedPresenterFactory(module, feedRepoProvider);
  }
}
