/*
 * Sets BaseFragment's six injected fields from Dagger providers. injectMembers takes one value
 * from each provider and passes it to the matching static setter. The setters are public and
 * static so that injectors of subclasses, such as AdsBannerFragment_MembersInjector, can reuse
 * them for inherited fields. The constructor and create only keep the providers, so nothing is
 * fetched before injection.
 */
package com.calrinix.portail.ui.fragment;

import com.calrinix.portail.controller.FirebaseAnalyticsManager;
import com.calrinix.portail.controller.GoogleAnalyticsManager;
import com.calrinix.portail.controller.StringResourcesManager;
import com.calrinix.portail.network.Api;
import com.squareup.otto.Bus;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  /**
   * One provider per injected field, in BaseFragment's declaration order.
   */
  private final Provider<Bus> busProvider;

  private final Provider<Picasso> picassoProvider;

  private final Provider<Api> apiProvider;

  private final Provider<GoogleAnalyticsManager> googleAnalyticsManagerProvider;

  private final Provider<FirebaseAnalyticsManager> firebaseAnalyticsManagerProvider;

  private final Provider<StringResourcesManager> stringResourcesManagerProvider;

  public BaseFragment_MembersInjector(
      Provider<Bus> busProvider,
      Provider<Picasso> picassoProvider,
      Provider<Api> apiProvider,
      Provider<GoogleAnalyticsManager> googleAnalyticsManagerProvider,
      Provider<FirebaseAnalyticsManager> firebaseAnalyticsManagerProvider,
      Provider<StringResourcesManager> stringResourcesManagerProvider) {
    this.busProvider = busProvider;
    this.picassoProvider = picassoProvider;
    this.apiProvider = apiProvider;
    this.googleAnalyticsManagerProvider = googleAnalyticsManagerProvider;
    this.firebaseAnalyticsManagerProvider = firebaseAnalyticsManagerProvider;
    this.stringResourcesManagerProvider = stringResourcesManagerProvider;
  }

  public static MembersInjector<BaseFragment> create(
      Provider<Bus> busProvider,
      Provider<Picasso> picassoProvider,
      Provider<Api> apiProvider,
      Provider<GoogleAnalyticsManager> googleAnalyticsManagerProvider,
      Provider<FirebaseAnalyticsManager> firebaseAnalyticsManagerProvider,
      Provider<StringResourcesManager> stringResourcesManagerProvider) {
    return new BaseFragment_MembersInjector(
        busProvider, picassoProvider, apiProvider, googleAnalyticsManagerProvider, firebaseAnalyticsManagerProvider, stringResourcesManagerProvider);
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    // Each call asks every provider again; whether a value is shared or new depends on the
    // provider's scope.
    injectBus(instance, busProvider.get());
    injectPicasso(instance, picassoProvider.get());
    injectApi(instance, apiProvider.get());
    injectGoogleAnalyticsManager(instance, googleAnalyticsManagerProvider.get());
    injectFirebaseAnalyticsManager(instance, firebaseAnalyticsManagerProvider.get());
    injectStringResourcesManager(instance, stringResourcesManagerProvider.get());
  }

  public static void injectBus(BaseFragment instance, Bus bus) {
    instance.bus = bus;
  }

  public static void injectPicasso(BaseFragment instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  public static void injectApi(BaseFragment instance, Api api) {
    instance.api = api;
  }

  public static void injectGoogleAnalyticsManager(
      BaseFragment instance, GoogleAnalyticsManager googleAnalyticsManager) {
    // googleAnalyticsManager has package access on BaseFragment, which this setter can reach
    // because it is in the same package.
    instance.googleAnalyticsManager = googleAnalyticsManager;
  }

  public static void injectFirebaseAnalyticsManager(
      BaseFragment instance, FirebaseAnalyticsManager firebaseAnalyticsManager) {
    // firebaseAnalyticsManager also has package access, so this assignment relies on staying in
    // the same package.
    instance.firebaseAnalyticsManager = firebaseAnalyticsManager;
  }

  public static void injectStringResourcesManager(
      BaseFragment instance, StringResourcesManager stringResourcesManager) {
    instance.stringResourcesManager = stringResourcesManager;
  }
}
