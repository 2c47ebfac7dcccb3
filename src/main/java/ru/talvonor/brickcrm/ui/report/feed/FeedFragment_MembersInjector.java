/*
 * Supplies a FeedFragment's presenter field after the fragment exists: the Provider given to the
 * constructor or create is stored, and each injectMembers call takes one MvpFeedPresenter from it.
 */
package ru.talvonor.brickcrm.ui.report.feed;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeedFragment_MembersInjector implements MembersInjector<FeedFragment> {
  private final Provider<MvpFeedPresenter> presenterProvider;

  public FeedFragment_MembersInjector(Provider<MvpFeedPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<FeedFragment> create(Provider<MvpFeedPresenter> presenterProvider) {
    return new FeedFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(FeedFragment instance) {
    // Null is refused before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
