/*
 * Produces a HintsRepo by passing a HintsWebClient and a LogOutHandler, each from its provider, to
 * RepoModule.provideHintsRepo. The three references are final and set only in the constructor.
 */
package ru.talvonor.brickcrm.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.talvonor.brickcrm.data.managers.LogOutHandler;
import ru.talvonor.brickcrm.data.repo.HintsRepo;
import ru.talvonor.brickcrm.data.web.hints.HintsWebClient;

public final class RepoModule_ProvideHintsRepoFactory implements Factory<HintsRepo> {
  private final RepoModule module;

  private final Provider<HintsWebClient> hintsWebClientProvider;

  private final Provider<LogOutHandler> logOutHandlerProvider;

  public RepoModule_ProvideHintsRepoFactory(
      RepoModule module,
      Provider<HintsWebClient> hintsWebClientProvider,
      Provider<LogOutHandler> logOutHandlerProvider) {
    this.module = module;
    this.hintsWebClientProvider = hintsWebClientProvider;
    this.logOutHandlerProvider = logOutHandlerProvider;
  }

  @Override
  public HintsRepo get() {
    // Both providers are queried on every call, web client first, then log-out handler. The
    // module's result is returned only when it is non-null; otherwise a NullPointerException is
    // thrown with the message shown.
    return Preconditions.checkNotNull(
        module.provideHintsRepo(hintsWebClientProvider.get(), logOutHandlerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as the constructor, exposed as a static method returning Factory<HintsRepo>.
   */
  public static Factory<HintsRepo> create(
      RepoModule module,
      Provider<HintsWebClient> hintsWebClientProvider,
      Provider<LogOutHandler> logOutHandlerProvider) {
    return new RepoModule_ProvideHintsRepoFactory(module, hintsWebClientProvider, logOutHandlerProvider);
  }
}
