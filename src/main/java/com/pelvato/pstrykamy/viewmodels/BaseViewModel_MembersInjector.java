/*
 * Dagger MembersInjector for BaseViewModel. It keeps a Provider of LocaleManager, and
 * injectMembers writes a value from it into the instance's localeManager field. The static create
 * builds an injector around a provider, and injectLocaleManager does the same field write without
 * needing an injector instance.
 */
package com.pelvato.pstrykamy.viewmodels;

import com.pelvato.pstrykamy.utils.locale.LocaleManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BaseViewModel_MembersInjector implements MembersInjector<BaseViewModel> {
  private final Provider<LocaleManager> localeManagerProvider;

  public BaseViewModel_MembersInjector(Provider<LocaleManager> localeManagerProvider) {
    this.localeManagerProvider = localeManagerProvider;
  }

  public static MembersInjector<BaseViewModel> create(
      Provider<LocaleManager> localeManagerProvider) {
    return new BaseViewModel_MembersInjector(localeManagerProvider);
  }

  @Override
  public void injectMembers(BaseViewModel instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.localeManager = localeManagerProvider.get();
  }

  // Unlike injectMembers, this has no null check, so a null instance fails at the field write
  // itself.
  public static void injectLocaleManager(BaseViewModel instance,
      Provider<LocaleManager> localeManagerProvider) {
    instance.localeManager = localeManagerProvider.get();
  }
}
