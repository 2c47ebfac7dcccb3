/*
 * Supplies an MvpAuthPresenter on demand by asking its AuthManager provider for a dependency and
 * handing it to PresentersModule.provideAuthPresenter. The module and provider are fixed at
 * construction, and each get() repeats the lookup and the module call without keeping a cached
 * result.
 */
package ru.talvonor.brickcrm.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.talvonor.brickcrm.data.managers.AuthManager;
import ru.talvonor.brickcrm.ui.auth.MvpAuthPresenter;

public final class PresentersModule_ProvideAuthPresenterFactory implements Factory<MvpAuthPresenter> {
  private final PresentersModule module;

  private final Provider<AuthManager> authManagerProvider;

  public PresentersModule_ProvideAuthPresenterFactory(PresentersModule module,
      Provider<AuthManager> authManagerProvider) {
    this.module = module;
    this.authManagerProvider = authManagerProvider;
  }

  @Override
  public MvpAuthPresenter get() {
    // A null from the module method is rejected here with a NullPointerException carrying the
    // message below, so callers never receive null.
    return Preconditions.checkNotNull(
        module.provideAuthPresenter(authManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static alternative to the constructor, typed as the Factory interface.
   */
  public static Factory<MvpAuthPresenter> create(PresentersModule module,
      Provider<AuthManager> authManagerProvider) {
    return new PresentersModule_ProvideAuthPresenterFactory(module, authManagerProvider);
  }
}
