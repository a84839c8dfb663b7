/*
 * Fills the injected fields of an AdsBannerFragment from six Dagger providers. Every one of these
 * fields is declared on BaseFragment, so injectMembers passes each value to the matching static
 * setter of BaseFragment_MembersInjector. The constructor and create only store the providers. No
 * value is fetched until injectMembers runs, and each call to it asks every provider again, so an
 * unscoped provider hands each fragment its own instance.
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

public final class AdsBannerFragment_MembersInjector implements MembersInjector<AdsBannerFragment> {
  /**
   * One provider per injected field inherited from BaseFragment, in the same order as that class
   * declares them.
   */
  private final Provider<Bus> busProvider;

  private final Provider<Picasso> picassoProvider;

  private final Provider<Api> apiProvider;

  private final Provider<GoogleAnalyticsManager> googleAnalyticsManagerProvider;

  private final Provider<FirebaseAnalyticsManager> firebaseAnalyticsManagerProvider;

  private final Provider<StringResourcesManager> stringResourcesManagerProvider;

  public AdsBannerFragment_MembersInjector(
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

  /**
   * Same as calling the constructor; the parameters keep the same order.
   */
  public static MembersInjector<AdsBannerFragment> create(
      Provider<Bus> busProvider,
      Provider<Picasso> picassoProvider,
      Provider<Api> apiProvider,
      Provider<GoogleAnalyticsManager> googleAnalyticsManagerProvider,
      Provider<FirebaseAnalyticsManager> firebaseAnalyticsManagerProvider,
      Provider<StringResourcesManager> stringResourcesManagerProvider) {
    return new AdsBannerFragment_MembersInjector(
        busProvider, picassoProvider, apiProvider, googleAnalyticsManagerProvider, firebaseAnalyticsManagerProvider, stringResourcesManagerProvider);
  }

  @Override
  public void injectMembers(AdsBannerFragment instance) {
    // Same order as BaseFragment_MembersInjector.injectMembers: bus, picasso, api, the two
    // analytics managers, then string resources.
    BaseFragment_MembersInjector.injectBus(instance, busProvider.get());
    BaseFragment_MembersInjector.injectPicasso(instance, picassoProvider.get());
    BaseFragment_MembersInjector.injectApi(instance, apiProvider.get());
    BaseFragment_MembersInjector.injectGoogleAnalyticsManager(instance, googleAnalyticsManagerProvider.get());
    BaseFragment_MembersInjector.injectFirebaseAnalyticsManager(instance, firebaseAnalyticsManagerProvider.get());
    BaseFragment_MembersInjector.injectStringResourcesManager(instance, stringResourcesManagerProvider.get());
  }
}
