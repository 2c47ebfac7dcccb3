/*
 * Supplies a FeedRepo built by RepoModule.provideFeedRepo from a FeedWebClient and a
 * LogOutHandler, both obtained through providers held since construction. No result is cached, so
 * each get() runs both providers and the module method again.
 */
package ru.talvonor.brickcrm.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.talvonor.brickcrm.data.managers.LogOutHandler;
import ru.talvonor.brickcrm.data.repo.FeedRepo;
import ru.talvonor.brickcrm.data.web.feed.FeedWebClient;

public final class RepoModule_ProvideFeedRepoFactory implements Factory<FeedRepo> {
  private final RepoModule module;

  private final Provider<FeedWebClient> feedWebClientProvider;

  private final Provider<LogOutHandler> logOutHandlerProvider;

  public RepoModule_ProvideFeedRepoFactory(
      RepoModule module,
      Provider<FeedWebClient> feedWebClientProvider,
      Provider<LogOutHandler> logOutHandlerProvider) {
    this.module = module;
    this.feedWebClientProvider = feedWebClientProvider;
    this.logOutHandlerProvider = logOutHandlerProvider;
  }

  @Override
  public FeedRepo get() {
    // The web client is fetched first and the log-out handler second, following argument order; a
    // null return is turned into a NullPointerException.
    return Preconditions.checkNotNull(
        module.provideFeedRepo(feedWebClientProvider.get(), logOutHandlerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static factory that simply calls the constructor with the same arguments.
   */
  public static Factory<FeedRepo> create(
      RepoModule module,
      Provider<FeedWebClient> feedWebClientProvider,
      Provider<LogOutHandler> logOutHandlerProvider) {
    return new RepoModule_ProvideFeedRepoFactory(module, feedWebClientProvider, logOutHandlerProvider);
  }
}
