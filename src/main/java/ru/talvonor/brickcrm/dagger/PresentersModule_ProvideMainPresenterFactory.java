/*
 * Assembles an MvpMainPresenter from three dependencies, a ProfileManager, an AuthManager and a
 * ProfileRepo, each fetched from its own provider and passed to
 * PresentersModule.provideMainPresenter. All four collaborators are fixed in final fields when the
 * factory is built, and get() repeats the full lookup each time it runs.
 */
package ru.talvonor.brickcrm.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.talvonor.brickcrm.data.managers.AuthManager;
import ru.talvonor.brickcrm.data.managers.ProfileManager;
import ru.talvonor.brickcrm.data.repo.ProfileRepo;
import ru.talvonor.brickcrm.ui.main.MvpMainPresenter;

public final class PresentersModule_ProvideMainPresenterFactory implements Factory<MvpMainPresenter> {
  private final PresentersModule module;

  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<AuthManager> authManagerProvider;

  private final Provider<ProfileRepo> profileRepoProvider;

  public PresentersModule_ProvideMainPresenterFactory(
      PresentersModule module,
      Provider<ProfileManager> profileManagerProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<ProfileRepo> profileRepoProvider) {
    this.module = module;
    this.profileManagerProvider = profileManagerProvider;
    this.authManagerProvider = authManagerProvider;
    this.profileRepoProvider = profileRepoProvider;
  }

  @Override
  public MvpMainPresenter get() {
    // Providers are asked in argument order: profile manager, then auth manager, then profile
    // repo. A null result from the module is turned into a NullPointerException with the message
    // given.
    return Preconditions.checkNotNull(
        module.provideMainPresenter(profileManagerProvider.get(), authManagerProvider.get(), profileRepoProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Passes its four arguments straight to the constructor in the same order.
   */
  public static Factory<MvpMainPresenter> create(
      PresentersModule module,
      Provider<ProfileManager> profileManagerProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<ProfileRepo> profileRepoProvider) {
    return new PresentersModule_ProvideMainPresenterFactory(
        module, profileManagerProvider, authManagerProvider, profileRepoProvider);
  }
}
