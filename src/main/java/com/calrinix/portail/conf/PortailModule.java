package com.calrinix.portail.conf;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.calrinix.portail.CalrinixApplication;
import com.calrinix.portail.controller.FirebaseAnalyticsManager;
import com.calrinix.portail.controller.FreeProductManager;
import com.calrinix.portail.controller.GoogleAnalyticsManager;
import com.calrinix.portail.controller.GooglePurchaseManager;
import com.calrinix.portail.controller.StringResourcesManager;
import com.calrinix.portail.db.Database;
import com.calrinix.portail.db.DatabaseHelper;
import com.calrinix.portail.model.ProductType;
import com.calrinix.portail.model.parse.ParseContact;
import com.calrinix.portail.network.ApiClient;
import com.calrinix.portail.network.BPortailAPIClient;
import com.calrinix.portail.network.BusErrorHandler;
import com.calrinix.portail.network.CellfishAPIClient;
import com.calrinix.portail.network.MyAccountAPIClient;
import com.calrinix.portail.network.ParseApiClient;
import com.calrinix.portail.network.SubscriptionController;
import com.calrinix.portail.network.WatchItRequestErrorHandler;
import com.calrinix.portail.network.WatchItRequestInterceptor;
import com.calrinix.portail.network.adapter.ProductTypeAdapter;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.otto.Bus;
import com.squareup.picasso.OkHttpDownloader;
import com.squareup.picasso.Picasso;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;

/**
 * Everything the component hands out. The annotations only document the graph: the scoping comes
 * from the DoubleCheck wrappers in DaggerPortailComponent, and the billing manager is the one
 * unscoped binding.
 */
@Module
public class PortailModule {

    private final CalrinixApplication application;

    public PortailModule(CalrinixApplication application) {
        this.application = application;
    }

    /**
     * One bus for the whole app. It keeps Otto's main-thread rule, so every post must come from the
     * main thread.
     */
    @Provides
    @Singleton
    public Bus provideEventBus() {
        return new Bus();
    }

    @Provides
    @Singleton
    public Context provideContext() {
        return application;
    }

    @Provides
    @Singleton
    public OkHttpClient provideOkHttpClient() {
        return new OkHttpClient();
    }

    @Provides
    @Singleton
    public Picasso providePicasso(Context ctx, OkHttpClient okHttpClient) {
        return new Picasso.Builder(ctx).downloader(new OkHttpDownloader(okHttpClient)).build();
    }

    /**
     * Shared by the five API clients and the database. The product type adapter is made null-safe,
     * because it can neither read a JSON null nor write a null type. The contact deserializer gets a
     * plain Gson of its own: given this one, it would call itself again on the unwrapped object.
     */
    @Provides
    @Singleton
    public Gson provideGsonWithAdapters() {
        return new GsonBuilder()
                .registerTypeAdapter(ProductType.class, new ProductTypeAdapter().nullSafe())
                .registerTypeAdapter(ParseContact.class, new ParseContact.ParseContactDeserializer(new Gson()))
                .create();
    }

    @Provides
    @Singleton
    public ApiClient provideApiInterface(Gson gson, OkHttpClient okHttpClient) {
        return createClient(ApiClient.class, ApiClient.API_ROOT, gson, okHttpClient);
    }

    @Provides
    @Singleton
    public ParseApiClient provideParseApiClient(Gson gson, OkHttpClient okHttpClient) {
        return createClient(ParseApiClient.class, ParseApiClient.API_ROOT, gson, okHttpClient);
    }

    @Provides
    @Singleton
    public MyAccountAPIClient provideMyAccountApiInterface(Gson gson, OkHttpClient okHttpClient) {
        return createClient(MyAccountAPIClient.class, MyAccountAPIClient.API_ROOT, gson, okHttpClient);
    }

    @Provides
    @Singleton
    public CellfishAPIClient provideCellfishApi(Gson gson, OkHttpClient okHttpClient) {
        return createClient(CellfishAPIClient.class, CellfishAPIClient.API_ROOT, gson, okHttpClient);
    }

    @Provides
    @Singleton
    public BPortailAPIClient provideBPortailApi(Gson gson, OkHttpClient okHttpClient) {
        return createClient(BPortailAPIClient.class, BPortailAPIClient.API_ROOT, gson, okHttpClient);
    }

    @Provides
    @Singleton
    public SubscriptionController provideSubscriptionController() {
        return new SubscriptionController();
    }

    /**
     * The handler injects itself and registers on the bus in its constructor.
     */
    @Provides
    @Singleton
    public BusErrorHandler provideBusErrorHandler() {
        return new BusErrorHandler(application);
    }

    @Provides
    @Singleton
    public DatabaseHelper provideHelper(Context context) {
        return new DatabaseHelper(context);
    }

    @Provides
    @Singleton
    public Database provideDatabase(DatabaseHelper dbHelper, Gson gson) {
        return new Database(dbHelper, gson);
    }

    @Provides
    @Singleton
    public GoogleAnalyticsManager provideGoogleAnalyticsManager(Context context) {
        return new GoogleAnalyticsManager(context);
    }

    @Provides
    @Singleton
    public FirebaseAnalyticsManager provideFirebaseAnalyticsManager(Context context) {
        return new FirebaseAnalyticsManager(context);
    }

    /**
     * Unscoped: each activity binds its own billing processor to itself in onCreate.
     */
    @Provides
    public GooglePurchaseManager provideBillingManager() {
        return new GooglePurchaseManager();
    }

    @Provides
    @Singleton
    public FreeProductManager provideFreeProductManager() {
        return new FreeProductManager();
    }

    @Provides
    @Singleton
    public StringResourcesManager provideStringResourcesManager(Context context) {
        return new StringResourcesManager(context);
    }

    /**
     * Every client sends through the shared OkHttpClient and reads with the shared Gson. The
     * interceptor adds the user agent, package name, locale and app version to each call, and the
     * error handler posts every failure on the bus as a NetworkErrorEvent. With the host setting
     * given, all clients talk to that server instead of their own host.
     */
    private <T> T createClient(Class<T> clientClass, String apiRoot, Gson gson, OkHttpClient okHttpClient) {
        String server = System.getProperty(CalrinixApplication.SERVER_PROPERTY);
        return new RestAdapter.Builder()
                .setEndpoint(TextUtils.isEmpty(server) ? apiRoot : server)
                .setClient(new OkClient(okHttpClient))
                .setConverter(new GsonConverter(gson))
                .setRequestInterceptor(new WatchItRequestInterceptor())
                .setErrorHandler(new WatchItRequestErrorHandler(application))
                .build()
                .create(clientClass);
    }
}
