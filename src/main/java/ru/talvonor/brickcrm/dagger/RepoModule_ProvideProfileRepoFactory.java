/*
 * Builds a ProfileRepo from three dependencies, a ProfileManager, a ProfileWebClient and a
 * FilesStorage, each fetched from its own provider and passed to RepoModule.provideProfileRepo.
 * The module and providers are captured in final fields by the constructor. Whenever get() runs,
 * it repeats every lookup and the module call, with no caching of its own.
 */
package ru.talvonor.brickcrm.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.talvonor.brickcrm.data.managers.ProfileManager;
import ru.talvonor.brickcrm.data.repo.ProfileRepo;
import ru.talvonor.brickcrm.data.storage.files.FilesStorage;
import ru.talvonor.brickcrm.data.web.profile.ProfileWebClient;

public final class RepoModule_ProvideProfileRepoFactory implements Factory<ProfileRepo> {
  private final RepoModule module;

  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<ProfileWebClient> profileWebClientProvider;

  private final Provider<FilesStorage> filesStorageProvider;

  public RepoModule_ProvideProfileRepoFactory(
      RepoModule module,
      Provider<ProfileManager> profileManagerProvider,
      Provider<ProfileWebClient> profileWebClientProvider,
      Provider<FilesStorage> filesStorageProvider) {
    this.module = module;
    this.profileManagerProvider = profileManagerProvider;
    this.profileWebClientProvider = profileWebClientProvider;
    this.filesStorageProvider = filesStorageProvider;
  }

  @Override
  public ProfileRepo get() {
    // Providers are consulted in the listed order: profile manager, web client, then file storage.
    // A null from the module becomes a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideProfileRepo(
            profileManagerProvider.get(),
            profileWebClientProvider.get(),
            filesStorageProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static shortcut that passes all four arguments to the constructor unchanged.
   */
  public static Factory<ProfileRepo> create(
      RepoModule module,
      Provider<ProfileManager> profileManagerProvider,
      Provider<ProfileWebClient> profileWebClientProvider,
      Provider<FilesStorage> filesStorageProvider) {
    return new RepoModule_ProvideProfileRepoFactory(
        module, profileManagerProvider, profileWebClientProvider, filesStorageProvider);
  }
}
