/*
 * Supplies RetrofitHelper objects for injection by pulling a Context, a ProfileManager and a
 * LogOutHandler from three stored providers and passing them to WebModule.provideRetrofitHelper.
 * RetrofitHelper is the type that the web client factories in this package take a provider of.
 * Construction through create or the constructor only keeps the four references.
 */
package ru.talvonor.brickcrm.dagger;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.talvonor.brickcrm.data.managers.LogOutHandler;
import ru.talvonor.brickcrm.data.managers.ProfileManager;
import ru.talvonor.brickcrm.data.web.RetrofitHelper;

public final class WebModule_ProvideRetrofitHelperFactory implements Factory<RetrofitHelper> {
  private final WebModule module;

  private final Provider<Context> contextProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<LogOutHandler> logOutHandlerProvider;

  public WebModule_ProvideRetrofitHelperFactory(
      WebModule module,
      Provider<Context> contextProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<LogOutHandler> logOutHandlerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.logOutHandlerProvider = logOutHandlerProvider;
  }

  /**
   * Java evaluates arguments left to right, so the providers are asked in the order context,
   * profile manager, logout handler, all before the module method runs. A null helper raises
   * NullPointerException with this message.
   */
  @Override
  public RetrofitHelper get() {
    return Preconditions.checkNotNull(
      module.provideRetrofitHelper(
        contextProvider.get(), profileManagerProvider.get(), logOutHandlerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RetrofitHelper> create(
      WebModule module,
      Provider<Context> contextProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<LogOutHandler> logOutHandlerProvider) {
    return new WebModule_ProvideRetrofitHelperFactory(
      module, contextProvider, profileManagerProvider, logOutHandlerProvider);
  }
}
