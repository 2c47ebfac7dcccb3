/*
 * Fills a MainActivity's presenter and prefs fields from two stored providers, calling each
 * provider once per injection.
 */
package ru.talvonor.brickcrm.ui.main;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<MvpMainPresenter> presenterProvider;

  private final Provider<SharedPreferences> prefsProvider;

  public MainActivity_MembersInjector(
      Provider<MvpMainPresenter> presenterProvider, Provider<SharedPreferences> prefsProvider) {
    this.presenterProvider = presenterProvider;
    this.prefsProvider = prefsProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<MvpMainPresenter> presenterProvider, Provider<SharedPreferences> prefsProvider) {
    return new MainActivity_MembersInjector(presenterProvider, prefsProvider);
  }

  /**
   * A null activity throws before either provider is touched. After that the presenter is set
   * first, so if the preferences provider throws, the presenter is already assigned. Both fields
   * are written directly and so need at least package access.
   */
  @Override
  public void injectMembers(MainActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
    instance.prefs = prefsProvider.get();
  }
}
