package com.pelvato.pstrykamy.fragments.dialogs;

import com.pelvato.pstrykamy.utils.CurrentUser;
import com.pelvato.pstrykamy.utils.locale.LocaleManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseDialogFragment_MembersInjector implements MembersInjector<BaseDialogFragment> {
  private final Provider<CurrentUser> currentUserProvider;

  private final Provider<LocaleManager> localeManagerProvider;

  public BaseDialogFragment_MembersInjector(Provider<CurrentUser> currentUserProvider,
      Provider<LocaleManager> localeManagerProvider) {
    this.currentUserProvider = currentUserProvider;
    this.localeManagerProvider = localeManagerProvider;
  }

  public static MembersInjector<BaseDialogFragment> create(Provider<CurrentUser> currentUserProvider,
      Provider<LocaleManager> localeManagerProvider) {
    return new BaseDialogFragment_MembersInjector(currentUserProvider, localeManagerProvider);
  }

  @Override
  public void injectMembers(BaseDialogFragment instance) {
    instance.currentUser = currentUserProvider.get();
    instance.localeManager = localeManagerProvider.get();
  }
}
