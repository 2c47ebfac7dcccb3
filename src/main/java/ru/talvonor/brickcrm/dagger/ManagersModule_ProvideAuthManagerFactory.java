/*
 * Produces an AuthManager by taking a LogOutHandler, AuthWebClient, ProfileManager and InitManager
 * from their providers and handing them to ManagersModule.provideAuthManager. The dependencies are
 * resolved only when get runs. DaggerAppComponent wraps this factory in DoubleCheck.provider, so
 * the module method runs once per component.
 */
package ru.talvonor.brickcrm.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.talvonor.brickcrm.data.managers.AuthManager;
import ru.talvonor.brickcrm.data.managers.InitManager;
import ru.talvonor.brickcrm.data.managers.LogOutHandler;
import ru.talvonor.brickcrm.data.managers.ProfileManager;
import ru.talvonor.brickcrm.data.web.auth.AuthWebClient;

public final class ManagersModule_ProvideAuthManagerFactory
    implements Factory<AuthManager> {
  private final ManagersModule module;
  private final Provider<LogOutHandler> logOutHandlerProvider;
  private final Provider<AuthWebClient> authWebClientProvider;
  private final Provider<ProfileManager> profileManagerProvider;
  private final Provider<InitManager> initManagerProvider;

  public ManagersModule_ProvideAuthManagerFactory(
      ManagersModule module,
      Provider<LogOutHandler> logOutHandlerProvider,
      Provider<AuthWebClient> authWebClientProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<InitManager> initManagerProvider) {
    this.module = module;
    this.logOutHandlerProvider = logOutHandlerProvider;
    this.authWebClientProvider = authWebClientProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.initManagerProvider = initManagerProvider;
  }

  /**
   * Each call fetches the four dependencies in argument order and calls the module again. A null
   * result throws NullPointerException with the given message instead of reaching a consumer.
   */
  @Override
  public AuthManager get() {
    return Preconditions.checkNotNull(
        module.provideAuthManager(
            logOutHandlerProvider.get(),
            authWebClientProvider.get(),
            profileManagerProvider.get(),
            initManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Does the same as the public constructor. DaggerAppComponent builds the factory through this
   * method.
   */
  public static Factory<AuthManager> create(
      ManagersModule module,
      Provider<LogOutHandler> logOutHandlerProvider,
      Provider<AuthWebClient> authWebClientProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<InitManager> initManagerProvider) {
    return new ManagersModule_ProvideAuthManagerFactory(
        module,
        logOutHandlerProvider,
        authWebClientProvider,
        profileManagerProvider,
        initManagerProvider);
  }
}
