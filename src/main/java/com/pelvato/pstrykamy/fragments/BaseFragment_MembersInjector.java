/*
 * Fills BaseFragment's injected CurrentUser and LocaleManager fields from the two providers the
 * component passes in, creating one injector per inject call.
 */
package com.pelvato.pstrykamy.fragments;

import com.pelvato.pstrykamy.utils.CurrentUser;
import com.pelvato.pstrykamy.utils.locale.LocaleManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  private final Provider<CurrentUser> currentUserProvider;

  private final Provider<LocaleManager> localeManagerProvider;

  public BaseFragment_MembersInjector(Provider<CurrentUser> currentUserProvider,
      Provider<LocaleManager> localeManagerProvider) {
    this.currentUserProvider = currentUserProvider;
    this.localeManagerProvider = localeManagerProvider;
  }

  public static MembersInjector<BaseFragment> create(Provider<CurrentUser> currentUserProvider,
      Provider<LocaleManager> localeManagerProvider) {
    return new BaseFragment_MembersInjector(currentUserProvider, localeManagerProvider);
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    // Protected fields are reachable only because this class shares BaseFragment's package. Both
    // values come from DoubleCheck providers, so every fragment gets the same objects.
    instance.currentUser = currentUserProvider.get();
    instance.localeManager = localeManagerProvider.get();
  }
}
