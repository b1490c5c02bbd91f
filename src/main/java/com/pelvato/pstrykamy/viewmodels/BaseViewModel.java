/*
 * Holds the Context for subclasses and fills localeManager by Dagger member injection through the
 * application component, which must be a PicadoApplication.
 */
package com.pelvato.pstrykamy.viewmodels;

import android.content.Context;

import com.pelvato.pstrykamy.PicadoApplication;
import com.pelvato.pstrykamy.utils.locale.LocaleManager;

import javax.inject.Inject;

public abstract class BaseViewModel {

    protected Context context;
    @Inject
    protected LocaleManager localeManager;

    public BaseViewModel(Context context) {
        this.context = context;
        // With a null context or no application context, injection is skipped and localeManager
        // stays null.
        if (context != null && context.getApplicationContext() != null) {
            ((PicadoApplication) context.getApplicationContext()).getComponent().inject(this);
        }
    }

}
