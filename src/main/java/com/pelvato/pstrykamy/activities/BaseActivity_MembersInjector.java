/*
 * Fills BaseActivity's two injected fields from the providers it was built with; the component
 * creates one of these for each inject call.
 */
package com.pelvato.pstrykamy.activities;

import com.pelvato.pstrykamy.utils.CurrentUser;
import com.pelvato.pstrykamy.utils.analytics.Analytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<CurrentUser> currentUserProvider;

  private final Provider<Analytics> analyticsProvider;

  public BaseActivity_MembersInjector(Provider<CurrentUser> currentUserProvider,
      Provider<Analytics> analyticsProvider) {
    this.currentUserProvider = currentUserProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<BaseActivity> create(Provider<CurrentUser> currentUserProvider,
      Provider<Analytics> analyticsProvider) {
    return new BaseActivity_MembersInjector(currentUserProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    // The fields are assigned directly. This compiles because they are protected and this class is
    // in BaseActivity's package, so moving either class to another package breaks it. The
    // component's providers return shared instances.
    instance.currentUser = currentUserProvider.get();
    instance.analytics = analyticsProvider.get();
  }
}
