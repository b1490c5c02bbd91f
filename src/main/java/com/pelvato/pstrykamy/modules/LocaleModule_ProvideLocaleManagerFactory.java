/*
 * Dagger factory that produces a LocaleManager by calling LocaleModule.provideLocaleManager with
 * the Application taken from its provider. Each get() call runs the module method again, so this
 * factory does no caching of its own.
 */
package com.pelvato.pstrykamy.modules;

import android.app.Application;

import com.pelvato.pstrykamy.utils.locale.LocaleManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LocaleModule_ProvideLocaleManagerFactory
    implements Factory<LocaleManager> {
  private final LocaleModule module;

  private final Provider<Application> applicationProvider;

  public LocaleModule_ProvideLocaleManagerFactory(LocaleModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public LocaleManager get() {
    // A null result from the module method fails here with the given message instead of reaching
    // callers.
    return Preconditions.checkNotNull(
        module.provideLocaleManager(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LocaleManager> create(LocaleModule module,
      Provider<Application> applicationProvider) {
    return new LocaleModule_ProvideLocaleManagerFactory(module, applicationProvider);
  }
}
