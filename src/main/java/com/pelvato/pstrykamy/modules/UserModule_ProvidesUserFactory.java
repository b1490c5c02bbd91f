package com.pelvato.pstrykamy.modules;

import com.pelvato.pstrykamy.utils.CurrentUser;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * A Dagger factory whose get() returns UserModule.providesUser() and fails when it is null; this
 * class caches nothing, so the module is asked on every call.
 */
public final class UserModule_ProvidesUserFactory implements Factory<CurrentUser> {
  private final UserModule module;

  public UserModule_ProvidesUserFactory(UserModule module) {
    this.module = module;
  }

  @Override
  public CurrentUser get() {
    return Preconditions.checkNotNull(
        module.providesUser(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CurrentUser> create(UserModule module) {
    return new UserModule_ProvidesUserFactory(module);
  }
}
