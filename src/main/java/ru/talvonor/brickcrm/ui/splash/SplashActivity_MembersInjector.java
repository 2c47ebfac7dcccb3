/*
 * Puts an InitManager into the initManager field of an existing SplashActivity, using the Provider
 * handed to the constructor or to create; the activity is built elsewhere and passed in.
 */
package ru.talvonor.brickcrm.ui.splash;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.talvonor.brickcrm.data.managers.InitManager;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<InitManager> initManagerProvider;

  public SplashActivity_MembersInjector(Provider<InitManager> initManagerProvider) {
    this.initManagerProvider = initManagerProvider;
  }

  public static MembersInjector<SplashActivity> create(Provider<InitManager> initManagerProvider) {
    return new SplashActivity_MembersInjector(initManagerProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    // A null activity throws NullPointerException with no provider call made.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.initManager = initManagerProvider.get();
  }
}
