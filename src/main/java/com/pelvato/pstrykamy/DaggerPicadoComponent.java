/*
 * Builds the object graph behind PicadoComponent's four inject methods. The Builder must be given
 * a PicadoAppModule and creates the Locale, User and Analytics modules itself. The constructor
 * then wraps each module's factory in DoubleCheck, so each of the four objects is made once per
 * component and then shared. The locale manager and analytics factories both read the application
 * provider, so they are built from the same Application. Each inject call hands an existing object
 * to its class's members injector, which sets the fields.
 */
package com.pelvato.pstrykamy;

import android.app.Application;

import com.pelvato.pstrykamy.activities.BaseActivity;
import com.pelvato.pstrykamy.activities.BaseActivity_MembersInjector;
import com.pelvato.pstrykamy.fragments.BaseFragment;
import com.pelvato.pstrykamy.fragments.BaseFragment_MembersInjector;
import com.pelvato.pstrykamy.modules.AnalyticsModule;
import com.pelvato.pstrykamy.modules.AnalyticsModule_ProvideAnalyticsFactory;
import com.pelvato.pstrykamy.modules.LocaleModule;
import com.pelvato.pstrykamy.modules.LocaleModule_ProvideLocaleManagerFactory;
import com.pelvato.pstrykamy.modules.PicadoAppModule;
import com.pelvato.pstrykamy.modules.PicadoAppModule_ProvideApplicationFactory;
import com.pelvato.pstrykamy.modules.UserModule;
import com.pelvato.pstrykamy.modules.UserModule_ProvidesUserFactory;
import com.pelvato.pstrykamy.upload.UploadPicService;
import com.pelvato.pstrykamy.upload.UploadPicService_MembersInjector;
import com.pelvato.pstrykamy.utils.CurrentUser;
import com.pelvato.pstrykamy.utils.analytics.Analytics;
import com.pelvato.pstrykamy.utils.locale.LocaleManager;
import com.pelvato.pstrykamy.viewmodels.BaseViewModel;
import com.pelvato.pstrykamy.viewmodels.BaseViewModel_MembersInjector;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

public final class DaggerPicadoComponent implements PicadoComponent {
  private final Provider<Application> provideApplicationProvider;

  private final Provider<LocaleManager> provideLocaleManagerProvider;

  private final Provider<CurrentUser> providesUserProvider;

  private final Provider<Analytics> provideAnalyticsProvider;

  /**
   * The application provider is assigned first because the locale and analytics factories are
   * created with its current value as an argument.
   */
  private DaggerPicadoComponent(Builder builder) {
    this.provideApplicationProvider =
        DoubleCheck.provider(PicadoAppModule_ProvideApplicationFactory.create(builder.picadoAppModule));
    this.provideLocaleManagerProvider =
        DoubleCheck.provider(
            LocaleModule_ProvideLocaleManagerFactory.create(builder.localeModule, provideApplicationProvider));
    this.providesUserProvider =
        DoubleCheck.provider(UserModule_ProvidesUserFactory.create(builder.userModule));
    this.provideAnalyticsProvider =
        DoubleCheck.provider(
            AnalyticsModule_ProvideAnalyticsFactory.create(builder.analyticsModule, provideApplicationProvider));
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(UploadPicService uploadPicService) {
    // The provider is DoubleCheck-wrapped, so the service gets the same LocaleManager instance
    // that fragments and view models get.
    UploadPicService_MembersInjector.injectLocaleManager(uploadPicService, provideLocaleManagerProvider);
  }

  @Override
  public void inject(BaseViewModel baseViewModel) {
    BaseViewModel_MembersInjector.injectLocaleManager(baseViewModel, provideLocaleManagerProvider);
  }

  @Override
  public void inject(BaseActivity baseActivity) {
    // A new injector is made on each call, but it only holds the two shared providers, so every
    // activity receives the same CurrentUser and Analytics.
    BaseActivity_MembersInjector.create(providesUserProvider, provideAnalyticsProvider)
        .injectMembers(baseActivity);
  }

  @Override
  public void inject(BaseFragment baseFragment) {
    BaseFragment_MembersInjector.create(providesUserProvider, provideLocaleManagerProvider)
        .injectMembers(baseFragment);
  }

  public static final class Builder {
    private PicadoAppModule picadoAppModule;

    private LocaleModule localeModule;

    private UserModule userModule;

    private AnalyticsModule analyticsModule;

    private Builder() {
    }

    /**
     * Only picadoAppModule is required, and checkBuilderRequirement throws if it was never set.
     * This builder has no setter for the other three modules, so they are always created here with
     * their no-argument constructors.
     */
    public PicadoComponent build() {
      Preconditions.checkBuilderRequirement(picadoAppModule, PicadoAppModule.class);
      if (localeModule == null) {
        this.localeModule = new LocaleModule();
      }
      if (userModule == null) {
        this.userModule = new UserModule();
      }
      if (analyticsModule == null) {
        this.analyticsModule = new AnalyticsModule();
      }
      return new DaggerPicadoComponent(this);
    }

    public Builder picadoAppModule(PicadoAppModule picadoAppModule) {
      // A null module is rejected here instead of later in build().
      this.picadoAppModule = Preconditions.checkNotNull(picadoAppModule);
      return this;
    }
  }
}
