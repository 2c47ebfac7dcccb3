/*
 * Supplies an MvpLeadsCreatePresenter by pulling an OrdersRepo and a ProfileManager from their
 * providers and passing both to PresentersModule.provideLeadCreatePresenter. The module and both
 * providers are captured in final fields at construction.
 */
package ru.talvonor.brickcrm.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.talvonor.brickcrm.data.managers.ProfileManager;
import ru.talvonor.brickcrm.data.repo.OrdersRepo;
import ru.talvonor.brickcrm.ui.orders.create.MvpLeadsCreatePresenter;

public final class PresentersModule_ProvideLeadCreatePresenterFactory
    implements Factory<MvpLeadsCreatePresenter> {
  private final PresentersModule module;

  /**
   * Yields the OrdersRepo passed as the first argument to provideLeadCreatePresenter.
   */
  private final Provider<OrdersRepo> leadsRepoProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  public PresentersModule_ProvideLeadCreatePresenterFactory(
      PresentersModule module,
      Provider<OrdersRepo> leadsRepoProvider,
      Provider<ProfileManager> profileManagerProvider) {
    this.module = module;
    this.leadsRepoProvider = leadsRepoProvider;
    this.profileManagerProvider = profileManagerProvider;
  }

  @Override
  public MvpLeadsCreatePresenter get() {
    // Java evaluates arguments left to right, so on every call the OrdersRepo provider is queried
    // before the ProfileManager provider; if the module returns null, a NullPointerException is
    // thrown instead.
    return Preconditions.checkNotNull(
        module.provideLeadCreatePresenter(leadsRepoProvider.get(), profileManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static factory equivalent to the constructor, with the arguments kept in the same order.
   */
  public static Factory<MvpLeadsCreatePresenter> create(
      PresentersModule module,
      Provider<OrdersRepo> leadsRepoProvider,
      Provider<ProfileManager> profileManagerProvider) {
    return new PresentersModule_ProvideLeadCreatePresenterFactory(
        module, leadsRepoProvider, profileManagerProvider);
  }
}
