/*
 * Fills the presenter field of an AuthFragment with an MvpAuthPresenter taken from the stored
 * provider.
 */
package ru.talvonor.brickcrm.ui.auth;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AuthFragment_MembersInjector implements MembersInjector<AuthFragment> {
  private final Provider<MvpAuthPresenter> presenterProvider;

  public AuthFragment_MembersInjector(Provider<MvpAuthPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AuthFragment> create(Provider<MvpAuthPresenter> presenterProvider) {
    return new AuthFragment_MembersInjector(presenterProvider);
  }

  /**
   * The null check runs before the provider is asked, so a null fragment fails without requesting
   * a presenter. The field is assigned directly, so it cannot be private.
   */
  @Override
  public void injectMembers(AuthFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
