package com.pelvato.pstrykamy.modules;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * A Dagger factory whose get() returns PicadoAppModule.provideApplication() and fails when that
 * returns null; this class keeps no copy, so each call asks the module again.
 */
public final class PicadoAppModule_ProvideApplicationFactory implements Factory<Application> {
  private final PicadoAppModule module;

  public PicadoAppModule_ProvideApplicationFactory(PicadoAppModule module) {
    this.module = module;
  }

  @Override
  public Application get() {
    return Preconditions.checkNotNull(
        module.provideApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Application> create(PicadoAppModule module) {
    return new PicadoAppModule_ProvideApplicationFactory(module);
  }
}
