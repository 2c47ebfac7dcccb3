/*
 * Produces a LogOutHandler from a Context and a ProfileManager through
 * ManagersModule.provideLogOutHandler. In DaggerAppComponent the result is memoized and passed to
 * RetrofitHelper and to several repositories.
 */
package ru.talvonor.brickcrm.dagger;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.talvonor.brickcrm.data.managers.LogOutHandler;
import ru.talvonor.brickcrm.data.managers.ProfileManager;

public final class ManagersModule_ProvideLogOutHandlerFactory
    implements Factory<LogOutHandler> {
  private final ManagersModule module;
  private final Provider<Context> contextProvider;
  private final Provider<ProfileManager> profileManagerProvider;

  public ManagersModule_ProvideLogOutHandlerFactory(
      ManagersModule module,
      Provider<Context> contextProvider,
      Provider<ProfileManager> profileManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.profileManagerProvider = profileManagerProvider;
  }

  /**
   * Both providers are queried on every call, and a null return from the module throws
   * NullPointerException with the message below.
   */
  @Override
  public LogOutHandler get() {
    return Preconditions.checkNotNull(
        module.provideLogOutHandler(contextProvider.get(), profileManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to the constructor, and used by DaggerAppComponent.initialize.
   */
  public static Factory<LogOutHandler> create(
      ManagersModule module,
      Provider<Context> contextProvider,
      Provider<ProfileManager> profileManagerProvider) {
    return new ManagersModule_ProvideLogOutHandlerFactory(
        module, contextProvider, profileManagerProvider);
  }
}
