/*
 * Builds the object graph for the portal app and fills the injectable fields of its activities,
 * fragments, widgets, adapters, error handlers, string manager and messaging service. A Builder
 * must be given a PortailModule before build(). The constructor then wires one memoizing provider
 * per module-supplied dependency, and later factories receive earlier providers, so the Picasso
 * factory gets the Context and OkHttpClient providers. Each public inject overload hands off to a
 * private inject method, which pulls values from those shared providers and passes them to the
 * matching members injector. The network wrappers (Api, ParseApi, MyAccountApi, CellfishAPI,
 * BPortailAPI) are not cached here: a get method builds one on each call, around a single cached
 * client.
 */
package com.calrinix.portail.conf;

import android.content.Context;

import com.andreabaccega.widget.FormEditText;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.gson.Gson;
import com.calrinix.portail.CalrinixApplication;
import com.calrinix.portail.controller.FirebaseAnalyticsManager;
import com.calrinix.portail.controller.FreeProductManager;
import com.calrinix.portail.controller.GoogleAnalyticsManager;
import com.calrinix.portail.controller.StringResourcesManager;
import com.calrinix.portail.controller.StringResourcesManager_MembersInjector;
import com.calrinix.portail.db.Database;
import com.calrinix.portail.db.DatabaseHelper;
import com.calrinix.portail.network.Api;
import com.calrinix.portail.network.ApiClient;
import com.calrinix.portail.network.Api_Factory;
import com.calrinix.portail.network.Api_MembersInjector;
import com.calrinix.portail.network.BPortailAPI;
import com.calrinix.portail.network.BPortailAPIClient;
import com.calrinix.portail.network.BPortailAPI_Factory;
import com.calrinix.portail.network.BPortailAPI_MembersInjector;
import com.calrinix.portail.network.BusErrorHandler;
import com.calrinix.portail.network.BusErrorHandler_MembersInjector;
import com.calrinix.portail.network.CellfishAPI;
import com.calrinix.portail.network.CellfishAPIClient;
import com.calrinix.portail.network.CellfishAPI_Factory;
import com.calrinix.portail.network.CellfishAPI_MembersInjector;
import com.calrinix.portail.network.MyAccountAPIClient;
import com.calrinix.portail.network.MyAccountApi;
import com.calrinix.portail.network.ParseApi;
import com.calrinix.portail.network.ParseApiClient;
import com.calrinix.portail.network.SubscriptionController;
import com.calrinix.portail.network.WatchItRequestErrorHandler;
import com.calrinix.portail.network.WatchItRequestErrorHandler_MembersInjector;
import com.calrinix.portail.services.FCMInstanceIdService;
import com.calrinix.portail.services.FCMInstanceIdService_MembersInjector;
import com.calrinix.portail.ui.activity.BaseActivity;
import com.calrinix.portail.ui.activity.BaseActivity_MembersInjector;
import com.calrinix.portail.ui.activity.ParamsActivity;
import com.calrinix.portail.ui.activity.ParamsActivity_MembersInjector;
import com.calrinix.portail.ui.activity.SplashScreenActivity;
import com.calrinix.portail.ui.activity.SplashScreenActivity_MembersInjector;
import com.calrinix.portail.ui.adapter.ContactAdapter;
import com.calrinix.portail.ui.adapter.ContactAdapter_MembersInjector;
import com.calrinix.portail.ui.adapter.MainTabPagerAdapter;
import com.calrinix.portail.ui.adapter.MainTabPagerAdapter_MembersInjector;
import com.calrinix.portail.ui.fragment.AdsBannerFragment;
import com.calrinix.portail.ui.fragment.BaseDialogFragment;
import com.calrinix.portail.ui.fragment.BaseDialogFragment_MembersInjector;
import com.calrinix.portail.ui.fragment.BaseFragment;
import com.calrinix.portail.ui.fragment.BaseFragment_MembersInjector;
import com.calrinix.portail.ui.fragment.FreeProductPopupFragment;
import com.calrinix.portail.ui.fragment.FreeProductPopupFragment_MembersInjector;
import com.calrinix.portail.ui.fragment.LifestyleFragment;
import com.calrinix.portail.ui.fragment.LifestyleFragment_MembersInjector;
import com.calrinix.portail.ui.fragment.MeteoPopUpDialog;
import com.calrinix.portail.ui.fragment.MeteoPopUpDialog_MembersInjector;
import com.calrinix.portail.ui.fragment.MyAccountFragment;
import com.calrinix.portail.ui.fragment.MyAccountFragment_MembersInjector;
import com.calrinix.portail.ui.fragment.ParamsFragment;
import com.calrinix.portail.ui.fragment.ParamsFragment_MembersInjector;
import com.calrinix.portail.ui.widget.AbstractItemWidget;
import com.calrinix.portail.ui.widget.AbstractItemWidget_MembersInjector;
import com.calrinix.portail.ui.widget.AbstractProductDetailsWidget;
import com.calrinix.portail.ui.widget.AbstractProductDetailsWidget_MembersInjector;
import com.calrinix.portail.ui.widget.CollapsingHeaderWidget;
import com.calrinix.portail.ui.widget.CollapsingHeaderWidget_MembersInjector;
import com.calrinix.portail.ui.widget.CreateAccountWidget;
import com.calrinix.portail.ui.widget.CreateAccountWidget_MembersInjector;
import com.calrinix.portail.ui.widget.ExpandableTextView;
import com.calrinix.portail.ui.widget.ExpandableTextView_MembersInjector;
import com.calrinix.portail.ui.widget.FooterWidget;
import com.calrinix.portail.ui.widget.FooterWidget_MembersInjector;
import com.calrinix.portail.ui.widget.GameDetailsWidget;
import com.calrinix.portail.ui.widget.GameRingtoneItemWidget;
import com.calrinix.portail.ui.widget.HorizontalCategoryWidget;
import com.calrinix.portail.ui.widget.HorizontalCategoryWidget_MembersInjector;
import com.calrinix.portail.ui.widget.HorizontalRingtoneItemWidget;
import com.calrinix.portail.ui.widget.ProductDetailsButtonWidget;
import com.calrinix.portail.ui.widget.ProductDetailsButtonWidget_MembersInjector;
import com.calrinix.portail.ui.widget.PromotionBottomButtonWidget;
import com.calrinix.portail.ui.widget.PromotionBottomButtonWidget_MembersInjector;
import com.calrinix.portail.ui.widget.RingtoneDetailsWidget;
import com.calrinix.portail.ui.widget.SwitchWidget;
import com.calrinix.portail.ui.widget.SwitchWidget_MembersInjector;
import com.calrinix.portail.ui.widget.VerticalProductWidget;
import com.calrinix.portail.ui.widget.VerticalProductWidget_MembersInjector;
import com.calrinix.portail.ui.widget.WallPaperDetailsWidget;
import com.calrinix.portail.ui.widget.WallpaperItemWidget;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.otto.Bus;
import com.squareup.picasso.Picasso;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Implements PortailComponent, and the private constructor means instances come only from Builder.
 * Every field is assigned once during construction and only read afterwards, so all inject calls
 * on one component draw from the same set of providers and therefore the same cached objects.
 */
public final class DaggerPortailComponent implements PortailComponent {
  /**
   * Because this is wrapped by DoubleCheck, every object injected with a Bus by this component
   * gets the same Bus. That shared instance is what lets an event posted from a widget reach a
   * subscriber in an activity or fragment.
   */
  private Provider<Bus> provideEventBusProvider;

  /**
   * Fed to the Picasso, database helper, analytics and string resources factories. It is also read
   * directly when Api, CellfishAPI and BPortailAPI get their Context field.
   */
  private Provider<Context> provideContextProvider;

  /**
   * One HTTP client, handed to the Picasso factory and to all five REST client factories in
   * initialize, so every one of them receives this same provider.
   */
  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<Picasso> providePicassoProvider;

  /**
   * Gson provider shared by the five REST client factories and by the Database factory.
   */
  private Provider<Gson> provideGsonWithAdaptersProvider;

  /**
   * Cached ApiClient. getApi wraps it in an Api object on every call, so the client is shared
   * while the wrapper is not.
   */
  private Provider<ApiClient> provideApiInterfaceProvider;

  /**
   * Shared by Api instances, by both activity injection paths and by the three product details
   * widgets.
   */
  private Provider<SubscriptionController> provideSubscriptionControllerProvider;

  private Provider<ParseApiClient> provideParseApiClientProvider;

  private Provider<MyAccountAPIClient> provideMyAccountApiInterfaceProvider;

  private Provider<CellfishAPIClient> provideCellfishApiProvider;

  private Provider<BusErrorHandler> provideBusErrorHandlerProvider;

  /**
   * Consumed only by the Database factory, and never injected into any target directly.
   */
  private Provider<DatabaseHelper> provideHelperProvider;

  /**
   * Cached Database, injected into activities, FooterWidget, CreateAccountWidget,
   * LifestyleFragment, ParamsFragment and StringResourcesManager.
   */
  private Provider<Database> provideDatabaseProvider;

  private Provider<GoogleAnalyticsManager> provideGoogleAnalyticsManagerProvider;

  private Provider<FirebaseAnalyticsManager> provideFirebaseAnalyticsManagerProvider;

  private Provider<FreeProductManager> provideFreeProductManagerProvider;

  /**
   * The most widely injected value. Most of the private inject methods below pass this same cached
   * instance on.
   */
  private Provider<StringResourcesManager> provideStringResourcesManagerProvider;

  /**
   * The BPortailAPI client is used in two forms. getBPortailAPI wraps it for the splash screen,
   * lifestyle, params and weather dialog targets, while MyAccountFragment and FCMInstanceIdService
   * receive the bare client.
   */
  private Provider<BPortailAPIClient> provideBPortailApiProvider;

  /**
   * Kept because the billing manager has no cached provider. Both activity injection paths ask the
   * module for it through the factory proxy, using this reference each time.
   */
  private PortailModule portailModule;

  /**
   * Private, so Builder.build() is the only way in, and it has already checked that the module is
   * set.
   */
  private DaggerPortailComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Starts configuration. portailModule(...) must be called on the result before build(), or
   * build() throws.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds an Api around the cached ApiClient, then sets its Context and SubscriptionController
   * through injectApi. Nothing stores the result, so every injection that needs an Api goes
   * through Api_Factory again.
   */
  private Api getApi() {
    return injectApi(Api_Factory.newApi(provideApiInterfaceProvider.get()));
  }

  /**
   * Calls the constructor directly, so each call yields a new ParseApi over the one cached
   * ParseApiClient. No member injection follows.
   */
  private ParseApi getParseApi() {
    return new ParseApi(provideParseApiClientProvider.get());
  }

  /**
   * Calls the constructor directly, so each call yields a new MyAccountApi over the cached client.
   * Both activity paths and CreateAccountWidget use it.
   */
  private MyAccountApi getMyAccountApi() {
    return new MyAccountApi(provideMyAccountApiInterfaceProvider.get());
  }

  /**
   * Builds a CellfishAPI over the cached client, then sets its Context through injectCellfishAPI
   * before returning it.
   */
  private CellfishAPI getCellfishAPI() {
    return injectCellfishAPI(CellfishAPI_Factory.newCellfishAPI(provideCellfishApiProvider.get()));
  }

  /**
   * Builds a BPortailAPI over the cached client and sets its Context. It feeds
   * SplashScreenActivity, LifestyleFragment, ParamsFragment and MeteoPopUpDialog.
   */
  private BPortailAPI getBPortailAPI() {
    return injectBPortailAPI(
        BPortailAPI_Factory.newBPortailAPI(provideBPortailApiProvider.get()));
  }

  /**
   * The assignment order matters because a factory receives a provider field's current value at
   * the moment it is created. A provider must therefore be assigned before any factory that takes
   * it. Moving the Database assignment above the helper one, for example, would pass null in place
   * of the helper provider. DoubleCheck runs each module method at most once, on the first get(),
   * and returns that object on every later get().
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Nothing is built here yet. Wrapping only delays the module call until an inject method first
    // asks for a Bus.
    this.provideEventBusProvider =
        DoubleCheck.provider(PortailModule_ProvideEventBusFactory.create(builder.portailModule));

    this.provideContextProvider =
        DoubleCheck.provider(PortailModule_ProvideContextFactory.create(builder.portailModule));

    // Assigned before Picasso and the REST clients, since their factories take this provider.
    this.provideOkHttpClientProvider =
        DoubleCheck.provider(
            PortailModule_ProvideOkHttpClientFactory.create(builder.portailModule));

    // Depends on the Context and OkHttpClient providers, both assigned above. The first get()
    // therefore also creates the HTTP client if no one has asked for it yet.
    this.providePicassoProvider =
        DoubleCheck.provider(
            PortailModule_ProvidePicassoFactory.create(
                builder.portailModule, provideContextProvider, provideOkHttpClientProvider));

    // Assigned before every factory below that takes Gson: the five REST clients and the Database.
    this.provideGsonWithAdaptersProvider =
        DoubleCheck.provider(
            PortailModule_ProvideGsonWithAdaptersFactory.create(builder.portailModule));

    // Combines Gson and the shared HTTP client. The resulting client is created once and then
    // reused by every getApi call.
    this.provideApiInterfaceProvider =
        DoubleCheck.provider(
            PortailModule_ProvideApiInterfaceFactory.create(
                builder.portailModule, provideGsonWithAdaptersProvider, provideOkHttpClientProvider));

    // Takes only the module, so it does not depend on the order of the other providers.
    this.provideSubscriptionControllerProvider =
        DoubleCheck.provider(
            PortailModule_ProvideSubscriptionControllerFactory.create(builder.portailModule));

    // Uses the same Gson and OkHttpClient providers as the other REST clients.
    this.provideParseApiClientProvider =
        DoubleCheck.provider(
            PortailModule_ProvideParseApiClientFactory.create(
                builder.portailModule, provideGsonWithAdaptersProvider, provideOkHttpClientProvider));

    this.provideMyAccountApiInterfaceProvider =
        DoubleCheck.provider(
            PortailModule_ProvideMyAccountApiInterfaceFactory.create(
                builder.portailModule, provideGsonWithAdaptersProvider, provideOkHttpClientProvider));

    // Its cached client is wrapped by getCellfishAPI for each activity injection.
    this.provideCellfishApiProvider =
        DoubleCheck.provider(
            PortailModule_ProvideCellfishApiFactory.create(
                builder.portailModule, provideGsonWithAdaptersProvider, provideOkHttpClientProvider));

    // This cached handler is the one placed into activities. inject(BusErrorHandler) is a separate
    // path, which fills the fields of a handler passed in by the caller.
    this.provideBusErrorHandlerProvider =
        DoubleCheck.provider(
            PortailModule_ProvideBusErrorHandlerFactory.create(builder.portailModule));

    // Must come before the Database provider, which is built from this one.
    this.provideHelperProvider =
        DoubleCheck.provider(
            PortailModule_ProvideHelperFactory.create(builder.portailModule, provideContextProvider));

    // Needs the helper and Gson providers, both assigned above. The first Database request
    // therefore also opens the helper through its own provider.
    this.provideDatabaseProvider =
        DoubleCheck.provider(
            PortailModule_ProvideDatabaseFactory.create(
                builder.portailModule, provideHelperProvider, provideGsonWithAdaptersProvider));

    // Both analytics managers are built from the Context provider and cached, so activities and
    // fragments share one of each.
    this.provideGoogleAnalyticsManagerProvider =
        DoubleCheck.provider(
            PortailModule_ProvideGoogleAnalyticsManagerFactory.create(
                builder.portailModule, provideContextProvider));

    this.provideFirebaseAnalyticsManagerProvider =
            DoubleCheck.provider(
                    PortailModule_ProvideFirebaseAnalyticsManagerFactory.create(
                            builder.portailModule, provideContextProvider));

    // Stored for the billing manager, which injection methods fetch straight from the module
    // instead of through a cached provider. It is set during construction, so it is ready before
    // any inject call.
    this.portailModule = builder.portailModule;
    this.provideFreeProductManagerProvider =
        DoubleCheck.provider(
            PortailModule_ProvideFreeProductManagerFactory.create(builder.portailModule));

    // Built from the Context provider. Once created, the same instance reaches every widget,
    // fragment and handler that asks for string resources.
    this.provideStringResourcesManagerProvider =
        DoubleCheck.provider(
            PortailModule_ProvideStringResourcesManagerFactory.create(
                builder.portailModule, provideContextProvider));

    // Assigned last. Its Gson and OkHttpClient inputs already exist by now.
    this.provideBPortailApiProvider =
        DoubleCheck.provider(
            PortailModule_ProvideBPortailApiFactory.create(
                builder.portailModule, provideGsonWithAdaptersProvider, provideOkHttpClientProvider));
  }

  /**
   * Leaves the application object as it is, and no field of it is set here.
   */
  @Override
  public void inject(CalrinixApplication app) {
  }

  @Override
  public void inject(BaseActivity activity) {
    // All BaseActivity members are set in one call, including fresh network wrappers.
    injectBaseActivity(activity);
  }

  @Override
  public void inject(SplashScreenActivity activity) {
    // Goes through its own method rather than injectBaseActivity, because the splash screen also
    // needs a BPortailAPI.
    injectSplashScreenActivity(activity);
  }

  @Override
  public void inject(ParamsActivity activity) {
    // Sets the base activity members plus the screen's own string resources field.
    injectParamsActivity(activity);
  }

  /**
   * Runs the full base activity injection first, then sets the ParamsActivity field. Both steps
   * pass the same cached StringResourcesManager, so the activity ends up holding one instance
   * through both paths.
   */
  @CanIgnoreReturnValue
  private ParamsActivity injectParamsActivity(ParamsActivity instance) {
    injectBaseActivity(instance);
    ParamsActivity_MembersInjector.injectStringResourcesManager(instance, provideStringResourcesManagerProvider.get());
    return instance;
  }

  @Override
  public void inject(AbstractProductDetailsWidget widget) {
    injectAbstractProductDetailsWidget(widget);
  }

  @Override
  public void inject(AbstractItemWidget widget) {
    // AbstractItemWidget and its three item subclasses below all receive the same two values:
    // Picasso and the string resources manager.
    injectAbstractItemWidget(widget);
  }

  @Override
  public void inject(CollapsingHeaderWidget widget) {
    injectCollapsingHeaderWidget(widget);
  }

  /**
   * Uses the item widget injection, not the product details one.
   */
  @Override
  public void inject(WallpaperItemWidget widget) {
    injectWallpaperItemWidget(widget);
  }

  @Override
  public void inject(GameRingtoneItemWidget widget) {
    injectGameRingtoneItemWidget(widget);
  }

  @Override
  public void inject(HorizontalRingtoneItemWidget widget) {
    injectHorizontalRingtoneItemWidget(widget);
  }

  @Override
  public void inject(HorizontalCategoryWidget widget) {
    injectHorizontalCategoryWidget(widget);
  }

  @Override
  public void inject(VerticalProductWidget widget) {
    injectVerticalProductWidget(widget);
  }

  /**
   * Gets only the string resources manager.
   */
  @Override
  public void inject(ProductDetailsButtonWidget widget) {
    injectProductDetailsButtonWidget(widget);
  }

  @Override
  public void inject(RingtoneDetailsWidget widget) {
    injectRingtoneDetailsWidget(widget);
  }

  /**
   * The three details widgets reuse the AbstractProductDetailsWidget injector calls, so each
   * receives Picasso, the subscription controller and strings.
   */
  @Override
  public void inject(GameDetailsWidget widget) {
    injectGameDetailsWidget(widget);
  }

  @Override
  public void inject(WallPaperDetailsWidget widget) {
    injectWallPaperDetailsWidget(widget);
  }

  @Override
  public void inject(PromotionBottomButtonWidget widget) {
    injectPromotionBottomButtonWidget(widget);
  }

  @Override
  public void inject(FooterWidget widget) {
    injectFooterWidget(widget);
  }

  @Override
  public void inject(SwitchWidget widget) {
    injectSwitchWidget(widget);
  }

  /**
   * This is the only widget that receives a MyAccountApi, built fresh on each call.
   */
  @Override
  public void inject(CreateAccountWidget widget) {
    injectCreateAccountWidget(widget);
  }

  @Override
  public void inject(AdsBannerFragment fragment) {
    // Receives exactly the BaseFragment member set and nothing of its own.
    injectAdsBannerFragment(fragment);
  }

  /**
   * No member of the text field is set here, and the call returns without touching it.
   */
  @Override
  public void inject(FormEditText et) {

  }

  @Override
  public void inject(BaseFragment fragment) {
    injectBaseFragment(fragment);
  }

  /**
   * Dialog fragments take a smaller set than BaseFragment: only strings and the bus.
   */
  @Override
  public void inject(BaseDialogFragment fragment) {
    injectBaseDialogFragment(fragment);
  }

  @Override
  public void inject(LifestyleFragment fragment) {
    injectLifestyleFragment(fragment);
  }

  @Override
  public void inject(FreeProductPopupFragment fragment) {
    injectFreeProductPopupFragment(fragment);
  }

  @Override
  public void inject(ParamsFragment fragment) {
    // ParamsFragment goes through its own injector only, none of the BaseFragment calls.
    injectParamsFragment(fragment);
  }

  @Override
  public void inject(MyAccountFragment fragment) {
    injectMyAccountFragment(fragment);
  }

  @Override
  public void inject(MeteoPopUpDialog dialog) {
    // Adds a BPortailAPI on top of the dialog fragment members.
    injectMeteoPopUpDialog(dialog);
  }

  @Override
  public void inject(WatchItRequestErrorHandler handler) {
    // Gives the handler the shared Bus, so the errors it reports travel on the same bus that
    // activities subscribe to.
    injectWatchItRequestErrorHandler(handler);
  }

  @Override
  public void inject(BusErrorHandler handler) {
    // Fills a handler supplied by the caller with the shared Bus and strings. The handler cached
    // in provideBusErrorHandlerProvider is a separate object.
    injectBusErrorHandler(handler);
  }

  @Override
  public void inject(StringResourcesManager manager) {
    // Lets a StringResourcesManager created outside this component receive the cached Database.
    injectStringResourcesManager(manager);
  }

  @Override
  public void inject(ExpandableTextView tv) {
    // The text view receives only the string resources manager.
    injectExpandableTextView(tv);
  }

  @Override
  public void inject(ContactAdapter adapter) {
    injectContactAdapter(adapter);
  }

  @Override
  public void inject(MainTabPagerAdapter adapter) {
    injectMainTabPagerAdapter(adapter);
  }

  @Override
  public void inject(FCMInstanceIdService s) {
    // The service gets the bare BPortailAPIClient, not a BPortailAPI wrapper.
    injectFCMInstanceIdService(s);
  }

  /**
   * Sets the two members getApi needs on every new Api. The Context and controller are the shared
   * cached instances, and their order does not matter since neither depends on the other.
   */
  @CanIgnoreReturnValue
  private Api injectApi(Api instance) {
    Api_MembersInjector.injectContext(instance, provideContextProvider.get());
    Api_MembersInjector.injectSubscriptionController(
        instance, provideSubscriptionControllerProvider.get());
    return instance;
  }

  /**
   * CellfishAPI needs only the Context. Its client already arrived through the factory call in
   * getCellfishAPI.
   */
  @CanIgnoreReturnValue
  private CellfishAPI injectCellfishAPI(CellfishAPI instance) {
    CellfishAPI_MembersInjector.injectContext(instance, provideContextProvider.get());
    return instance;
  }

  /**
   * Sets fourteen members. The Bus, Picasso, error handler, Database, controller, analytics
   * managers, free product manager and strings are shared instances. The four network wrappers are
   * built per call, and the billing manager is fetched from the module each time.
   */
  @CanIgnoreReturnValue
  private BaseActivity injectBaseActivity(BaseActivity instance) {
    BaseActivity_MembersInjector.injectBus(instance, provideEventBusProvider.get());
    BaseActivity_MembersInjector.injectPicasso(instance, providePicassoProvider.get());
    // Whichever injection first asks for an Api creates the cached ApiClient, and with it Gson and
    // OkHttpClient if they are not built yet.
    BaseActivity_MembersInjector.injectApi(instance, getApi());
    BaseActivity_MembersInjector.injectParseApi(instance, getParseApi());
    BaseActivity_MembersInjector.injectMyAccountApi(instance, getMyAccountApi());
    BaseActivity_MembersInjector.injectCellfishAPI(instance, getCellfishAPI());
    BaseActivity_MembersInjector.injectBusErrorHandler(instance, provideBusErrorHandlerProvider.get());
    BaseActivity_MembersInjector.injectDb(instance, provideDatabaseProvider.get());
    BaseActivity_MembersInjector.injectSubscriptionController(
        instance, provideSubscriptionControllerProvider.get());
    BaseActivity_MembersInjector.injectGoogleAnalyticsManager(
        instance, provideGoogleAnalyticsManagerProvider.get());

    BaseActivity_MembersInjector.injectFirebaseAnalyticsManager(
        instance, provideFirebaseAnalyticsManagerProvider.get());

    // Bypasses any cached provider, so two activities each trigger their own module call. Whether
    // they get the same object depends on the module method.
    BaseActivity_MembersInjector.injectGooglePurchaseManager(
        instance, PortailModule_ProvideBillingManagerFactory.proxyProvideBillingManager(this.portailModule));
    BaseActivity_MembersInjector.injectFreeProductManager(
        instance, provideFreeProductManagerProvider.get());
    BaseActivity_MembersInjector.injectStringResourcesManager(
        instance, provideStringResourcesManagerProvider.get());
    return instance;
  }

  /**
   * BPortailAPI needs only the Context, because its client was passed to the factory in
   * getBPortailAPI.
   */
  @CanIgnoreReturnValue
  private BPortailAPI injectBPortailAPI(BPortailAPI instance) {
    BPortailAPI_MembersInjector.injectContext(instance, provideContextProvider.get());
    return instance;
  }

  /**
   * Repeats the fourteen base activity assignments inline rather than calling injectBaseActivity,
   * then adds the BPortailAPI. A member added to the base activity injection has to be added here
   * too, or splash screens will not receive it.
   */
  @CanIgnoreReturnValue
  private SplashScreenActivity injectSplashScreenActivity(SplashScreenActivity instance) {
    BaseActivity_MembersInjector.injectBus(instance, provideEventBusProvider.get());
    BaseActivity_MembersInjector.injectPicasso(instance, providePicassoProvider.get());
    BaseActivity_MembersInjector.injectApi(instance, getApi());
    BaseActivity_MembersInjector.injectParseApi(instance, getParseApi());
    BaseActivity_MembersInjector.injectMyAccountApi(instance, getMyAccountApi());
    BaseActivity_MembersInjector.injectCellfishAPI(instance, getCellfishAPI());
    BaseActivity_MembersInjector.injectBusErrorHandler(instance, provideBusErrorHandlerProvider.get());
    BaseActivity_MembersInjector.injectDb(instance, provideDatabaseProvider.get());
    BaseActivity_MembersInjector.injectSubscriptionController(
        instance, provideSubscriptionControllerProvider.get());
    BaseActivity_MembersInjector.injectGoogleAnalyticsManager(
        instance, provideGoogleAnalyticsManagerProvider.get());

    BaseActivity_MembersInjector.injectFirebaseAnalyticsManager(
        instance, provideFirebaseAnalyticsManagerProvider.get());

    // As in injectBaseActivity, the billing manager comes straight from the module, not from a
    // cached provider.
    BaseActivity_MembersInjector.injectGooglePurchaseManager(
        instance, PortailModule_ProvideBillingManagerFactory.proxyProvideBillingManager(this.portailModule));
    BaseActivity_MembersInjector.injectFreeProductManager(
        instance, provideFreeProductManagerProvider.get());
    BaseActivity_MembersInjector.injectStringResourcesManager(
        instance, provideStringResourcesManagerProvider.get());
    // The only activity field set from getBPortailAPI, and it is assigned after all the base
    // members.
    SplashScreenActivity_MembersInjector.injectBtApi(instance, getBPortailAPI());
    return instance;
  }

  /**
   * Sets the three details members. The subclass methods below repeat these calls for each
   * concrete details widget.
   */
  @CanIgnoreReturnValue
  private AbstractProductDetailsWidget injectAbstractProductDetailsWidget(
      AbstractProductDetailsWidget instance) {
    AbstractProductDetailsWidget_MembersInjector.injectPicasso(
        instance, providePicassoProvider.get());
    AbstractProductDetailsWidget_MembersInjector.injectSubscriptionController(
        instance, provideSubscriptionControllerProvider.get());
    AbstractProductDetailsWidget_MembersInjector.injectStringResourcesManager(
        instance, provideStringResourcesManagerProvider.get());
    return instance;
  }

  /**
   * Two members only. The item subclasses reuse these injector calls unchanged.
   */
  @CanIgnoreReturnValue
  private AbstractItemWidget injectAbstractItemWidget(AbstractItemWidget instance) {
    AbstractItemWidget_MembersInjector.injectPicasso(instance, providePicassoProvider.get());
    AbstractItemWidget_MembersInjector.injectStringResourcesManager(instance, provideStringResourcesManagerProvider.get());
    return instance;
  }

  /**
   * Receives the bus for posting header events, and the strings.
   */
  @CanIgnoreReturnValue
  private CollapsingHeaderWidget injectCollapsingHeaderWidget(CollapsingHeaderWidget instance) {
    CollapsingHeaderWidget_MembersInjector.injectBus(instance, provideEventBusProvider.get());
    CollapsingHeaderWidget_MembersInjector.injectStringResourcesManager(instance, provideStringResourcesManagerProvider.get());
    return instance;
  }

  /**
   * Filled through AbstractItemWidget_MembersInjector, so it receives the same Picasso and strings
   * as the base item widget, and nothing more.
   */
  @CanIgnoreReturnValue
  private WallpaperItemWidget injectWallpaperItemWidget(WallpaperItemWidget instance) {
    AbstractItemWidget_MembersInjector.injectPicasso(instance, providePicassoProvider.get());
    AbstractItemWidget_MembersInjector.injectStringResourcesManager(instance, provideStringResourcesManagerProvider.get());
    return instance;
  }

  /**
   * Same two item widget members as the wallpaper item widget.
   */
  @CanIgnoreReturnValue
  private GameRingtoneItemWidget injectGameRingtoneItemWidget(GameRingtoneItemWidget instance) {
    AbstractItemWidget_MembersInjector.injectPicasso(instance, providePicassoProvider.get());
    AbstractItemWidget_MembersInjector.injectStringResourcesManager(instance, provideStringResourcesManagerProvider.get());
    return instance;
  }

  /**
   * Same two item widget members as the wallpaper item widget.
   */
  @CanIgnoreReturnValue
  private HorizontalRingtoneItemWidget injectHorizontalRingtoneItemWidget(
      HorizontalRingtoneItemWidget instance) {
    AbstractItemWidget_MembersInjector.injectPicasso(instance, providePicassoProvider.get());
    AbstractItemWidget_MembersInjector.injectStringResourcesManager(instance, provideStringResourcesManagerProvider.get());
    return instance;
  }

  /**
   * Gets the shared Bus and strings, unlike the item widgets, which get Picasso.
   */
  @CanIgnoreReturnValue
  private HorizontalCategoryWidget injectHorizontalCategoryWidget(HorizontalCategoryWidget instance) {
    HorizontalCategoryWidget_MembersInjector.injectBus(instance, provideEventBusProvider.get());
    HorizontalCategoryWidget_MembersInjector.injectStringResourcesManager(instance, provideStringResourcesManagerProvider.get());
    return instance;
  }

  /**
   * Receives only the shared Bus.
   */
  @CanIgnoreReturnValue
  private VerticalProductWidget injectVerticalProductWidget(VerticalProductWidget instance) {
    VerticalProductWidget_MembersInjector.injectBus(instance, provideEventBusProvider.get());
    return instance;
  }

  /**
   * Strings only.
   */
  @CanIgnoreReturnValue
  private ProductDetailsButtonWidget injectProductDetailsButtonWidget(
      ProductDetailsButtonWidget instance) {
    ProductDetailsButtonWidget_MembersInjector.injectStringResourcesManager(instance, provideStringResourcesManagerProvider.get());
    return instance;
  }

  /**
   * Same three values as injectAbstractProductDetailsWidget, applied through the base class
   * injector.
   */
  @CanIgnoreReturnValue
  private RingtoneDetailsWidget injectRingtoneDetailsWidget(RingtoneDetailsWidget instance) {
    AbstractProductDetailsWidget_MembersInjector.injectPicasso(
        instance, providePicassoProvider.get());
    AbstractProductDetailsWidget_MembersInjector.injectSubscriptionController(
        instance, provideSubscriptionControllerProvider.get());
    AbstractProductDetailsWidget_MembersInjector.injectStringResourcesManager(
        instance, provideStringResourcesManagerProvider.get());
    return instance;
  }

  /**
   * Same three values as the other details widgets.
   */
  @CanIgnoreReturnValue
  private GameDetailsWidget injectGameDetailsWidget(GameDetailsWidget instance) {
    AbstractProductDetailsWidget_MembersInjector.injectPicasso(
        instance, providePicassoProvider.get());
    AbstractProductDetailsWidget_MembersInjector.injectSubscriptionController(
        instance, provideSubscriptionControllerProvider.get());
    AbstractProductDetailsWidget_MembersInjector.injectStringResourcesManager(
        instance, provideStringResourcesManagerProvider.get());
    return instance;
  }

  /**
   * Same three values as the other details widgets.
   */
  @CanIgnoreReturnValue
  private WallPaperDetailsWidget injectWallPaperDetailsWidget(WallPaperDetailsWidget instance) {
    AbstractProductDetailsWidget_MembersInjector.injectPicasso(
        instance, providePicassoProvider.get());
    AbstractProductDetailsWidget_MembersInjector.injectSubscriptionController(
        instance, provideSubscriptionControllerProvider.get());
    AbstractProductDetailsWidget_MembersInjector.injectStringResourcesManager(
        instance, provideStringResourcesManagerProvider.get());
    return instance;
  }

  /**
   * Receives only the shared Bus.
   */
  @CanIgnoreReturnValue
  private PromotionBottomButtonWidget injectPromotionBottomButtonWidget(
      PromotionBottomButtonWidget instance) {
    PromotionBottomButtonWidget_MembersInjector.injectBus(instance, provideEventBusProvider.get());
    return instance;
  }

  /**
   * Database, Bus and strings, all of them shared cached instances.
   */
  @CanIgnoreReturnValue
  private FooterWidget injectFooterWidget(FooterWidget instance) {
    FooterWidget_MembersInjector.injectDatabase(instance, provideDatabaseProvider.get());
    FooterWidget_MembersInjector.injectBus(instance, provideEventBusProvider.get());
    FooterWidget_MembersInjector.injectStringResourcesManager(instance, provideStringResourcesManagerProvider.get());
    return instance;
  }

  /**
   * Strings only.
   */
  @CanIgnoreReturnValue
  private SwitchWidget injectSwitchWidget(SwitchWidget instance) {
    SwitchWidget_MembersInjector.injectStringResourcesManager(instance, provideStringResourcesManagerProvider.get());
    return instance;
  }

  /**
   * The MyAccountApi here is new for each widget, while the Database, Bus and strings are shared.
   */
  @CanIgnoreReturnValue
  private CreateAccountWidget injectCreateAccountWidget(CreateAccountWidget instance) {
    CreateAccountWidget_MembersInjector.injectDatabase(instance, provideDatabaseProvider.get());
    CreateAccountWidget_MembersInjector.injectBus(instance, provideEventBusProvider.get());
    CreateAccountWidget_MembersInjector.injectStringResourcesManager(instance, provideStringResourcesManagerProvider.get());
    CreateAccountWidget_MembersInjector.injectMyAccountApi(instance, getMyAccountApi());
    return instance;
  }

  /**
   * Same six assignments as injectBaseFragment. A change to the base fragment members must also be
   * made here and in the lifestyle and account fragment methods.
   */
  @CanIgnoreReturnValue
  private AdsBannerFragment injectAdsBannerFragment(AdsBannerFragment instance) {
    BaseFragment_MembersInjector.injectBus(instance, provideEventBusProvider.get());
    BaseFragment_MembersInjector.injectPicasso(instance, providePicassoProvider.get());
    BaseFragment_MembersInjector.injectApi(instance, getApi());
    BaseFragment_MembersInjector.injectGoogleAnalyticsManager(
        instance, provideGoogleAnalyticsManagerProvider.get());

    BaseFragment_MembersInjector.injectFirebaseAnalyticsManager(
            instance, provideFirebaseAnalyticsManagerProvider.get());

    BaseFragment_MembersInjector.injectStringResourcesManager(
        instance, provideStringResourcesManagerProvider.get());

    return instance;
  }

  /**
   * Six members. The Api is built fresh for this fragment, and the rest are shared.
   */
  @CanIgnoreReturnValue
  private BaseFragment injectBaseFragment(BaseFragment instance) {
    BaseFragment_MembersInjector.injectBus(instance, provideEventBusProvider.get());
    BaseFragment_MembersInjector.injectPicasso(instance, providePicassoProvider.get());
    BaseFragment_MembersInjector.injectApi(instance, getApi());
    BaseFragment_MembersInjector.injectGoogleAnalyticsManager(
        instance, provideGoogleAnalyticsManagerProvider.get());

    BaseFragment_MembersInjector.injectFirebaseAnalyticsManager(
            instance, provideFirebaseAnalyticsManagerProvider.get());

    BaseFragment_MembersInjector.injectStringResourcesManager(
        instance, provideStringResourcesManagerProvider.get());
    return instance;
  }

  /**
   * Strings first, then the bus. The two are independent, so the order has no effect.
   */
  @CanIgnoreReturnValue
  private BaseDialogFragment injectBaseDialogFragment(BaseDialogFragment instance) {
    BaseDialogFragment_MembersInjector.injectStringResourcesManager(
        instance, provideStringResourcesManagerProvider.get());
    BaseDialogFragment_MembersInjector.injectBus(instance, provideEventBusProvider.get());
    return instance;
  }

  /**
   * Base fragment six, plus a per-call BPortailAPI and the shared Database.
   */
  @CanIgnoreReturnValue
  private LifestyleFragment injectLifestyleFragment(LifestyleFragment instance) {
    BaseFragment_MembersInjector.injectBus(instance, provideEventBusProvider.get());
    BaseFragment_MembersInjector.injectPicasso(instance, providePicassoProvider.get());
    BaseFragment_MembersInjector.injectApi(instance, getApi());
    BaseFragment_MembersInjector.injectGoogleAnalyticsManager(
        instance, provideGoogleAnalyticsManagerProvider.get());

    BaseFragment_MembersInjector.injectFirebaseAnalyticsManager(
            instance, provideFirebaseAnalyticsManagerProvider.get());

    BaseFragment_MembersInjector.injectStringResourcesManager(
        instance, provideStringResourcesManagerProvider.get());
    LifestyleFragment_MembersInjector.injectBtApi(instance, getBPortailAPI());
    LifestyleFragment_MembersInjector.injectDb(instance, provideDatabaseProvider.get());
    return instance;
  }

  /**
   * Dialog fragment members, plus the cached FreeProductManager that activities also hold.
   */
  @CanIgnoreReturnValue
  private FreeProductPopupFragment injectFreeProductPopupFragment(
      FreeProductPopupFragment instance) {
    BaseDialogFragment_MembersInjector.injectStringResourcesManager(
        instance, provideStringResourcesManagerProvider.get());
    BaseDialogFragment_MembersInjector.injectBus(instance, provideEventBusProvider.get());
    FreeProductPopupFragment_MembersInjector.injectFreeProductManager(
        instance, provideFreeProductManagerProvider.get());
    return instance;
  }

  /**
   * Receives only these three members, and a new BPortailAPI is built for it.
   */
  @CanIgnoreReturnValue
  private ParamsFragment injectParamsFragment(ParamsFragment instance) {
    ParamsFragment_MembersInjector.injectBtApi(instance, getBPortailAPI());
    ParamsFragment_MembersInjector.injectDb(instance, provideDatabaseProvider.get());
    ParamsFragment_MembersInjector.injectStringResourcesManager(
        instance, provideStringResourcesManagerProvider.get());
    return instance;
  }

  /**
   * Base fragment six, plus the bare cached BPortailAPIClient rather than a wrapper.
   */
  @CanIgnoreReturnValue
  private MyAccountFragment injectMyAccountFragment(MyAccountFragment instance) {
    BaseFragment_MembersInjector.injectBus(instance, provideEventBusProvider.get());
    BaseFragment_MembersInjector.injectPicasso(instance, providePicassoProvider.get());
    BaseFragment_MembersInjector.injectApi(instance, getApi());
    BaseFragment_MembersInjector.injectGoogleAnalyticsManager(
        instance, provideGoogleAnalyticsManagerProvider.get());

    BaseFragment_MembersInjector.injectFirebaseAnalyticsManager(
            instance, provideFirebaseAnalyticsManagerProvider.get());

    BaseFragment_MembersInjector.injectStringResourcesManager(
        instance, provideStringResourcesManagerProvider.get());
    MyAccountFragment_MembersInjector.injectApiClient(instance, provideBPortailApiProvider.get());
    return instance;
  }

  /**
   * Dialog fragment members, plus a new BPortailAPI built by getBPortailAPI.
   */
  @CanIgnoreReturnValue
  private MeteoPopUpDialog injectMeteoPopUpDialog(MeteoPopUpDialog instance) {
    BaseDialogFragment_MembersInjector.injectStringResourcesManager(
        instance, provideStringResourcesManagerProvider.get());
    BaseDialogFragment_MembersInjector.injectBus(instance, provideEventBusProvider.get());
    MeteoPopUpDialog_MembersInjector.injectBtAPI(instance, getBPortailAPI());
    return instance;
  }

  /**
   * Only the event bus is set, so errors are routed onto the shared Bus.
   */
  @CanIgnoreReturnValue
  private WatchItRequestErrorHandler injectWatchItRequestErrorHandler(
      WatchItRequestErrorHandler instance) {
    WatchItRequestErrorHandler_MembersInjector.injectEventBus(
        instance, provideEventBusProvider.get());
    return instance;
  }

  /**
   * Both values are the shared instances also given to activities and widgets.
   */
  @CanIgnoreReturnValue
  private BusErrorHandler injectBusErrorHandler(BusErrorHandler instance) {
    BusErrorHandler_MembersInjector.injectBus(instance, provideEventBusProvider.get());
    BusErrorHandler_MembersInjector.injectStringResourcesManager(instance, provideStringResourcesManagerProvider.get());
    return instance;
  }

  /**
   * Sets the Database on whichever StringResourcesManager is passed in. The cached manager from
   * the provider is not touched here.
   */
  @CanIgnoreReturnValue
  private StringResourcesManager injectStringResourcesManager(StringResourcesManager instance) {
    StringResourcesManager_MembersInjector.injectDatabase(instance, provideDatabaseProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private ExpandableTextView injectExpandableTextView(ExpandableTextView instance) {
    ExpandableTextView_MembersInjector.injectStringResourcesManager(instance, provideStringResourcesManagerProvider.get());
    return instance;
  }

  /**
   * Adapters get only the shared Bus.
   */
  @CanIgnoreReturnValue
  private ContactAdapter injectContactAdapter(ContactAdapter instance) {
    ContactAdapter_MembersInjector.injectBus(instance, provideEventBusProvider.get());
    return instance;
  }

  /**
   * Bus only.
   */
  @CanIgnoreReturnValue
  private MainTabPagerAdapter injectMainTabPagerAdapter(MainTabPagerAdapter instance) {
    MainTabPagerAdapter_MembersInjector.injectBus(instance, provideEventBusProvider.get());

    return instance;
  }

  @CanIgnoreReturnValue
  private FCMInstanceIdService injectFCMInstanceIdService(FCMInstanceIdService instance) {
    // Uses the cached client directly, so the service and MyAccountFragment share one
    // BPortailAPIClient.
    FCMInstanceIdService_MembersInjector.injectApiClient(instance, provideBPortailApiProvider.get());
    return instance;
  }

  /**
   * Collects the single required module. build() may be called more than once, and each call makes
   * a separate component with its own caches, so two components hand out different Bus and
   * Database objects.
   */
  public static final class Builder {
    private PortailModule portailModule;

    /**
     * Private, so callers must go through DaggerPortailComponent.builder().
     */
    private Builder() {
    }

    /**
     * Throws IllegalStateException, with the module's class name in the message, when no module
     * was set. Otherwise it returns a component whose providers are wired but have not yet created
     * anything.
     */
    public PortailComponent build() {
      if (portailModule == null) {
        throw new IllegalStateException(PortailModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerPortailComponent(this);
    }

    /**
     * Rejects null through checkNotNull, which throws NullPointerException. A later call replaces
     * an earlier module, and it returns this so calls can be chained into build().
     */
    public Builder portailModule(PortailModule portailModule) {
      this.portailModule = Preconditions.checkNotNull(portailModule);
      return this;
    }
  }
}
