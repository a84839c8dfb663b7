/*
 * Fills MyAccountFragment's injected fields from seven providers. injectMembers first sets the six
 * base-class fields through BaseFragment_MembersInjector's static setters, then sets this
 * fragment's own apiClient. Each call to injectMembers calls get on every provider, so whether
 * instances are shared across fragments depends on how those providers are scoped.
 * MyAccountFragment.onCreate triggers this through the portail component before super.onCreate.
 */
package com.calrinix.portail.ui.fragment;

import com.calrinix.portail.controller.FirebaseAnalyticsManager;
import com.calrinix.portail.controller.GoogleAnalyticsManager;
import com.calrinix.portail.controller.StringResourcesManager;
import com.calrinix.portail.network.Api;
import com.calrinix.portail.network.BPortailAPIClient;
import com.squareup.otto.Bus;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyAccountFragment_MembersInjector implements MembersInjector<MyAccountFragment> {
  private final Provider<Bus> busProvider;

  private final Provider<Picasso> picassoProvider;

  private final Provider<Api> apiProvider;

  private final Provider<GoogleAnalyticsManager> googleAnalyticsManagerProvider;

  private final Provider<FirebaseAnalyticsManager> firebaseAnalyticsManagerProvider;

  private final Provider<StringResourcesManager> stringResourcesManagerProvider;

  private final Provider<BPortailAPIClient> apiClientProvider;

  public MyAccountFragment_MembersInjector(Provider<Bus> busProvider,
      Provider<Picasso> picassoProvider, Provider<Api> apiProvider,
      Provider<GoogleAnalyticsManager> googleAnalyticsManagerProvider,
      Provider<FirebaseAnalyticsManager> firebaseAnalyticsManagerProvider,
      Provider<StringResourcesManager> stringResourcesManagerProvider,
      Provider<BPortailAPIClient> apiClientProvider) {
    this.busProvider = busProvider;
    this.picassoProvider = picassoProvider;
    this.apiProvider = apiProvider;
    this.googleAnalyticsManagerProvider = googleAnalyticsManagerProvider;
    this.firebaseAnalyticsManagerProvider = firebaseAnalyticsManagerProvider;
    this.stringResourcesManagerProvider = stringResourcesManagerProvider;
    this.apiClientProvider = apiClientProvider;
  }

  /**
   * A static factory that is equivalent to the constructor and returns the injector as the
   * MembersInjector interface.
   */
  public static MembersInjector<MyAccountFragment> create(Provider<Bus> busProvider,
      Provider<Picasso> picassoProvider, Provider<Api> apiProvider,
      Provider<GoogleAnalyticsManager> googleAnalyticsManagerProvider,
      Provider<FirebaseAnalyticsManager> firebaseAnalyticsManagerProvider,
      Provider<StringResourcesManager> stringResourcesManagerProvider,
      Provider<BPortailAPIClient> apiClientProvider) {
    return new MyAccountFragment_MembersInjector(busProvider, picassoProvider, apiProvider,
        googleAnalyticsManagerProvider, firebaseAnalyticsManagerProvider,
        stringResourcesManagerProvider, apiClientProvider);
  }

  @Override
  public void injectMembers(MyAccountFragment instance) {
    // The base-class fields are set first and apiClient last. No setter reads another field, so
    // the order is not required.
    BaseFragment_MembersInjector.injectBus(instance, busProvider.get());
    BaseFragment_MembersInjector.injectPicasso(instance, picassoProvider.get());
    BaseFragment_MembersInjector.injectApi(instance, apiProvider.get());
    BaseFragment_MembersInjector.injectGoogleAnalyticsManager(instance, googleAnalyticsManagerProvider.get());
    BaseFragment_MembersInjector.injectFirebaseAnalyticsManager(instance, firebaseAnalyticsManagerProvider.get());
    BaseFragment_MembersInjector.injectStringResourcesManager(instance, stringResourcesManagerProvider.get());
    injectApiClient(instance, apiClientProvider.get());
  }

  /**
   * apiClient is declared with no access modifier, so this setter works only because it sits in
   * the fragment's own package.
   */
  public static void injectApiClient(MyAccountFragment instance, BPortailAPIClient apiClient) {
    instance.apiClient = apiClient;
  }
}
