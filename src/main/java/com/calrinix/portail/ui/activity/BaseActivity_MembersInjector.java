/*
 * Lets Dagger fill the injected fields of a BaseActivity. The injector is built from one Provider
 * per field, through create or the constructor, without asking any provider yet; injectMembers
 * then takes one value from each provider and hands it to the matching static setter, which writes
 * the field. Adding or removing an injected field in BaseActivity means changing the field list,
 * the constructor, create, injectMembers and the setters together.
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

/**
 * Injects the fourteen members BaseActivity declares. It keeps one Provider per member rather than
 * the values, so each injectMembers call asks every provider again.
 */
public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  /**
   * The bus got from here is the one BaseActivity registers on with every resume and leaves on
   * every pause.
   */
  private final Provider<Bus> busProvider;

  private final Provider<Picasso> picassoProvider;

  private final Provider<Api> apiProvider;

  private final Provider<ParseApi> parseApiProvider;

  private final Provider<MyAccountApi> myAccountApiProvider;

  private final Provider<CellfishAPI> cellfishAPIProvider;

  /**
   * The handler got from here is the one BaseActivity points at its own fragment manager and error
   * listener in onResume, and whose listener it clears in onPause.
   */
  private final Provider<BusErrorHandler> busErrorHandlerProvider;

  private final Provider<Database> dbProvider;

  private final Provider<SubscriptionController> subscriptionControllerProvider;

  private final Provider<GoogleAnalyticsManager> googleAnalyticsManagerProvider;

  private final Provider<FirebaseAnalyticsManager> firebaseAnalyticsManagerProvider;

  private final Provider<GooglePurchaseManager> googlePurchaseManagerProvider;

  private final Provider<FreeProductManager> freeProductManagerProvider;

  private final Provider<StringResourcesManager> stringResourcesManagerProvider;

  /**
   * Only stores the providers; no dependency is created until injectMembers runs.
   */
  public BaseActivity_MembersInjector(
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
    // Each assignment pairs a parameter with the field of the same name; the provider fields are
    // final and never replaced.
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
   * Static factory returning the MembersInjector interface. Each parameter has its own Provider
   * type, so passing them in a wrong order fails to compile instead of filling a field with the
   * wrong value.
   */
  public static MembersInjector<BaseActivity> create(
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
    return new BaseActivity_MembersInjector(busProvider, picassoProvider, apiProvider, parseApiProvider, myAccountApiProvider, cellfishAPIProvider, busErrorHandlerProvider, dbProvider, subscriptionControllerProvider, googleAnalyticsManagerProvider, firebaseAnalyticsManagerProvider, googlePurchaseManagerProvider, freeProductManagerProvider, stringResourcesManagerProvider);
  }

  /**
   * Asks every provider once per call, in declaration order. A null instance throws
   * NullPointerException in injectBus after only the bus provider has been asked; if a provider
   * throws, the fields already set keep their new values and the rest keep whatever they held
   * before.
   */
  @Override
  public void injectMembers(BaseActivity instance) {
    // Whether two activities get the same Bus depends on the scope of the binding behind this
    // provider, not on this class.
    injectBus(instance, busProvider.get());
    injectPicasso(instance, picassoProvider.get());
    injectApi(instance, apiProvider.get());
    injectParseApi(instance, parseApiProvider.get());
    injectMyAccountApi(instance, myAccountApiProvider.get());
    injectCellfishAPI(instance, cellfishAPIProvider.get());
    injectBusErrorHandler(instance, busErrorHandlerProvider.get());
    injectDb(instance, dbProvider.get());
    injectSubscriptionController(instance, subscriptionControllerProvider.get());
    injectGoogleAnalyticsManager(instance, googleAnalyticsManagerProvider.get());
    injectFirebaseAnalyticsManager(instance, firebaseAnalyticsManagerProvider.get());
    injectGooglePurchaseManager(instance, googlePurchaseManagerProvider.get());
    injectFreeProductManager(instance, freeProductManagerProvider.get());
    // Last field written; once this returns, all fourteen fields of the instance have been
    // assigned.
    injectStringResourcesManager(instance, stringResourcesManagerProvider.get());
  }

  /**
   * These setters are static so the injectors of the subclasses and the component reuse them.
   * They write the fields directly, so the fields must not be private.
   */
  public static void injectBus(BaseActivity instance, Bus bus) {
    // No null check here: whatever the provider returns, even null, is stored, and any earlier
    // value is overwritten.
    instance.bus = bus;
  }

  public static void injectPicasso(BaseActivity instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  public static void injectApi(BaseActivity instance, Api api) {
    instance.api = api;
  }

  public static void injectParseApi(BaseActivity instance, ParseApi parseApi) {
    instance.parseApi = parseApi;
  }

  public static void injectMyAccountApi(BaseActivity instance, MyAccountApi myAccountApi) {
    instance.myAccountApi = myAccountApi;
  }

  public static void injectCellfishAPI(BaseActivity instance, CellfishAPI cellfishAPI) {
    instance.cellfishAPI = cellfishAPI;
  }

  public static void injectBusErrorHandler(BaseActivity instance, BusErrorHandler busErrorHandler) {
    // Only the field is set; the handler learns about this screen later, when onResume gives it
    // the fragment manager and the listener.
    instance.busErrorHandler = busErrorHandler;
  }

  public static void injectDb(BaseActivity instance, Database db) {
    instance.db = db;
  }

  public static void injectSubscriptionController(BaseActivity instance, SubscriptionController subscriptionController) {
    instance.subscriptionController = subscriptionController;
  }

  public static void injectGoogleAnalyticsManager(BaseActivity instance, GoogleAnalyticsManager googleAnalyticsManager) {
    instance.googleAnalyticsManager = googleAnalyticsManager;
  }

  public static void injectFirebaseAnalyticsManager(BaseActivity instance, FirebaseAnalyticsManager firebaseAnalyticsManager) {
    instance.firebaseAnalyticsManager = firebaseAnalyticsManager;
  }

  public static void injectGooglePurchaseManager(BaseActivity instance, GooglePurchaseManager googlePurchaseManager) {
    instance.googlePurchaseManager = googlePurchaseManager;
  }

  public static void injectFreeProductManager(BaseActivity instance, FreeProductManager freeProductManager) {
    instance.freeProductManager = freeProductManager;
  }

  public static void injectStringResourcesManager(BaseActivity instance, StringResourcesManager stringResourcesManager) {
    // Like the other setters, this can be called on its own to replace one dependency without
    // touching the others.
    instance.stringResourcesManager = stringResourcesManager;
  }
}
