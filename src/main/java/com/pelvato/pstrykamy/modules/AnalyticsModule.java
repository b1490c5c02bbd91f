/*
 * Dagger module that builds one Analytics object from the injected Application and keeps it as a
 * singleton within its component.
 */
package com.pelvato.pstrykamy.modules;

import android.app.Application;

import com.pelvato.pstrykamy.utils.analytics.Analytics;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class AnalyticsModule {
    @Provides
    @Singleton
    public Analytics provideAnalytics(Application app) {
        return new Analytics(app);
    }
}
