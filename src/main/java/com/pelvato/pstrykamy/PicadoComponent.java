/*
 * Declares the injection entry points for four base types, backed by four modules whose objects
 * live as long as the component (Singleton). Each base class passes itself to the matching inject
 * method while it is being created. Subclasses resolve to the base overload, so only fields
 * declared on the base types are filled.
 */
package com.pelvato.pstrykamy;

import com.pelvato.pstrykamy.activities.BaseActivity;
import com.pelvato.pstrykamy.fragments.BaseFragment;
import com.pelvato.pstrykamy.modules.AnalyticsModule;
import com.pelvato.pstrykamy.modules.LocaleModule;
import com.pelvato.pstrykamy.modules.PicadoAppModule;
import com.pelvato.pstrykamy.modules.UserModule;
import com.pelvato.pstrykamy.upload.UploadPicService;
import com.pelvato.pstrykamy.viewmodels.BaseViewModel;

import javax.inject.Singleton;

import dagger.Component;

@Singleton
@Component(modules = {PicadoAppModule.class, LocaleModule.class, UserModule.class, AnalyticsModule.class})
public interface PicadoComponent {

    void inject(UploadPicService uploadPicService);

    void inject(BaseViewModel baseViewModel);

    void inject(BaseActivity baseActivity);

    void inject(BaseFragment baseFragment);
}
