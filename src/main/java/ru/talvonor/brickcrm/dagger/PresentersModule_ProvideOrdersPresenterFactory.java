/*
 * Produces an MvpOrdersPresenter from an OrdersRepo and a ProfileManager, each read from its
 * provider and passed to PresentersModule.provideOrdersPresenter. The module and both providers
 * are held in final fields set by the constructor.
 */
package ru.talvonor.brickcrm.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.talvonor.brickcrm.data.managers.ProfileManager;
import ru.talvonor.brickcrm.data.repo.OrdersRepo;
import ru.talvonor.brickcrm.ui.orders.orders.MvpOrdersPresenter;

public final class PresentersModule_ProvideOrdersPresenterFactory
    implements Factory<MvpOrdersPresenter> {
  private final PresentersModule module;

  /**
   * Supplies the OrdersRepo given as the first argument of provideOrdersPresenter.
   */
  private final Provider<OrdersRepo> leadsRepoProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  public PresentersModule_ProvideOrdersPresenterFactory(
      PresentersModule module,
      Provider<OrdersRepo> leadsRepoProvider,
      Provider<ProfileManager> profileManagerProvider) {
    this.module = module;
    this.leadsRepoProvider = leadsRepoProvider;
    this.profileManagerProvider = profileManagerProvider;
  }

  @Override
  public MvpOrdersPresenter get() {
    // Arguments evaluate left to right, so the OrdersRepo provider runs before the ProfileManager
    // one; a null return is rejected with a NullPointerException.
    return Preconditions.checkNotNull(
        module.provideOrdersPresenter(leadsRepoProvider.get(), profileManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Forwards to the constructor with the arguments unchanged.
   */
  public static Factory<MvpOrdersPresenter> create(
      PresentersModule module,
      Provider<OrdersRepo> leadsRepoProvider,
      Provider<ProfileManager> profileManagerProvider) {
    return new PresentersModule_ProvideOrdersPresenterFactory(
        module, leadsRepoProvider, profileManagerProvider);
  }
}
