/*
 * Dagger members injector that fills the fields a BaseToolbarActivity inherits from BaseActivity.
 * It keeps one Provider per dependency, and injectMembers asks each provider for an instance and
 * hands it to the matching static setter on BaseActivity_MembersInjector. It injects nothing of
 * its own, so all fourteen dependencies are the base activity's. create only forwards to the
 * constructor, and injectMembers must run before the activity touches any of these fields.
 */
package com.calrinix.portail.ui.activity;

import com.calrinix.portail.controller.FirebaseAnalyticsManager;
import com.calrinix.portail.controller.FreeProductManager;
import com.calrinix.portail.controller.GoogleAnalyticsManager;
import com.calrinix.portail.controller.GooglePurchaseManager;
import com.calrinix.portail.controller.StringResourcesManager;
import com.calrinix.portail.db.Database;
import com.calrinix.portail.network.Api;
import com.calrinix.portail.network.BusErrorHandler;
import com.calrinix.portail.network.CellfishAPI;
import com.calrinix.portail.network.MyAccountApi;
import com.calrinix.portail.network.ParseApi;
import com.calrinix.portail.network.SubscriptionController;
import com.squareup.otto.Bus;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseToolbarActivity_MembersInjector implements MembersInjector<BaseToolbarActivity> {
  /**
   * Each field is a lazy source: no dependency object exists until injectMembers calls get(), and
   * whether repeated injections share an instance depends on how the provider was bound.
   */
  private final Provider<Bus> busProvider;

  private final Provider<Picasso> picassoProvider;

  private final Provider<Api> apiProvider;

  private final Provider<ParseApi> parseApiProvider;

  private final Provider<MyAccountApi> myAccountApiProvider;

  private final Provider<CellfishAPI> cellfishAPIProvider;

  private final Provider<BusErrorHandler> busErrorHandlerProvider;

  private final Provider<Database> dbProvider;

  private final Provider<SubscriptionController> subscriptionControllerProvider;

  private final Provider<GoogleAnalyticsManager> googleAnalyticsManagerProvider;

  private final Provider<FirebaseAnalyticsManager> firebaseAnalyticsManagerProvider;

  private final Provider<GooglePurchaseManager> googlePurchaseManagerProvider;

  private final Provider<FreeProductManager> freeProductManagerProvider;

  private final Provider<StringResourcesManager> stringResourcesManagerProvider;

  /**
   * Only stores the providers and resolves none of them, so building the injector has no side
   * effects on any activity.
   */
  public BaseToolbarActivity_MembersInjector(
      Provider<Bus> busProvider,
      Provider<Picasso> picassoProvider,
      Provider<Api> apiProvider,
      Provider<ParseApi> parseApiProvider,
      Provider<MyAccountApi> myAccountApiProvider,
      Provider<CellfishAPI> cellfishAPIProvider,
      Provider<BusErrorHandler> busErrorHandlerProvider,
      Provider<Database> dbProvider,
      Provider<SubscriptionController> subscriptionControllerProvider,
      Provider<GoogleAnalyticsManager> googleAnalyticsManagerProvider,
      Provider<FirebaseAnalyticsManager> firebaseAnalyticsManagerProvider,
      Provider<GooglePurchaseManager> googlePurchaseManagerProvider,
      Provider<FreeProductManager> freeProductManagerProvider,
      Provider<StringResourcesManager> stringResourcesManagerProvider) {
    this.busProvider = busProvider;
    this.picassoProvider = picassoProvider;
    this.apiProvider = apiProvider;
    this.parseApiProvider = parseApiProvider;
    this.myAccountApiProvider = myAccountApiProvider;
    this.cellfishAPIProvider = cellfishAPIProvider;
    this.busErrorHandlerProvider = busErrorHandlerProvider;
    this.dbProvider = dbProvider;
    this.subscriptionControllerProvider = subscriptionControllerProvider;
    this.googleAnalyticsManagerProvider = googleAnalyticsManagerProvider;
    this.firebaseAnalyticsManagerProvider = firebaseAnalyticsManagerProvider;
    this.googlePurchaseManagerProvider = googlePurchaseManagerProvider;
    this.freeProductManagerProvider = freeProductManagerProvider;
    this.stringResourcesManagerProvider = stringResourcesManagerProvider;
  }

  /**
   * Static factory with the same parameter list as the constructor; it returns the injector typed
   * as a MembersInjector.
   */
  public static MembersInjector<BaseToolbarActivity> create(
      Provider<Bus> busProvider,
      Provider<Picasso> picassoProvider,
      Provider<Api> apiProvider,
      Provider<ParseApi> parseApiProvider,
      Provider<MyAccountApi> myAccountApiProvider,
      Provider<CellfishAPI> cellfishAPIProvider,
      Provider<BusErrorHandler> busErrorHandlerProvider,
      Provider<Database> dbProvider,
      Provider<SubscriptionController> subscriptionControllerProvider,
      Provider<GoogleAnalyticsManager> googleAnalyticsManagerProvider,
      Provider<FirebaseAnalyticsManager> firebaseAnalyticsManagerProvider,
      Provider<GooglePurchaseManager> googlePurchaseManagerProvider,
      Provider<FreeProductManager> freeProductManagerProvider,
      Provider<StringResourcesManager> stringResourcesManagerProvider) {
    // Providers are passed by position, but every parameter type is distinct, so a reordering
    // fails to compile instead of silently mixing up dependencies.
    return new BaseToolbarActivity_MembersInjector(busProvider, picassoProvider, apiProvider, parseApiProvider, myAccountApiProvider, cellfishAPIProvider, busErrorHandlerProvider, dbProvider, subscriptionControllerProvider, googleAnalyticsManagerProvider, firebaseAnalyticsManagerProvider, googlePurchaseManagerProvider, freeProductManagerProvider, stringResourcesManagerProvider);
  }

  @Override
  public void injectMembers(BaseToolbarActivity instance) {
    // Injecting the same activity again replaces every field with a fresh get() result.
    BaseActivity_MembersInjector.injectBus(instance, busProvider.get());
    BaseActivity_MembersInjector.injectPicasso(instance, picassoProvider.get());
    BaseActivity_MembersInjector.injectApi(instance, apiProvider.get());
    BaseActivity_MembersInjector.injectParseApi(instance, parseApiProvider.get());
    BaseActivity_MembersInjector.injectMyAccountApi(instance, myAccountApiProvider.get());
    BaseActivity_MembersInjector.injectCellfishAPI(instance, cellfishAPIProvider.get());
    BaseActivity_MembersInjector.injectBusErrorHandler(instance, busErrorHandlerProvider.get());
    BaseActivity_MembersInjector.injectDb(instance, dbProvider.get());
    BaseActivity_MembersInjector.injectSubscriptionController(instance, subscriptionControllerProvider.get());
    BaseActivity_MembersInjector.injectGoogleAnalyticsManager(instance, googleAnalyticsManagerProvider.get());
    BaseActivity_MembersInjector.injectFirebaseAnalyticsManager(instance, firebaseAnalyticsManagerProvider.get());
    BaseActivity_MembersInjector.injectGooglePurchaseManager(instance, googlePurchaseManagerProvider.get());
    BaseActivity_MembersInjector.injectFreeProductManager(instance, freeProductManagerProvider.get());
    BaseActivity_MembersInjector.injectStringResourcesManager(instance, stringResourcesManagerProvider.get());
  }
}
