/*
 * Dagger module supplying one CurrentUser per component, created with its no-argument constructor.
 */
package com.pelvato.pstrykamy.modules;

import com.pelvato.pstrykamy.utils.CurrentUser;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class UserModule {

    @Provides
    @Singleton
    public CurrentUser providesUser() {
        return new CurrentUser();
    }

}
