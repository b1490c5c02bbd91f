/*
 * Dagger module that hands the Application passed to its constructor to the object graph, so other
 * providers can depend on it.
 */
package com.pelvato.pstrykamy.modules;

import android.app.Application;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class PicadoAppModule {

    Application application;

    public PicadoAppModule(Application application) {
        this.application = application;
    }

    @Provides
    @Singleton
    public Application provideApplication() {
        return application;
    }
}
