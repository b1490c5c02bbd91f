package com.pelvato.pstrykamy.modules;

import android.app.Application;

import com.pelvato.pstrykamy.utils.locale.LocaleManager;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * Provides the Dagger Module for the class {@link LocaleManager}.
 *
 */

@Module
public class LocaleModule {

    /**
     * Singleton, so every LocaleManager consumer, the upload service included, shares one instance
     * per component.
     */
    @Provides
    @Singleton
    public LocaleManager provideLocaleManager(Application application) {
        return new LocaleManager(application);
    }

}
