/*
 * Builds an MvpProfilePresenter by fetching a ProfileManager and a ProfileRepo from their
 * providers and passing them to PresentersModule.provideProfilePresenter. Its only state is the
 * three final references captured at construction, so get() can be called repeatedly and performs
 * the same lookups each time.
 */
package ru.talvonor.brickcrm.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.talvonor.brickcrm.data.managers.ProfileManager;
import ru.talvonor.brickcrm.data.repo.ProfileRepo;
import ru.talvonor.brickcrm.ui.profile.MvpProfilePresenter;

public final class PresentersModule_ProvideProfilePresenterFactory
    implements Factory<MvpProfilePresenter> {
  private final PresentersModule module;

  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<ProfileRepo> profileRepoProvider;

  public PresentersModule_ProvideProfilePresenterFactory(
      PresentersModule module,
      Provider<ProfileManager> profileManagerProvider,
      Provider<ProfileRepo> profileRepoProvider) {
    this.module = module;
    this.profileManagerProvider = profileManagerProvider;
    this.profileRepoProvider = profileRepoProvider;
  }

  @Override
  public MvpProfilePresenter get() {
    // ProfileManager is requested before ProfileRepo because Java evaluates arguments left to
    // right; a null from the module method throws a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideProfilePresenter(profileManagerProvider.get(), profileRepoProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to the constructor, returning the factory as Factory<MvpProfilePresenter>.
   */
  public static Factory<MvpProfilePresenter> create(
      PresentersModule module,
      Provider<ProfileManager> profileManagerProvider,
      Provider<ProfileRepo> profileRepoProvider) {
    return new PresentersModule_ProvideProfilePresenterFactory(
        module, profileManagerProvider, profileRepoProvider);
  }
}
