/*
 * A Dagger factory that supplies the Analytics object by calling AnalyticsModule.provideAnalytics
 * with the Application taken from appProvider. This class caches nothing, so each get() calls the
 * module again, and a null return raises an error that names the non-nullable provider.
 */
package com.pelvato.pstrykamy.modules;

import android.app.Application;

import com.pelvato.pstrykamy.utils.analytics.Analytics;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AnalyticsModule_ProvideAnalyticsFactory implements Factory<Analytics> {
  private final AnalyticsModule module;

  private final Provider<Application> appProvider;

  public AnalyticsModule_ProvideAnalyticsFactory(AnalyticsModule module,
      Provider<Application> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public Analytics get() {
    return Preconditions.checkNotNull(
        module.provideAnalytics(appProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Analytics> create(AnalyticsModule module,
      Provider<Application> appProvider) {
    return new AnalyticsModule_ProvideAnalyticsFactory(module, appProvider);
  }
}
