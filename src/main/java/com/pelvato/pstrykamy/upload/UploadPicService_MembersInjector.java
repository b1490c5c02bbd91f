/*
 * Fills the localeManager field of an UploadPicService from a LocaleManager provider. This is done
 * either through injectMembers, which rejects a null instance, or through the static
 * injectLocaleManager, which does not check for null.
 */
package com.pelvato.pstrykamy.upload;

import com.pelvato.pstrykamy.utils.locale.LocaleManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UploadPicService_MembersInjector implements MembersInjector<UploadPicService> {
  private final Provider<LocaleManager> localeManagerProvider;

  public UploadPicService_MembersInjector(Provider<LocaleManager> localeManagerProvider) {
    this.localeManagerProvider = localeManagerProvider;
  }

  public static MembersInjector<UploadPicService> create(
      Provider<LocaleManager> localeManagerProvider) {
    return new UploadPicService_MembersInjector(localeManagerProvider);
  }

  @Override
  public void injectMembers(UploadPicService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is protected, and this class is in the same package, so it can assign the field
    // directly.
    instance.localeManager = localeManagerProvider.get();
  }

  public static void injectLocaleManager(
      UploadPicService instance, Provider<LocaleManager> localeManagerProvider) {
    instance.localeManager = localeManagerProvider.get();
  }
}
