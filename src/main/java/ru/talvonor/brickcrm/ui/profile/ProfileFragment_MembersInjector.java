/*
 * Fills the presenter field of an existing ProfileFragment with an MvpProfilePresenter drawn from
 * a Provider stored at construction; the fragment must already be built before injectMembers runs.
 */
package ru.talvonor.brickcrm.ui.profile;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileFragment_MembersInjector implements MembersInjector<ProfileFragment> {
  private final Provider<MvpProfilePresenter> presenterProvider;

  public ProfileFragment_MembersInjector(Provider<MvpProfilePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ProfileFragment> create(Provider<MvpProfilePresenter> presenterProvider) {
    return new ProfileFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ProfileFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // One provider call is made per injection, and calling again overwrites the field.
    instance.presenter = presenterProvider.get();
  }
}
