/*
 * Produces a ProfileManager from SharedPreferences and a Context through
 * ManagersModule.provideProfileManager. DaggerAppComponent wraps this factory in DoubleCheck, so
 * the unmemoized preferences provider is queried only once for it.
 */
package ru.talvonor.brickcrm.dagger;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.talvonor.brickcrm.data.managers.ProfileManager;

public final class ManagersModule_ProvideProfileManagerFactory
    implements Factory<ProfileManager> {
  private final ManagersModule module;
  private final Provider<SharedPreferences> prefsProvider;
  private final Provider<Context> contextProvider;

  public ManagersModule_ProvideProfileManagerFactory(
      ManagersModule module,
      Provider<SharedPreferences> prefsProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.prefsProvider = prefsProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Resolves the preferences and then the context, and rejects a null result from the module with
   * NullPointerException.
   */
  @Override
  public ProfileManager get() {
    return Preconditions.checkNotNull(
        module.provideProfileManager(prefsProvider.get(), contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to the constructor, and used by DaggerAppComponent.initialize.
   */
  public static Factory<ProfileManager> create(
      ManagersModule module,
      Provider<SharedPreferences> prefsProvider,
      Provider<Context> contextProvider) {
    return new ManagersModule_ProvideProfileManagerFactory(
        module, prefsProvider, contextProvider);
  }
}
