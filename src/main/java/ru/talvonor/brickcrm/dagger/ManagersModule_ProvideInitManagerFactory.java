/*
 * Produces an InitManager by resolving ProfileManager and AuthWebClient and passing them to
 * ManagersModule.provideInitManager. DaggerAppComponent memoizes the result with DoubleCheck, and
 * SplashActivity and AuthManager both receive it.
 */
package ru.talvonor.brickcrm.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.talvonor.brickcrm.data.managers.InitManager;
import ru.talvonor.brickcrm.data.managers.ProfileManager;
import ru.talvonor.brickcrm.data.web.auth.AuthWebClient;

public final class ManagersModule_ProvideInitManagerFactory
    implements Factory<InitManager> {
  private final ManagersModule module;
  private final Provider<ProfileManager> profileManagerProvider;
  private final Provider<AuthWebClient> authWebClientProvider;

  public ManagersModule_ProvideInitManagerFactory(
      ManagersModule module,
      Provider<ProfileManager> profileManagerProvider,
      Provider<AuthWebClient> authWebClientProvider) {
    this.module = module;
    this.profileManagerProvider = profileManagerProvider;
    this.authWebClientProvider = authWebClientProvider;
  }

  /**
   * Resolves ProfileManager before AuthWebClient. A null from the module throws
   * NullPointerException with the message below.
   */
  @Override
  public InitManager get() {
    return Preconditions.checkNotNull(
        module.provideInitManager(profileManagerProvider.get(), authWebClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to the constructor, and used by DaggerAppComponent.initialize.
   */
  public static Factory<InitManager> create(
      ManagersModule module,
      Provider<ProfileManager> profileManagerProvider,
      Provider<AuthWebClient> authWebClientProvider) {
    return new ManagersModule_ProvideInitManagerFactory(
        module, profileManagerProvider, authWebClientProvider);
  }
}
